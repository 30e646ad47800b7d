/*
 * Gives the R.id values of the demo screen's eight buttons names as int constants, each bound to
 * exactly one id and never changed.
 */
package dialog;

import com.torveren.idiom.R;

/**
 * The eight buttons of the colour dialog demo screen, one for each sample dialog.
 */
public abstract class ButtonIds {

    public static final int defaultThemeButton = R.id.btn_default_theme;
    public static final int redThemeButton = R.id.btn_red_theme;
    public static final int successButton = R.id.btn_success;
    public static final int vipButton = R.id.btn_vip;
    public static final int warningButton = R.id.btn_warning;
    public static final int pressEffectButton = R.id.btn_press_effect;
    public static final int stereoButton = R.id.btn_stereo;
    public static final int disabledStereoButton = R.id.btn_disabled_stereo;
}
