/*
 * Opens each of the eight demo dialogs of ColorDialogActivity twice, once closing through confirm
 * and once through cancel. Each time it checks texts, background colours, text colours, content
 * size, elevation and pressed-state colour against the DIALOGS table. Row i / 2 of DIALOGS and
 * BUTTONS belong together, so both arrays must keep the same order. color reads whatever drawable
 * the background currently shows, which lets one call compare the normal and pressed states.
 */
package com.selnonia.colordialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.TextView;

import com.torveren.idiom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class ColorDialogActivityTest {

    /**
     * In the same order as the rows of DIALOGS.
     */
    private static final int[] BUTTONS = {R.id.btn_default_theme, R.id.btn_red_theme, R.id.btn_success,
            R.id.btn_vip, R.id.btn_warning, R.id.btn_press_effect, R.id.btn_stereo, R.id.btn_disabled_stereo};

    // title, message start, confirm, cancel, title / content / primary / secondary colour, two toasts
    private static final String[][] DIALOGS = {
            {"默认主题", "这是使用", "确定", "取消", "#5a93b4", "#F5F5DC", "#5a93b4", "#c1a173", "确定 - 默认主题", "取消 - 默认主题"},
            {"红色主题", "这是红色", "确认删除", "取消操作", "#F44336", "#FFEBEE", "#D32F2F", "#BDBDBD", "确认删除 - 红色主题", "取消 - 红色主题"},
            {"成功提示", "操作已成", "查看奖励", "知道了", "#4CAF50", "#E8F5E8", "#388E3C", "#757575", "查看奖励 - 绿色主题", "知道了 - 绿色主题"},
            {"VIP特权", "恭喜您升", "立即体验", "稍后体验", "#9C27B0", "#F3E5F5", "#7B1FA2", "#616161", "立即体验 - 紫色主题", "稍后体验 - 紫色主题"},
            {"重要提醒", "这是一个", "继续操作", "返回上步", "#FF9800", "#FFF3E0", "#F57C00", "#9E9E9E", "继续操作 - 橙色主题", "返回上步 - 橙色主题"},
            {"按压效果测试", "请尝试按", "体验按压", "关闭", "#607D8B", "#FFFFFF", "#4CAF50", "#F44336", "按压效果已体验！", "对话框已关闭"},
            {"立体效果展示", "这是带有", "很棒！", "关闭", "#795548", "#FFFFFF", "#FF5722", "#607D8B", "感谢您的反馈！", "立体效果体验完成"},
            {"禁用立体效果", "这是禁用", "对比完成", "关闭", "#9E9E9E", "#FFFFFF", "#4CAF50", "#F44336", "现在您可以感受差异了", "普通效果体验完成"},
    };

    @After
    public void tearDown() {
        // The static field instance of DialogManager is cleared so it doesn't carry into the next
        // test.
        AppDriver.clear(dialog.DialogManager.class, "instance");
        AppDriver.reset();
    }

    /** Each demo button draws its config; each dialog button closes the dialog and shows its toast. */
    @Test
    public void eachDemoButtonDrawsItsDialog() {
        ColorDialogActivity demo = Robolectric.buildActivity(ColorDialogActivity.class).setup().get();
        // i runs from 0 to 15: i / 2 picks the dialog and i % 2 the closing button, so i = 6 is
        // the fourth dialog closed by confirm and i = 7 the same dialog closed by cancel.
        for (int i = 0; i < 16; i++) {
            String[] d = DIALOGS[i / 2];
            demo.findViewById(BUTTONS[i / 2]).performClick();
            Dialog dialog = AppDriver.dialog();
            TextView title = dialog.findViewById(R.id.dialog_title);
            TextView content = dialog.findViewById(R.id.dialog_content);
            TextView confirm = dialog.findViewById(R.id.dialog_confirm);
            // Only the first four characters of the message are compared, the prefix held in
            // column 1.
            assertEquals(d[0] + d[1] + d[2] + d[3], text(dialog, R.id.dialog_title)
                    + text(dialog, R.id.dialog_content).substring(0, 4) + text(dialog, R.id.dialog_confirm)
                    + text(dialog, R.id.dialog_cancel));
            assertEquals(Color.parseColor(d[4]), color(title));
            assertEquals(Color.parseColor(d[5]), color(content));
            assertEquals(Color.parseColor(d[6]), color(confirm));
            assertEquals(Color.parseColor(d[7]), color(dialog.findViewById(R.id.dialog_cancel)));
            assertEquals(Color.WHITE, title.getCurrentTextColor());
            assertEquals(Color.parseColor("#333333"), content.getCurrentTextColor());
            assertEquals(Color.WHITE, confirm.getCurrentTextColor());
            // Dividing by scaledDensity turns the pixel size back into sp: the dialog at index 4
            // uses 16sp, all others 12sp.
            assertEquals(i / 2 == 4 ? 16 : 12, content.getTextSize() / demo.getResources().getDisplayMetrics().scaledDensity, 0.01f);
            // Stereo (6) is raised; press feedback (5, 7) and stereo darken a pressed button.
            assertEquals(i / 2 == 6, confirm.getElevation() > 0);
            confirm.setPressed(true);
            // Only dialogs from index 5 on change colour while pressed; the first five keep the
            // same confirm colour.
            assertEquals(i / 2 >= 5, color(confirm) != Color.parseColor(d[6]));
            confirm.setPressed(false);

            // Even i presses confirm and expects the toast in column 8, odd i presses cancel and
            // expects column 9.
            AppDriver.press(i % 2 == 0);
            assertFalse(dialog.isShowing());
            assertEquals(d[8 + i % 2], ShadowToast.getTextOfLatestToast());
        }
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The colour a view's background shows in its current state (a stereo button: its face). */
    private static int color(View view) {
        Drawable d = view.getBackground().getCurrent();
        if (d instanceof LayerDrawable) {
            // Layer 1 of a layered background is taken as the face, and its gradient's second
            // colour is the one compared; any other background is expected to be a ColorDrawable.
            return ((GradientDrawable) ((LayerDrawable) d).getDrawable(1)).getColors()[1];
        }
        return ((ColorDrawable) d).getColor();
    }
}
