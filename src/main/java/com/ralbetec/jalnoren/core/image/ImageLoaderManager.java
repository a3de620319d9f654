/*
 * Turns an ImageLoadConfig into one Glide request for a view. asBitmap picks a still-bitmap load,
 * CENTER_CROP adds centre cropping, any other crop type leaves the request as it is, and
 * errorResId is shown when loading fails.
 */
package com.ralbetec.jalnoren.core.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

/**
 * Loads images from the network into views (Glide).
 */
public class ImageLoaderManager {

    private static final ImageLoaderManager instance = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return instance;
    }

    public void loadImage(ImageView view, String url, ImageLoadConfig config) {
        RequestBuilder<?> request = config.asBitmap ? Glide.with(view).asBitmap().load(url) : Glide.with(view).load(url);
        if (config.cropType == ImageLoadConfig.CENTER_CROP) {
            request = request.centerCrop();
        }
        request.error(config.errorResId).into(view);
    }
}
