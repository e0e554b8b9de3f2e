/*
 * Stand-in for the GreedyGame SDK's file helper: a new log file's name, a text file's content, a
 * file name's extension.
 */
package com.greedygame.android.utilities;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtils {

    public static String getNewLogFile() {
        return "greedygame_" + System.currentTimeMillis() + ".txt";
    }

    public static String readTextFile(String path) throws IOException {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        }
        return new String(bytes, "UTF-8");
    }

    // "a/b/float1.gif" gives "gif"; a name without a dot gives "".
    public static String getExtension(String fileName) {
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
