// Stand-in for AndroidEventBus (org.simple.eventbus), which is not served by Maven Central.
// Written from the app's own calls; only what the app uses is here.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Tag based event bus. register() collects the @Subscriber methods of an object; post(event, tag)
 * calls every registered method whose tag equals the post's tag and whose parameter type accepts
 * the event (a primitive parameter accepts its boxed type).
 * <p>
 * Subscribers are held weakly, so a screen that never unregisters is dropped once it is
 * collected.
 */
public class EventBus {
    static final String DEFAULT_TAG = "default_tag";

    private static volatile EventBus sDefault;

    /**
     * tag -> subscriptions registered under it, in registration order.
     */
    private final Map<String, List<Subscription>> mSubscriptions = new HashMap<>();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    /**
     * Adds every @Subscriber method of the subscriber's class and its superclasses. Registering
     * the same object again adds nothing.
     */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (mSubscriptions) {
            if (isRegistered(subscriber)) {
                return;
            }
            Class<?> clazz = subscriber.getClass();
            while (clazz != null && !isSystemClass(clazz.getName())) {
                for (Method method : clazz.getDeclaredMethods()) {
                    Subscriber annotation = method.getAnnotation(Subscriber.class);
                    if (annotation == null || method.getParameterTypes().length != 1) {
                        continue;
                    }
                    method.setAccessible(true);
                    List<Subscription> list = mSubscriptions.get(annotation.tag());
                    if (list == null) {
                        list = new ArrayList<>();
                        mSubscriptions.put(annotation.tag(), list);
                    }
                    list.add(new Subscription(subscriber, method));
                }
                clazz = clazz.getSuperclass();
            }
        }
    }

    /**
     * Removes all methods of the subscriber; later posts no longer reach it.
     */
    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (mSubscriptions) {
            for (List<Subscription> list : mSubscriptions.values()) {
                Iterator<Subscription> it = list.iterator();
                while (it.hasNext()) {
                    Subscription subscription = it.next();
                    Object target = subscription.target.get();
                    if (target == null || target == subscriber) {
                        // A delivery already queued for the main thread is dropped as well.
                        subscription.active = false;
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Posts the event under the tag. It reaches only the methods subscribed to that tag whose
     * parameter type accepts the event.
     */
    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        List<Subscription> matches = new ArrayList<>();
        synchronized (mSubscriptions) {
            List<Subscription> list = mSubscriptions.get(tag);
            if (list == null) {
                return;
            }
            Iterator<Subscription> it = list.iterator();
            while (it.hasNext()) {
                Subscription subscription = it.next();
                if (subscription.target.get() == null) {
                    it.remove();
                } else if (subscription.accepts(event)) {
                    matches.add(subscription);
                }
            }
        }
        for (Subscription subscription : matches) {
            deliver(subscription, event);
        }
    }

    /**
     * Unlike the library, a subscriber never runs on the posting thread or on a background thread.
     */
    private void deliver(final Subscription subscription, final Object event) {
        // MAIN is the only mode: the main thread calls at once, other threads go through the
        // main Looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            subscription.invoke(event);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    subscription.invoke(event);
                }
            });
        }
    }

    private boolean isRegistered(Object subscriber) {
        for (List<Subscription> list : mSubscriptions.values()) {
            for (Subscription subscription : list) {
                if (subscription.target.get() == subscriber) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isSystemClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }

    /**
     * One subscriber method of one registered object.
     */
    private static class Subscription {
        final WeakReference<Object> target;
        final Method method;
        final Class<?> eventType;
        volatile boolean active = true;

        Subscription(Object target, Method method) {
            this.target = new WeakReference<>(target);
            this.method = method;
            this.eventType = boxed(method.getParameterTypes()[0]);
        }

        boolean accepts(Object event) {
            return eventType.isInstance(event);
        }

        void invoke(Object event) {
            Object receiver = target.get();
            if (receiver == null || !active) {
                return;
            }
            try {
                method.invoke(receiver, event);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }
}
