/*
 * Stand-in for the GreedyGame SDK's logger. Errors always go to the Android log, other lines only
 * with debug logging on; with file writing on, startLogging opens <files dir><path><name> and
 * every line is appended to it.
 */
package com.greedygame.android.logger;

import android.content.Context;
import android.util.Log;

import com.greedygame.android.agent.GreedyGameAgent;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class Logger {

    private static final String TAG = "GreedyGameSDK";
    private static final Logger instance = new Logger();

    private boolean debugLog, fileWrite;
    private String filePath = "", fileName;
    private File file;

    public static Logger getLogger() {
        return instance;
    }

    public void setDebugLog(boolean value) {
        debugLog = value;
    }

    public void setFileWriteStatus(boolean value) {
        fileWrite = value;
    }

    public void setFilePath(String path) {
        filePath = path;
    }

    public void setLogFileName(String name) {
        fileName = name;
    }

    public synchronized void startLogging() {
        Context context = GreedyGameAgent.getAppContext();
        file = null;
        if (fileWrite && context != null) {
            File dir = new File(context.getFilesDir(), filePath);
            dir.mkdirs();
            file = new File(dir, fileName);
        }
    }

    public void i(String message) {
        if (debugLog)
            Log.i(TAG, message);
        write(message);
    }

    public void e(String message) {
        e(message, null);
    }

    public void e(String message, Throwable error) {
        Log.e(TAG, message, error);
        write(error == null ? message : message + " " + error);
    }

    private synchronized void write(String line) {
        if (file == null)
            return;
        try (Writer out = new FileWriter(file, true)) {
            out.write(line + "\n");
        } catch (IOException e) {
            Log.e(TAG, "log file", e);
        }
    }
}
