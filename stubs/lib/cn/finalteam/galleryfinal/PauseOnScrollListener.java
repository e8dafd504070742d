/*
 * Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), which no registry serves: the scroll listener
 * that pauses image loading while a photo list flings.
 */
package cn.finalteam.galleryfinal;

import android.widget.AbsListView;

public abstract class PauseOnScrollListener implements AbsListView.OnScrollListener {

    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    public abstract void resume();

    public abstract void pause();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE
                || (scrollState == SCROLL_STATE_TOUCH_SCROLL && !pauseOnScroll)
                || (scrollState == SCROLL_STATE_FLING && !pauseOnFling)) {
            resume();
        } else {
            pause();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
