package ui;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar / navigation bar helpers used by BaseActivity.
 */
public abstract class BarUtils {

    private static int getSystemDimen(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Pads the view's top by the status bar height; a null view is ignored. */
    public static void addSystemBar(View view) {
        if (view == null) {
            return;
        }
        int height = getSystemDimen(view.getResources(), "status_bar_height");
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /** Pads the view's bottom by the navigation bar height; a null view is ignored. */
    public static void addBottomBar(View view) {
        if (view == null) {
            return;
        }
        int height = getSystemDimen(view.getResources(), "navigation_bar_height");
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
                view.getPaddingRight(), view.getPaddingBottom() + height);
    }

    /** Immersive content draws under the bars, so it does not fit the system windows. */
    public static void setImmersive(View view, boolean immersive) {
        if (view == null) {
            return;
        }
        view.setFitsSystemWindows(!immersive);
    }

    /** Sets or clears the translucent status and navigation flags of the window. */
    public static void setWindowBars(Activity activity, boolean translucent) {
        Window window = activity.getWindow();
        int flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        if (translucent) {
            window.addFlags(flags);
        } else {
            window.clearFlags(flags);
        }
    }

    /** Light status bar: dark icons and text. */
    public static void setStatusBarLight(Activity activity, boolean light) {
        setDecorFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    /** Light navigation bar: dark icons. */
    public static void setNavigationBarLight(Activity activity, boolean light) {
        setDecorFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }

    private static void setDecorFlag(Activity activity, int flag, boolean on) {
        View decor = activity.getWindow().getDecorView();
        int visibility = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? visibility | flag : visibility & ~flag);
    }
}
