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
     * volatile is required so double-checked locking never publishes a partly built instance.
     */
    private static volatile DialogManager instance;

    private DialogManager() {
    }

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

    /**
     * Does nothing and holds no state to clear.
     */
    public void reset() {
    }

    public void showDialog(Activity activity, String content,
                           View.OnClickListener okClick,
                           View.OnClickListener cancelClick) {
        ColorDialogHelper.showDialog(activity, "", content, okClick, cancelClick);
    }

    public void showTwoLineDialog(Activity activity, String titleLine, String contentLine,
                                  View.OnClickListener okClick,
                                  String texttwo, View.OnClickListener cancelClick) {
        ColorDialogHelper.showDialogWithExtra(activity, "", titleLine, contentLine, okClick,
                texttwo, cancelClick);
    }

    public void showGameDialog(Activity activity, String title, String content, String content2,
                               String content3, String texttwo,
                               View.OnClickListener okClick,
                               String texttwo2,
                               View.OnClickListener cancelClick,
                               boolean hasTip) {
        if (hasTip) {
            ToastUtils.show(activity,
                    activity.getResources().getString(R.string.prepare_for_next_game));
        }
        // Newlines are stripped only from content3, so the message keeps content and content2 on
        // separate lines.
        ColorDialogHelper.showDialogWithFlags(activity, title, content + '\n' + content2 + '\n'
                        + content3.replace("\n","")
                , texttwo, okClick, texttwo2, cancelClick, hasTip, new DialogCallback() {
                    @Override
                    public void onResult(int selectIndex) {
                        BannerAdManager.setBannerEnabled(false);
                        BannerAdManager.showInterstitial(activity, false);
                    }
                });

    }
}
