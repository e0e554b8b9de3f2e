package com.nordedex.offerwall;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A NetworkImageView that can show an image already downloaded to a file instead of its URL's.
 */
public class CustomNetworkImageView extends NetworkImageView {

    public CustomNetworkImageView(Context context) {
        super(context);
    }

    /**
     * With no URL set, NetworkImageView shows its default image on layout, so the local bitmap
     * is made that default.
     */
    public void setLocalImageBitmap(Bitmap bitmap) {
        setDefaultImageBitmap(bitmap);
        setImageBitmap(bitmap);
    }
}
