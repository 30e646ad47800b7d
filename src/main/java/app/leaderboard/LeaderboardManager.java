/*
 * Wraps Google Sign-In and the Play Games clients so a host Activity can sign a player in, submit
 * scores, unlock achievements and open the leaderboard or achievements screens. init or
 * initWithCallback must run first, since the other methods rely on the stored Activity and sign-in
 * client. Sign-in, whether interactive through startSignInIntent and onActivityResult or silent
 * through signInSilently2, ends in onConnected, which builds the four game clients, or in
 * onDisconnected, which clears them. Requests to open a screen made before the clients exist are
 * kept in the pending flags and replayed by onConnected, and failures go through handleError,
 * which logs, records an event, signs out and reports to the callback.
 */
package app.leaderboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

import signin.SignInCallback;
import util.ToastUtils;

public class LeaderboardManager {

    public static final String TAG = "LeadBoardManager";

    // Client used to sign in with Google APIs
    private GoogleSignInClient signInClient;

    // Client variables
    private AchievementsClient achievementsClient;
    private LeaderboardsClient leaderboardsClient;
    private PlayersClient playersClient;
    private GamesClient gamesClient;

    /**
     * Set when a screen was asked for before its client existed; onConnected clears each flag
     * before opening the screen, so one successful connection opens it once.
     */
    private boolean pendingLeaderboards;
    private boolean pendingAchievements;
    /**
     * When null or empty, launchLeaderboardIntent opens the list of all leaderboards instead of a
     * single board.
     */
    private String leaderboardId;

    // Options used to build the sign-in client
    private GoogleSignInOptions signInOption;

    /**
     * Maps status codes, stored as strings, to names used only in logs; filled by
     * initStatusMessages, and a repeated init just overwrites the same keys.
     */
    private HashMap<String, String> errorMessages = new HashMap<>();
    private Activity activity;
    /**
     * Counts signInSilently2 calls made while signed out; it is only ever incremented, so from the
     * fourth such call on no interactive sign-in is started again.
     */
    private int signInGuideCount = 0;

    /**
     * When false, signInSilently2 never escalates to the interactive sign-in screen.
     */
    private boolean autoLogin = false;

    /**
     * Request code that onActivityResult matches to pick out the sign-in result; the host Activity
     * has to forward its results there.
     */
    public static final int RC_SIGN_IN = 9001;
    /**
     * Given to the leaderboard and achievements screens, whose results onActivityResult ignores
     * because it only acts on RC_SIGN_IN.
     */
    private static final int RC_UNUSED = 5001;
    private SignInCallback callback;

    /**
     * Falls back to the key itself when no name is stored, e.g. "7" gives NETWORK_ERROR while an
     * unmapped "9" gives "9".
     */
    private String lookupStatusText(String key) {
        String value = errorMessages.get(key);
        if (TextUtils.isEmpty(value)) value = key;
        return value;
    }

    private static volatile LeaderboardManager instance;

    /**
     * Creates the shared instance lazily; the volatile field and the second null check inside the
     * lock keep two threads from each building one.
     */
    public static LeaderboardManager getInstance() {
        if (instance==null) {
            synchronized (LeaderboardManager.class) {
                if (instance==null) {
                    instance = new LeaderboardManager();
                }
            }
        }
        return instance;
    }

    public LeaderboardManager() {
    }

    /**
     * The status stays 0 for exceptions that are not ApiException, so those are reported as
     * error-0. For an ApiException with status 7 it logs NETWORK_ERROR, records the event error-7,
     * signs out and passes the error prefix string followed by 7 to the callback.
     */
    private void handleError(Exception ex, String detail) {
        int code = 0;
        if(ex instanceof ApiException){
            ApiException apiException = (ApiException)ex;
            code = apiException.getStatusCode();
        }
        Log.e(TAG, "detail:" + detail + ",status:" + code + ",exception:" + ex.getMessage());
        Log.e(TAG, "status:" + code +",desc:" + lookupStatusText(String.valueOf(code)));
        String content = activity.getString(LeaderboardStrings.errorPrefix)+ code;
        LeaderboardEvents.logEvent2(activity, "error-" + code);
        signOut();
        if (callback!=null)
            callback.onError(content);
    }

