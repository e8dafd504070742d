/*
 * Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), which no registry serves: only the members this
 * app calls. It loads a picked image into an ImageView.
 */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}
