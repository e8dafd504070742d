package com.dalvevio.superapp.utils;

import com.squareup.picasso.Picasso;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.PauseOnScrollListener;

/**
 * Pauses and resumes Picasso's requests while the gallery picker's list scrolls.
 */
public class PicassoPauseOnScrollListener extends PauseOnScrollListener {

    /** The tag PicassoImageLoader gives its requests. */
    static final Object TAG = PicassoPauseOnScrollListener.class;

    public PicassoPauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void resume() {
        // The context comes from GalleryFinal's core config, so GalleryFinal must be set up before
        // the list scrolls.
        Picasso.with(GalleryFinal.getCoreConfig().getContext()).resumeTag(TAG);
    }

    @Override
    public void pause() {
        // Only requests carrying TAG are paused; other Picasso loads keep running.
        Picasso.with(GalleryFinal.getCoreConfig().getContext()).pauseTag(TAG);
    }
}