    private void initStatusMessages() {
        errorMessages.put("-1", "SUCCESS_CACHE");
        errorMessages.put("0", "SUCCESS");
        errorMessages.put("2", "SERVICE_VERSION_UPDATE_REQUIRED");
        errorMessages.put("3", "SERVICE_DISABLED");
        errorMessages.put("4", "SIGN_IN_REQUIRED");
        errorMessages.put("5", "INVALID_ACCOUNT");
        errorMessages.put("6", "RESOLUTION_REQUIRED");
        errorMessages.put("7", "NETWORK_ERROR");
        errorMessages.put("8", "INTERNAL_ERROR");
        errorMessages.put("10", "DEVELOPER_ERROR");
        errorMessages.put("13", "ERROR");
        errorMessages.put("14", "INTERRUPTED");
        errorMessages.put("15", "TIMEOUT");
        errorMessages.put("16", "CANCELED");
        errorMessages.put("17", "API_NOT_CONNECTED");
    }

    /**
     * Runs after every successful sign-in, interactive or silent. The clients are built from the
     * account before the pending flags are checked, so showLeaderboards and showAchievements find
     * them non-null and open their screens instead of retrying sign-in.
     */
    private void onConnected(GoogleSignInAccount googleSignInAccount) {
        Log.d(TAG, "onConnected(): connected to Google APIs");

        leaderboardsClient = Games.getLeaderboardsClient(activity, googleSignInAccount);
        achievementsClient = Games.getAchievementsClient(activity, googleSignInAccount);
        playersClient = Games.getPlayersClient(activity, googleSignInAccount);
        gamesClient = Games.getGamesClient(activity, googleSignInAccount);

        // Pass the player's display name to the callback
        Task<Player> playerTask = playersClient.getCurrentPlayer();
        // The player lookup is asynchronous and not awaited, so the pending screens may open
        // first; the callback only hears of a non-empty display name, while failures and empty
        // names are just logged.
        playerTask.addOnCompleteListener(new OnCompleteListener<Player>() {
            @Override
            public void onComplete(Task<Player> task) {
                if (task.isSuccessful()) {
                    String displayName = task.getResult().getDisplayName();
                    if (!TextUtils.isEmpty(displayName)) {
                        if (callback!=null) {
                            Bundle data = new Bundle();
                            data.putString("displayName", displayName);
                            callback.onPlayerLoaded(data);
                        }
                        Log.d(TAG, "onConnected(): get current player is " + displayName);
                        return;
                    } else {
                        Log.d(TAG, "onConnected(): get current player is empty");
                    }
                } else {
                    Log.d(TAG, "onConnected(): get current player is null");
                }
            }
        });

        if (pendingLeaderboards) {
            pendingLeaderboards = false;
            showLeaderboards();
        }
        if (pendingAchievements) {
            pendingAchievements = false;
            showAchievements();
        }
    }

    /**
     * With the clients gone, submitScore, unlockAchievement and setPopupView do nothing and the
     * show methods take their retry path.
     */
    private void onDisconnected() {
        Log.d(TAG, "onDisconnected()");

        leaderboardsClient = null;
        gamesClient = null;
        achievementsClient = null;
        playersClient = null;
    }

