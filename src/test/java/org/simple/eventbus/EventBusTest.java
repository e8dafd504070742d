/*
 * Checks the default EventBus against Screen, whose methods are chosen by their @Subscriber tag. A
 * post must reach only the method whose tag and parameter type both match. A post from another
 * thread must run on the main thread once the looper is idled. A subscriber registered twice must
 * get one delivery and none after unregister. The bus is shared across tests, so each test undoes
 * its registration before it ends.
 */
package org.simple.eventbus;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusTest {

    /**
     * Subscribes like the screens do: a primitive int parameter, a boxed one, a String one.
     */
    public static class Screen {
        /**
         * received records each delivery in arrival order, and deliveredOn keeps the thread that
         * onRepeat ran on.
         */
        final List<String> received = new ArrayList<>();
        Thread deliveredOn;

        @Subscriber(tag = "get_account_info")
        public void onAccount(int useless) {
            received.add("account:" + useless);
        }

        @Subscriber(tag = "TAG_SHOW_REPEAT_AP_CONFIG_DIALOG")
        public void onRepeat(Integer did) {
            received.add("repeat:" + did);
            deliveredOn = Thread.currentThread();
        }

        @Subscriber(tag = "receive_tag_modify", mode = ThreadMode.MAIN)
        public void onName(String name) {
            received.add("name:" + name);
        }
    }

    @Test
    public void postReachesOnlyTheSubscriberOfItsTagAndType() {
        Screen screen = new Screen();
        EventBus.getDefault().register(screen);
        try {
            EventBus.getDefault().post(1, "get_account_info");
            EventBus.getDefault().post("Kitchen", "receive_tag_modify");
            // Wrong type for the tag's method, and a tag nobody listens to.
            EventBus.getDefault().post("not an int", "get_account_info");
            EventBus.getDefault().post(7, "MODEL_REFRESH");

            // Of the four posts, only the int sent to get_account_info and the String sent to
            // receive_tag_modify match, in that order.
            assertEquals(2, screen.received.size());
            assertEquals("account:1", screen.received.get(0));
            assertEquals("name:Kitchen", screen.received.get(1));
        } finally {
            EventBus.getDefault().unregister(screen);
        }
    }

    @Test
    public void postFromAnotherThreadIsDeliveredOnTheMainThread() throws Exception {
        Screen screen = new Screen();
        EventBus.getDefault().register(screen);
        try {
            Thread poster = new Thread(new Runnable() {
                @Override
                public void run() {
                    // onRepeat names no mode, yet the assertions below expect it to run on the
                    // main thread.
                    EventBus.getDefault().post(Integer.valueOf(42), "TAG_SHOW_REPEAT_AP_CONFIG_DIALOG");
                }
            });
            poster.start();
            // join() makes sure post() has returned before the list is checked.
            poster.join();
            // Queued on the main Looper, not run on the posting thread.
            assertTrue(screen.received.isEmpty());

            ShadowLooper.idleMainLooper();
            assertEquals("repeat:42", screen.received.get(0));
            assertSame(Looper.getMainLooper().getThread(), screen.deliveredOn);
        } finally {
            EventBus.getDefault().unregister(screen);
        }
    }

    @Test
    public void unregisteredSubscriberGetsNothing() {
        Screen screen = new Screen();
        EventBus.getDefault().register(screen);
        EventBus.getDefault().register(screen);
        // After two register calls, this post must still invoke onAccount only once.
        EventBus.getDefault().post(3, "get_account_info");
        EventBus.getDefault().unregister(screen);
        EventBus.getDefault().post(4, "get_account_info");

        // Registered twice, delivered once; nothing after unregister.
        assertEquals(1, screen.received.size());
        assertEquals("account:3", screen.received.get(0));
    }
}
