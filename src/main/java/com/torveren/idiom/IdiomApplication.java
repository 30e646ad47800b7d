/*
 * Sets up the process before any screen runs: it installs multidex and switches logging off while
 * the base context attaches, and it supplies the app-open ad settings the base class reads. On
 * creation it starts analytics and lifecycle tracking, then submits two background jobs, one
 * loading level data and one loading sounds. Because those jobs run asynchronously, a screen can
 * start before the level list is filled.
 */
package com.torveren.idiom;

import android.content.Context;

import com.selnonia.admob.AppOpenApplication;
import com.selnonia.schedule.JobManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.BannerAdManager;
import app.checkin.LifecycleTracker;
import database.IdiomDatabase;
import device.DeviceIdGenerator;
import game.feedback.SoundManager;
import logging.Logger;
import sdk.SdkConfig;

public class IdiomApplication extends AppOpenApplication {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        androidx.multidex.MultiDex.install(this);
        Logger.setEnabled(false);
    }

    @Override
    public String getAdUnitId() {
        // The ad unit follows the logging flag that attachBaseContext turns off: the first ID is
        // returned when Logger reports enabled, the second otherwise.
        return Logger.isEnabled()
                ? "ca-app-pub-3940256099942544/3419835294"
                : "ca-app-pub-0000000000000000/0000000000";
    }

    @Override
    public long getExpireHours() {
        return 4L;
    }

    @Override
    public boolean isAppOpenEnabled() {
        // App-open ads are on exactly when banner ads are, so one switch controls both.
        return BannerAdManager.isBannerEnabled();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseAnalytics.getInstance(this);
        LifecycleTracker.getInstance().register(this);
        initServices();
    }

    private void initServices() {
        DeviceIdGenerator.setEnabled(true);
        SdkConfig.apply(this, true);

        // 异步初始化数据库
        JobManager.submit(new Runnable() {
            @Override
            public void run() {
                IdiomDatabase.getInstance().loadLevels(IdiomApplication.this);
            }
        }, "dbmanager");

        // 异步初始化声音管理器
        JobManager.submit(new Runnable() {
            @Override
            public void run() {
                SoundManager.getInstance().init(IdiomApplication.this);
            }
        }, "soundManager");
    }
}