    /**
     * Needs achievementsClient to be non-null; showAchievements checks this before calling.
     */
    private void launchAchievementsIntent() {
        achievementsClient.getAchievementsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        activity.startActivityForResult(intent, RC_UNUSED);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        handleError(e, activity.getResources().getString(LeaderboardStrings.achievementsError));
                    }
                });
    }

    private void launchLeaderboardIntent() {
        Log.i(TAG, "showLeaderboardInner");
        LeaderboardEvents.logLeaderboardStart(activity);

        // The all-leaderboards task is requested first and replaced by the single-board task when
        // leaderboardId is non-empty.
        Task<Intent> intentTask = leaderboardsClient.getAllLeaderboardsIntent();
        if (!TextUtils.isEmpty(leaderboardId)) {
            intentTask = leaderboardsClient.getLeaderboardIntent(leaderboardId);
        }
        // Success and failure are both recorded as events; a failure also goes through
        // handleError, which signs the player out.
        intentTask.addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                LeaderboardEvents.logLeaderboardSuccess(activity);
                activity.startActivityForResult(intent, RC_UNUSED);
            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        LeaderboardEvents.logLeaderboardFailed(activity);
                        handleError(e, activity.getResources().getString(LeaderboardStrings.leaderboardError));
                    }
                });
    }

    public void signInSilently() {
        signInSilently2();
    }

    /**
     * Does nothing unless a last signed-in account exists and init has created the client. The
     * clients are cleared only when the sign-out task completes, whether or not it succeeded.
     */
    public void signOut() {
        if (isSignedIn()) {
            if (signInClient != null) {
                Task<Void> signInTask = signInClient.signOut();
                signInTask.addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    public void onComplete(Task<Void> task) {
                        task.isSuccessful();
                        onDisconnected();
                    }
                });
            }
        }
    }

    // public APIs to the Activity
    public void startSignInIntent() {
        Log.i(TAG, "startSignInIntent");
        LeaderboardEvents.logManualLoginStart(activity);
        // The outcome arrives later in onActivityResult with RC_SIGN_IN, which then calls
        // onConnected or handleError.
        Intent intent = signInClient.getSignInIntent();
        activity.startActivityForResult(intent, RC_SIGN_IN);
    }

    /**
     * Negative scores are dropped, and nothing is sent while no leaderboards client exists. The
     * leaderboardId parameter is used here, not the field set by initWithCallback.
     */
    public void submitScore(int score, String leaderboardId) {
        Log.i(LeaderboardManager.TAG, "submit score:" + score);
        if (score >= 0) {
            if (leaderboardsClient != null) {
                leaderboardsClient.submitScore(leaderboardId, score);
            }
        }
    }

    /**
     * Does nothing until onConnected has built the achievements client.
     */
    public void unlockAchievement(String achievementId) {
        Log.d(LeaderboardManager.TAG, "unlock:" + achievementId);
        if (achievementsClient != null) {
            achievementsClient.unlock(achievementId);
        }
    }

    /**
     * Must run before the other methods, which use the stored Activity and sign-in client; the
     * options use the default games sign-in configuration.
     */
    public void init(Activity activity) {
        this.activity = activity;
        signInOption = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
        signInClient = GoogleSignIn.getClient(activity, signInOption);
        initStatusMessages();
    }

    /**
     * Stores the callback and leaderboard id before running init; a later plain init call leaves
     * both unchanged.
     */
    public void initWithCallback(Activity activity, SignInCallback callback, String leaderboardId) {
        this.callback = callback;
        this.leaderboardId = leaderboardId;
        init(activity);
    }

    /**
     * Checks the cached last signed-in account, so it can return true before onConnected has built
     * any client.
     */
    public boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(activity) != null;
    }

    /**
     * When signed out, this records the request and starts interactive sign-in. onConnected opens
     * achievements once connected.
     */
    public void openAchievements() {
        if (isSignedIn()) {
            showAchievements();
        } else {
            pendingAchievements = true;
            startSignInIntent();
        }
    }

    /**
     * When signed out, the request is remembered and interactive sign-in starts; a successful
     * result then opens the leaderboards through onConnected.
     */
    public void openLeaderboards() {
        if (isSignedIn()) {
            showLeaderboards();
        } else {
            pendingLeaderboards = true;
            startSignInIntent();
        }
    }

    /**
     * getResult throws the ApiException on failure, so only a real account reaches onConnected. On
     * failure the clients are cleared and handleError reports the error, using a fallback string
     * when the exception has no message.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result returned from startSignInIntent();
        if (requestCode == RC_SIGN_IN) {
            Log.i(TAG, "onActivityResult:" + requestCode);
            Task<GoogleSignInAccount> googleSignInAccountTask = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = googleSignInAccountTask.getResult(ApiException.class);
                onConnected(account);
                LeaderboardEvents.logManualLoginSuccess(activity);
            } catch (ApiException e) {
                onDisconnected();
                LeaderboardEvents.logManualLoginFailed(activity);
                String msg = e.getMessage();
                if (msg==null || msg.isEmpty()) {
                    msg = activity.getString(LeaderboardStrings.signInFailed);
                }
                handleError(e, msg);
            }
        }
    }

    /**
     * Takes effect on the next signInSilently2 call made while signed out.
     */
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    /**
     * With no client, this shows a toast, marks the request as pending and tries a silent sign-in
     * on the UI thread. onConnected then opens the screen if sign-in succeeds.
     */
    public void showAchievements() {
        Log.i(TAG, "showLeaderboards");
        if (achievementsClient == null) {
            Log.i(TAG, "showLeaderboards,mLeaderboardsClient == null");
            LeaderboardEvents.logLeaderboardClientNull(activity);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(activity, activity.getResources().getString(LeaderboardStrings.achievementsUnavailable));
                    pendingAchievements = true;
                    signInSilently2();
                }
            });
            return;
        }
        launchAchievementsIntent();
    }

    public void showLeaderboards() {
        Log.i(TAG, "showLeaderboards");
        // As in showAchievements, a missing client leads to a toast, the pending flag and
        // signInSilently2 on the UI thread; whether sign-in then starts depends on the cached
        // account, autoLogin and signInGuideCount.
        if (leaderboardsClient == null) {
            Log.i(TAG, "showLeaderboards,mLeaderboardsClient == null");
            LeaderboardEvents.logLeaderboardClientNull(activity);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(activity, activity.getResources().getString(LeaderboardStrings.leaderboardUnavailable));
                    pendingLeaderboards = true;
                    signInSilently2();
                }
            });
            return;
        }
        launchLeaderboardIntent();
    }

    /**
     * Only applies once connected; a call made before onConnected has no effect and would need
     * repeating.
     */
    public void setPopupView(View view) {
        if (gamesClient != null) {
            gamesClient.setViewForPopups(view);
        }
    }

    /**
     * When no account is cached, this counts the attempt and starts interactive sign-in only if
     * autoLogin is on and this is at most the third such call; with autoLogin on, calls one to
     * three open the sign-in screen and the fourth returns early. When an account is cached,
     * silentSignIn refreshes it and the result goes to onConnected or onDisconnected.
     */
    public void signInSilently2() {
        Log.d(TAG, "signInSilently()");
        if (!isSignedIn()) {
            LeaderboardEvents.logNotSignedIn(activity);
            signInGuideCount++;
            Log.d(TAG, "signInSilently() is not sign in,leadboardGuideTime=" + signInGuideCount);
            // Stop prompting after more than three attempts
            if (signInGuideCount > 3) {
                Log.d(TAG, "signInSilently() exceed max time");
                return;
            }
            if (!autoLogin) {
                Log.d(TAG, "signInSilently() is not sign in,not auto login");
                return;
            }
            startSignInIntent();
            return;
        }
        LeaderboardEvents.logSilentLoginStart(activity);
        // The listener is bound to the Activity, so it is removed if that Activity stops before
        // the task completes and neither connect nor disconnect then runs.
        signInClient.silentSignIn().addOnCompleteListener(activity,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInSilently(): success");
                            onConnected(task.getResult());
                            LeaderboardEvents.logSilentLoginSuccess(activity);
                        } else {
                            Log.d(TAG, "signInSilently(): failure", task.getException());
                            onDisconnected();
                            LeaderboardEvents.logSilentLoginFailed(activity);
                        }
                    }
                });
    }
}
