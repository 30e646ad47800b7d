/*
 * Builds a two-button dialog from the dialog_color layout on each show call, colouring title,
 * message and buttons from the stored config or the default one. The singleton keeps that config
 * across calls, so setConfig affects every later dialog until it is changed again. A button tap
 * dismisses the dialog, runs that button's own listener, then reports index 0 or 1 to the config's
 * callback. The stereo look is built from layered drawables whose colours come from darken and
 * lighten.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selnonia.colordialog.ColorDialogConfig;
import com.torveren.idiom.R;

import util.DisplayUtils;

/**
 * Shows two-button dialogs coloured from a {@link ColorDialogConfig}: confirm on the left
 * (index 0), cancel on the right (index 1).
 */
public class DialogManager {

    /**
     * Values reported to DialogCallback.onResult, one for each button.
     */
    private static final int CONFIRM_INDEX = 0;
    private static final int CANCEL_INDEX = 1;

    /**
     * volatile so that the double-checked getInstance never hands out a partly built object.
     */
    private static volatile DialogManager instance;

    private ColorDialogConfig config;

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
     * The config used by the following show calls.
     */
    public DialogManager setConfig(ColorDialogConfig config) {
        // Returns this so a call can chain straight on to show. A null config makes later dialogs
        // use ColorDialogConfig.getDefault().
        this.config = config;
        return this;
    }

    /**
     * Shows the dialog with the default button words.
     */
    public void showWithDefaultButtons(Activity activity, String title, String message,
                                       View.OnClickListener cancelListener,
                                       View.OnClickListener confirmListener) {
        // Null texts make show fall back to the dialog_confirm and dialog_cancel string resources.
        show(activity, title, message, null, cancelListener, null, confirmListener);
    }

    public void show(Activity activity, String title, String message,
                     String cancelText, View.OnClickListener cancelListener,
                     String confirmText, View.OnClickListener confirmListener) {
        ColorDialogConfig cfg = config != null ? config : ColorDialogConfig.getDefault();
        Dialog dialog = new Dialog(activity);
        // Must come before setContentView, which fixes the window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = activity.getLayoutInflater().inflate(R.layout.dialog_color, null);
        // Color.parseColor throws IllegalArgumentException on a malformed string, so every colour
        // in the config must parse, e.g. "#FFFFFF" or "#80FF0000".
        root.setBackgroundColor(Color.parseColor(cfg.getContentBackgroundColor()));

        TextView titleView = root.findViewById(R.id.dialog_title);
        // A null or empty title hides the title view, so the dialog opens with the message.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            titleView.setBackgroundColor(Color.parseColor(cfg.getTitleBackgroundColor()));
            titleView.setTextColor(Color.parseColor(cfg.getTitleTextColor()));
        }

        TextView contentView = root.findViewById(R.id.dialog_content);
        contentView.setText(message);
        contentView.setBackgroundColor(Color.parseColor(cfg.getContentBackgroundColor()));
        contentView.setTextColor(Color.parseColor(cfg.getTextColor()));
        // The size is taken in sp, so it follows the user's font scale.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, cfg.getTextSize());

