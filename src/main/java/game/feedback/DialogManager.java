/*
 * Central point for showing the app's dialogs through ColorDialogHelper, held as a lazily created
 * singleton. The plain dialogs pass an empty title. The game dialog joins content, answer and
 * explanation into one message and can show a toast first. When a choice is made, it turns the
 * banner off and shows an interstitial ad.
 */
package game.feedback;

import android.app.Activity;
import android.view.View;

import com.selnonia.colordialog.ColorDialogHelper;
import com.torveren.idiom.R;

import app.ads.BannerAdManager;
import dialog.DialogCallback;
import util.ToastUtils;

/** @noinspection checkstyle */
public class DialogManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile DialogManager instance;

    private DialogManager() {
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both passed the first check from each creating one.
     */
    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    public void reset() {
    }

    public void showDialog(Activity activity, String content,
                           View.OnClickListener cancelClick,
                           View.OnClickListener confirmClick) {
        ColorDialogHelper.showDialog(activity, "", content, cancelClick, confirmClick);
    }

    public void showTwoLineDialog(Activity activity, String message, String cancelText,
                                  View.OnClickListener cancelClick,
                                  String confirmText, View.OnClickListener confirmClick) {
        ColorDialogHelper.showDialogWithExtra(activity, "", message, cancelText, cancelClick,
                confirmText, confirmClick);
    }

    public void showGameDialog(Activity activity, String title, String content, String answer,
                               String explain, String cancelText,
                               View.OnClickListener cancelClick,
                               String confirmText,
                               View.OnClickListener confirmClick,
                               boolean hasTip) {
        // The toast uses the prepare_for_next_game string and appears before the dialog is shown.
        if (hasTip) {
            ToastUtils.show(activity,
                    activity.getResources().getString(R.string.prepare_for_next_game));
        }
        // Newlines are stripped only from explain, so the message keeps content and answer on
        // separate lines.
        ColorDialogHelper.showDialogWithFlags(activity, title, content + '\n' + answer + '\n'
                        + explain.replace("\n","")
                , cancelText, cancelClick, confirmText, confirmClick, hasTip, new DialogCallback() {
                    @Override
                    public void onResult(int selectIndex) {
                        BannerAdManager.setBannerEnabled(false);
                        BannerAdManager.showInterstitial(activity, false);
                    }
                });

    }
}
