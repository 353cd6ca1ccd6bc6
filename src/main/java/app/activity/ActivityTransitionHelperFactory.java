/*
 * Dagger factory for ActivityTransitionHelper. create hands out one shared factory, and each get
 * builds a fresh helper through newInstance because the helper's constructor takes no arguments.
 */
package app.activity;

import dagger.internal.Factory;

public final class ActivityTransitionHelperFactory implements Factory<ActivityTransitionHelper> {

    public static ActivityTransitionHelperFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ActivityTransitionHelper newInstance() {
        return new ActivityTransitionHelper();
    }

    @Override
    public ActivityTransitionHelper get() {
        return newInstance();
    }

    /**
     * Holder idiom: INSTANCE is built on the first call to create, when the JVM initialises this
     * nested class.
     */
    private static final class InstanceHolder {
        private static final ActivityTransitionHelperFactory INSTANCE =
                new ActivityTransitionHelperFactory();
    }
}
