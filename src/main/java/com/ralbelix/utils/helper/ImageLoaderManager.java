/*
 * Uses the shared Universal Image Loader instance. Init must set it up with a default
 * configuration before loadImage passes it a URL and a target view to display.
 */
package com.ralbelix.utils.helper;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads ad images into views through Universal Image Loader.
 */
public class ImageLoaderManager {
    public static void Init(Context context) {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
    }

    public static void loadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
