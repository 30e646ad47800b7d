/*
 * Sets up the home screen. It binds the five buttons to onClick and shows the stored sound state.
 * Then, once per creation, it loads ads, fetches remote config, prepares the leaderboard manager
 * and starts a silent sign-in, and updates the stored gold and launch count. Taps open the level
 * list, achievements, leaderboards or the recommendations screen, or flip the sound setting.
 * Sign-in results come back through signInCallback, which shows errors as toasts and the player's
 * name in playerNameText.
 */
package com.torveren.idiom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import app.ads.AdPolicy;
import app.ads.BannerAdManager;
import app.ads.GameEventTracker;
import app.leaderboard.LeaderboardManager;
import app.progress.GameStorage;
import com.selnonia.context.base.BaseActivity;
import com.torveren.idiom.R;
import firebase.FirebaseFacade;
import signin.SignInCallback;
import util.ToastUtils;

/**
 * Home screen (launcher). Starts the ads, remote config, sign-in and gold set-up that no other
 * screen starts.
 */
public class MainActivity extends BaseActivity implements OnClickListener {

    /**
     * Assigned in onCreate before sign-in starts, since onPlayerLoaded writes to it.
     */
    private TextView playerNameText;

    private Button soundButton;

    private final SignInCallback signInCallback = new SignInCallback() {
        @Override
        public void onError(String msg) {
            ToastUtils.show(MainActivity.this, msg);
        }

        @Override
        public void onPlayerLoaded(Bundle data) {
            // A bundle without "displayName" gives null, which TextView shows as empty text.
            playerNameText.setText(data.getString("displayName"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        playerNameText = (TextView) findViewById(R.id.tv_player_name);
        soundButton = (Button) findViewById(R.id.btn_sound);
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_achievement).setOnClickListener(this);
        findViewById(R.id.btn_leaderboard).setOnClickListener(this);
        findViewById(R.id.btn_more_game).setOnClickListener(this);
        soundButton.setOnClickListener(this);
        // Relies on soundButton being assigned above; the label is taken from the stored flag.
        updateSoundLabel();

        BannerAdManager.loadAds(this);
        FirebaseFacade.fetchRemoteConfigSafely(this, false);

        LeaderboardManager.getInstance().initWithCallback(this, signInCallback,
                getString(R.string.leaderboard));
        // The auto-login flag and the silent sign-in both go to the manager set up just above with
        // this activity and signInCallback.
        LeaderboardManager.getInstance().setAutoLogin(!AdPolicy.disableAutoLogin());
        LeaderboardManager.getInstance().signInSilently();

        // Runs on every creation of this activity, including a re-creation, so the launch count
        // grows once per onCreate.
        GameStorage.grantStartingGold(this);
        GameStorage.incrementLaunchTime(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, whatever its request code.
        LeaderboardManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private void updateSoundLabel() {
        soundButton.setText(GameStorage.isSoundOn(this) ? R.string.main_sound_on : R.string.main_sound_off);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                startActivity(new Intent(this, LevelActivity.class));
                break;
            case R.id.btn_achievement:
                GameEventTracker.clickAchievement(this);
                // The click is tracked before the achievements screen is opened.
                LeaderboardManager.getInstance().openAchievements();
                break;
            case R.id.btn_leaderboard:
                GameEventTracker.clickLeaderboard(this);
                LeaderboardManager.getInstance().openLeaderboards();
                break;
            case R.id.btn_more_game:
                GameEventTracker.clickMoreGame(this);
                startActivity(new Intent(this, RecomAppActivity.class));
                break;
            case R.id.btn_sound:
                // Flips the stored flag, then relabels the button so it matches the new value.
                GameStorage.setSoundOn(this, !GameStorage.isSoundOn(this));
                updateSoundLabel();
                break;
        }
    }
}
