// Stand-in for AndroidEventBus (org.simple.eventbus), which is not served by Maven Central.
// Written from the app's own calls; only what the app uses is here.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a one-parameter method of a registered object as the receiver of the events posted with
 * {@link #tag()} whose type fits the parameter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    /**
     * The tag the method listens to. The default is the empty tag.
     */
    String tag() default EventBus.DEFAULT_TAG;

    /**
     * The thread the method is called on.
     */
    ThreadMode mode() default ThreadMode.MAIN;
}
