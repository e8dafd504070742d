/*
 * Builds a small BaseCompatActivity subclass under Robolectric to check the behaviour screens
 * inherit. The base class keeps a reference to the screen, and setNavBarBackListener makes a
 * NavigationBar's back button finish the screen. showProgressLayer and closeProgressLayer add and
 * remove one overlay on the content frame. The test also checks that the bar's right action
 * appears only once it has a listener, and that it can be disabled.
 */
package com.dalvevio.superapp.CommonModule;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvevio.superapp.R;
import com.dalvevio.uilib.NavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A plain Application is used, so none of the app's own start-up runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseCompatActivityTest {

    /**
     * A screen built the way the app's screens are: a title bar whose back button closes it.
     */
    public static class TitledScreen extends BaseCompatActivity {
        NavigationBar navBar;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, so the base class builds on an AppCompat
            // theme.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            setStatusBarTranslucent();
            // The title is passed as the android:text attribute, which the bar shows in its title
            // view.
            navBar = new NavigationBar(this, Robolectric.buildAttributeSet()
                    .addAttribute(android.R.attr.text, "Settings").build());
            setContentView(navBar);
            setNavBarBackListener(navBar);
        }
    }

    @Test
    public void progressLayerCoversTheScreenUntilClosedAndBackFinishes() {
        TitledScreen screen = Robolectric.buildActivity(TitledScreen.class).setup().get();
        // The base class keeps the screen in its activity field.
        assertSame(screen, screen.activity);
        assertEquals("Settings",
                ((TextView) screen.navBar.findViewById(R.id.uikit_nav_title)).getText().toString());
        // No right icon in the layout: no right action until the screen gives it something to do.
        View right = screen.navBar.findViewById(R.id.uikit_nav_right);
        assertEquals(View.GONE, right.getVisibility());
        final int[] saves = {0};
        // Setting a right-click listener is what makes the right view visible.
        screen.navBar.setOnDrawableRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saves[0]++;
            }
        });
        assertEquals(View.VISIBLE, right.getVisibility());
        right.performClick();
        assertEquals(1, saves[0]);
        // While a save is sent the action ignores taps.
        screen.navBar.setOnDrawableRightEnable(false);
        assertFalse(right.isEnabled());

        FrameLayout content = (FrameLayout) screen.findViewById(android.R.id.content);
        screen.showProgressLayer("", "Saving");
        // A second call reuses the one layer and replaces its message, so the content frame holds
        // only the bar and one layer.
        screen.showProgressLayer("", "Still saving");
        assertEquals(2, content.getChildCount());
        TextView message = (TextView) content.getChildAt(1).findViewById(R.id.uikit_layer_message);
        assertEquals("Still saving", message.getText().toString());
        // The title passed was empty, so the layer hides its title view.
        assertEquals(View.GONE, content.getChildAt(1).findViewById(R.id.uikit_layer_title).getVisibility());

        // Closing removes the layer; the remaining child is the bar, which has no layer message
        // view.
        screen.closeProgressLayer();
        assertEquals(1, content.getChildCount());
        assertNull(content.getChildAt(0).findViewById(R.id.uikit_layer_message));

        // The back button finishes the screen because onCreate called setNavBarBackListener.
        screen.navBar.findViewById(R.id.uikit_nav_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
