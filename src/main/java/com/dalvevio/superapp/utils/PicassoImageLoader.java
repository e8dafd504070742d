/*
 * Gives the gallery picker an ImageLoader backed by Picasso that loads each local file resized to
 * the requested size.
 */
package com.dalvevio.superapp.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

import cn.finalteam.galleryfinal.ImageLoader;

/**
 * Loads the gallery picker's photos from their files with Picasso.
 */
public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height) {
        // Requests are tagged so PicassoPauseOnScrollListener can pause them while the list
        // scrolls, and both memory policies keep these bitmaps out of Picasso's memory cache,
        // which leaves clearMemoryCache nothing to clear.
        Picasso.with(activity)
                .load(new File(path))
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .resize(width, height)
                .centerInside()
                .tag(PicassoPauseOnScrollListener.TAG)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