        Button confirm = root.findViewById(R.id.dialog_confirm);
        Button cancel = root.findViewById(R.id.dialog_cancel);
        // Confirm gets the primary colour and cancel the secondary; a null or empty label falls
        // back to the string resource.
        setUpButton(dialog, cfg, confirm,
                TextUtils.isEmpty(confirmText) ? activity.getString(R.string.dialog_confirm) : confirmText,
                cfg.getPrimaryButtonColor(), confirmListener, CONFIRM_INDEX);
        setUpButton(dialog, cfg, cancel,
                TextUtils.isEmpty(cancelText) ? activity.getString(R.string.dialog_cancel) : cancelText,
                cfg.getSecondaryButtonColor(), cancelListener, CANCEL_INDEX);

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the inflated layout's own colours
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        if (window != null) {
            // Width is 85% of the screen width, cut to an int, e.g. 1080 px gives 918 px; height
            // wraps the content.
            int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Label, colours and tap handling of one button: dismiss, its listener, then the callback.
     */
    private void setUpButton(final Dialog dialog, final ColorDialogConfig cfg, Button button,
                             String text, String colorString, final View.OnClickListener listener,
                             final int index) {
        button.setText(text);
        button.setTextColor(Color.parseColor(cfg.getButtonTextColor()));
        int color = Color.parseColor(colorString);
        // The theme's animator would override the elevation set below.
        button.setStateListAnimator(null);
        // Stereo is checked first, so it wins when press feedback is also enabled.
        if (cfg.isStereoEnabled()) {
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, stereoDrawable(button, color, true));
            // The empty state set matches every state, so it must be added after the pressed one,
            // which StateListDrawable checks first.
            states.addState(new int[0], stereoDrawable(button, color, false));
            button.setBackground(states);
            // The 4dp lift goes with the raised drawable's 4dp edge.
            button.setElevation(DisplayUtils.dpToPx(button.getContext(), 4));
        } else if (cfg.isPressFeedbackEnabled()) {
            StateListDrawable states = new StateListDrawable();
            // The pressed state shows the darker colour, e.g. #FF3366 becomes #CC2851.
            states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(darken(color)));
            states.addState(new int[0], new ColorDrawable(color));
            button.setBackground(states);
        } else {
            button.setBackgroundColor(color);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the listener and the callback, so both run with the
                // dialog already closing.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
                // Read at tap time from the config this dialog was built with, not from one set by
                // a later setConfig.
                DialogCallback callback = cfg.getCallback();
                if (callback != null) {
                    callback.onResult(index);
                }
            }
        });
    }

    /**
     * Raised: a lighter-to-colour face over a darker bottom edge. Pressed (sunken): a darker face
     * shifted down onto the edge.
     */
    private static Drawable stereoDrawable(View view, int color, boolean pressed) {
        // Same 4dp as the elevation: the raised face leaves this much edge showing below it, and
        // the pressed face drops by half of it.
        int edgeHeight = DisplayUtils.dpToPx(view.getContext(), 4);
        GradientDrawable edge = new GradientDrawable();
        // Darkened twice, so each channel is about 0.64 of the original after truncation, e.g. 200
        // becomes 160 and then 128.
        edge.setColor(darken(darken(color)));
        GradientDrawable face = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                pressed ? new int[]{darken(color), darken(color)} : new int[]{lighten(color), color});
        LayerDrawable layers = new LayerDrawable(new Drawable[]{edge, face});
        if (pressed) {
            // The face starts half an edge lower and runs to the bottom, so only a half-height
            // strip of the edge shows above it.
            layers.setLayerInset(1, 0, edgeHeight / 2, 0, 0);
        } else {
            // The face stops one edge height above the bottom, uncovering the darker edge as a
            // full band under it.
            layers.setLayerInset(1, 0, 0, 0, edgeHeight);
        }
        return layers;
    }

    /** Each colour channel times 0.8, alpha kept. */
    static int darken(int color) {
        // Channels truncate toward zero, e.g. 255 gives 204 and 1 gives 0.
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * 0.8f),
                (int) (Color.green(color) * 0.8f), (int) (Color.blue(color) * 0.8f));
    }

    /** Each colour channel a fifth of the way to white, alpha kept. */
    static int lighten(int color) {
        // e.g. a red channel of 100 becomes 131, while 255 stays 255.
        return Color.argb(Color.alpha(color), lightenChannel(Color.red(color)),
                lightenChannel(Color.green(color)), lightenChannel(Color.blue(color)));
    }

    private static int lightenChannel(int channel) {
        // Adds a fifth of the distance left to 255, truncated: 100 + (int) 31.0 = 131, and 254 +
        // (int) 0.2 = 254.
        return channel + (int) ((255 - channel) * 0.2f);
    }
}
