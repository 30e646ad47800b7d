/*
 * Logs each activity lifecycle transition under the tag LifecycleManager, using the activity's
 * simple class name. A lazily created singleton holds one callbacks object, and register stores
 * the application in a static field and attaches those callbacks to it.
 */
package app.checkin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import logging.Logger;

/**
 * Android 应用生命周期 / Fragment 生命周期回调代理。
 */
public class LifecycleTracker {

    private static Application application;


    /**
     * One object per tracker, so the same callbacks instance is passed to
     * registerActivityLifecycleCallbacks on every register call.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Logger.infoAlt("LifecycleManager", activity.getClass().getSimpleName() + " - onCreated");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Logger.infoAlt("LifecycleManager", activity.getClass().getSimpleName() + " - onDestroyed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Logger.infoAlt("LifecycleManager", activity.getClass().getSimpleName() + " - onPaused");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Logger.infoAlt("LifecycleManager", activity.getClass().getSimpleName() + " - onResumed");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            Logger.infoAlt("LifecycleManager", activity.getClass().getSimpleName() + " - onSaveInstanceState");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Logger.infoAlt("LifecycleManager", activity.getClass().getSimpleName() + " - onStarted");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Logger.infoAlt("LifecycleManager", activity.getClass().getSimpleName() + " - onStopped");
        }
    };

    private final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {

    };

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating an instance.
     */
    public static LifecycleTracker getInstance() {
        if (instance == null) {
            synchronized (LifecycleTracker.class) {
                if (instance == null) {
                    instance = new LifecycleTracker();
                }
            }
        }
        return instance;
    }

    /**
     * The single static slot that getInstance fills on its first call.
     */
    private static LifecycleTracker instance;

    /**
     * Only activity events raised after this call are logged; earlier transitions are not
     * replayed.
     */
    public void register(Application application) {
        LifecycleTracker.application = application;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
