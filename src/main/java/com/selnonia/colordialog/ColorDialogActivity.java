/*
 * Demo screen that opens one styled two-button dialog per button in its layout. onCreate binds
 * eight buttons to this activity as click listener, and onClick routes each one by view id to a
 * method that shows one dialog. The default-theme method calls DialogManager directly with
 * ColorDialogConfig.getDefault(). The other seven build a ColorDialogConfig with their own colours
 * and flags, then pass it with cancel and confirm texts and listeners to
 * ColorDialogHelper.showDialogWithConfig. Every button listener in these dialogs only shows a
 * short toast naming the button and theme.
 */
package com.selnonia.colordialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import dialog.ButtonIds;
import dialog.DialogManager;
import dialog.LayoutIds;

/**
 * Serves as its own click listener, so the eight buttons share one onClick and are told apart only
 * by id.
 */
public class ColorDialogActivity extends Activity implements View.OnClickListener {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, which look up the buttons
        // in this layout.
        setContentView(LayoutIds.activityColorDialog);
        
        // 设置按钮点击监听器
        findViewById(ButtonIds.defaultThemeButton).setOnClickListener(this);
        // Each id used here needs a matching branch in onClick; a button that is bound but has no
        // branch does nothing when tapped.
        findViewById(ButtonIds.redThemeButton).setOnClickListener(this);
        findViewById(ButtonIds.successButton).setOnClickListener(this);
        findViewById(ButtonIds.vipButton).setOnClickListener(this);
        findViewById(ButtonIds.warningButton).setOnClickListener(this);
        findViewById(ButtonIds.pressEffectButton).setOnClickListener(this);
        findViewById(ButtonIds.stereoButton).setOnClickListener(this);
        findViewById(ButtonIds.disabledStereoButton).setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        // Ids are compared in an if/else chain, not a switch, so the ButtonIds values do not need
        // to be compile-time constants.
        int id = v.getId();
        
        if (id == ButtonIds.defaultThemeButton) {
            showDefaultThemeDialog();
        } else if (id == ButtonIds.redThemeButton) {
            showRedThemeDialog();
        } else if (id == ButtonIds.successButton) {
            showSuccessDialog();
        } else if (id == ButtonIds.vipButton) {
            showVipDialog();
        } else if (id == ButtonIds.warningButton) {
            showWarningDialog();
        } else if (id == ButtonIds.pressEffectButton) {
            showPressEffectDialog();
        } else if (id == ButtonIds.stereoButton) {
            showStereoDialog();
        } else if (id == ButtonIds.disabledStereoButton) {
            showDisabledStereoDialog();
        }
    }
    
    // 默认主题对话框
    private void showDefaultThemeDialog() {
        // Not built through ColorDialogHelper: showWithDefaultButtons takes no button texts, and
        // the first listener gets the cancel toast, the second the confirm toast.
        DialogManager.getInstance()
                .setConfig(ColorDialogConfig.getDefault())
                .showWithDefaultButtons(
            this,
            "默认主题",
            "这是使用默认颜色主题的对话框示例。蓝色标题区域，米色内容区域，绿色确定按钮，红色取消按钮。",
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast("取消 - 默认主题");
                }
            },
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast("确定 - 默认主题");
                }
            }
        );
    }
    
    // 红色主题对话框
    private void showRedThemeDialog() {
        // Only the four background and button colours are set. Text colours, size 12, both effect
        // flags off and a null callback all come from the builder defaults.
        ColorDialogConfig config = new ColorDialogConfig.Builder()
                .setTitleBackgroundColor("#F44336")      // 红色标题
                .setContentBackgroundColor("#FFEBEE")    // 浅红色内容背景
                .setPrimaryButtonColor("#D32F2F")        // 深红色主要按钮
                .setSecondaryButtonColor("#BDBDBD")      // 灰色次要按钮
                .build();
        // The arguments run title, message, cancel text and listener, confirm text and listener,
        // then config, the order showDialogWithConfig forwards to DialogManager.show.
        ColorDialogHelper.showDialogWithConfig(
            this,
            "红色主题",
            "这是红色主题的对话框。适合警告、删除等重要操作的确认。",
            "取消操作",
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast("取消 - 红色主题");
                }
            },
            "确认删除",
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast("确认删除 - 红色主题");
                }
            },
            config
        );
    }
    
    // 成功提示对话框
    private void showSuccessDialog() {
        // Built the same way as the red theme, with only the four colours changed.
        ColorDialogConfig config = new ColorDialogConfig.Builder()
                .setTitleBackgroundColor("#4CAF50")      // 绿色标题
                .setContentBackgroundColor("#E8F5E8")    // 浅绿色内容背景
                .setPrimaryButtonColor("#388E3C")        // 深绿色主要按钮
                .setSecondaryButtonColor("#757575")      // 深灰色次要按钮
                .build();
        // The message relies on "\n" line breaks and bullet characters to lay out its list inside
        // the content area.
        ColorDialogHelper.showDialogWithConfig(
            this,
            "成功提示",
            "操作已成功完成！\n\n获得奖励：\n• 金币 +50\n• 经验 +20\n• 成就解锁",
            "知道了",
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast("知道了 - 绿色主题");
                }
            },
            "查看奖励",
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast("查看奖励 - 绿色主题");
                }
            },
            config
        );
    }
    
    // VIP特权对话框
    private void showVipDialog() {
        // Only the four main colours differ from the defaults; every other value is inherited.
        ColorDialogConfig config = new ColorDialogConfig.Builder()
                .setTitleBackgroundColor("#9C27B0")      // 紫色标题
                .setContentBackgroundColor("#F3E5F5")    // 浅紫色内容背景
                .setPrimaryButtonColor("#7B1FA2")        // 深紫色主要按钮
                .setSecondaryButtonColor("#616161")      // 深灰色次要按钮
                .build();
        ColorDialogHelper.showDialogWithConfig(
            this,
            "VIP特权",
            "恭喜您升级为VIP用户！\n\n专属特权：\n• 无限提示次数\n• 专属皮肤主题\n• 优先客服支持\n• 每日双倍奖励",
            "稍后体验",
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast("稍后体验 - 紫色主题");
                }
            },
            "立即体验",
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast("立即体验 - 紫色主题");
                }
            },
            config
        );
    }
    
    // 警告提示对话框
    private void showWarningDialog() {
        // The only demo that sets a size other than the default, 16 instead of 12, to try the long
        // message below at a larger text size.
        ColorDialogConfig config = new ColorDialogConfig.Builder()
                .setTitleBackgroundColor("#FF9800")      // 橙色标题
                .setContentBackgroundColor("#FFF3E0")    // 浅橙色内容背景
                .setPrimaryButtonColor("#F57C00")        // 深橙色主要按钮
                .setSecondaryButtonColor("#9E9E9E")      // 灰色次要按钮
                .setTextSize(16)
                .build();
        // The message is the longest one here and holds a numbered five-item list, so it also
        // tests how the content area handles text that may need scrolling or wrapping.
        ColorDialogHelper.showDialogWithConfig(
            this,
            "重要提醒",
            "这是一个长文本测试对话框。橙色主题适合警告提醒类的对话框。\n\n注意事项：\n1. 请确保网络连接正常\n2. 操作过程中请勿关闭应用\n3. 如遇问题请联系客服\n4. 数据传输可能需要一些时间\n5. 请耐心等待操作完成\n\n点击确定继续，取消返回上一步。",
            "返回上步",
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast("返回上步 - 橙色主题");
                }
            },
            "继续操作",
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast("继续操作 - 橙色主题");
                }
            },
            config
        );
    }
    
    // 按压效果测试对话框
    private void showPressEffectDialog() {
        // The title text, content text and button text colours repeat the builder defaults. Press
        // feedback is turned on, since this dialog demonstrates it.
        ColorDialogConfig config = new ColorDialogConfig.Builder()
                .setTitleBackgroundColor("#607D8B")      // 蓝灰色标题
                .setContentBackgroundColor("#FFFFFF")    // 白色内容背景
                .setPrimaryButtonColor("#4CAF50")        // 绿色主要按钮
                .setSecondaryButtonColor("#F44336")      // 红色次要按钮
                .setTitleTextColor("#FFFFFF")            // 白色标题文字
                .setTextColor("#333333")                 // 深灰色内容文字
                .setButtonTextColor("#FFFFFF")           // 白色按钮文字
                .setTextSize(12)
                .setPressFeedbackEnabled(true)           // 启用按压效果
                .build();
        // Like the other helper-based dialogs, the first listener belongs to the cancel-side
        // button and the second to the confirm-side one.
        ColorDialogHelper.showDialogWithConfig(
            this,
            "按压效果测试",
            "请尝试按下对话框按钮，体验按压反馈效果。\n\n按钮会在按下时显示深色遮罩，释放时恢复正常。这提供了良好的用户交互反馈。",
            "关闭",
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast("对话框已关闭");
                }
            },
            "体验按压",
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast("按压效果已体验！");
                }
            },
            config
        );
    }
    
    // 立体效果测试对话框
    private void showStereoDialog() {
        // Sets stereoEnabled true and leaves pressFeedbackEnabled at its default false, so this
        // dialog shows the stereo effect on its own.
        ColorDialogConfig config = new ColorDialogConfig.Builder()
                .setTitleBackgroundColor("#795548")      // 棕色标题
                .setContentBackgroundColor("#FFFFFF")    // 白色内容背景
                .setPrimaryButtonColor("#FF5722")        // 深橙色主要按钮
                .setSecondaryButtonColor("#607D8B")      // 蓝灰色次要按钮
                .setTitleTextColor("#FFFFFF")            // 白色标题文字
                .setTextColor("#333333")                 // 深灰色内容文字
                .setButtonTextColor("#FFFFFF")           // 白色按钮文字
                .setTextSize(12)
                .setStereoEnabled(true)                  // 启用立体效果
                .build();
        // Paired with showDisabledStereoDialog, which uses the same texts layout and flips the
        // effect flags for comparison.
        ColorDialogHelper.showDialogWithConfig(
            this,
            "立体效果展示",
            "这是带有3D立体效果的按钮！\n\n特性包括：\n• 浮起的凸出效果\n• 按下时的凹陷反馈\n• 阴影和高光渐变\n• 更加真实的触感体验",
            "关闭",
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast("立体效果体验完成");
                }
            },
            "很棒！",
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast("感谢您的反馈！");
                }
            },
            config
        );
    }
    
    // 禁用立体效果测试对话框（对比用）
    private void showDisabledStereoDialog() {
        // Sets stereoEnabled false explicitly, the same as the default, and turns on press
        // feedback, which is the reverse of the flag combination in showStereoDialog.
        ColorDialogConfig config = new ColorDialogConfig.Builder()
                .setTitleBackgroundColor("#9E9E9E")      // 灰色标题
                .setContentBackgroundColor("#FFFFFF")    // 白色内容背景
                .setPrimaryButtonColor("#4CAF50")        // 绿色主要按钮
                .setSecondaryButtonColor("#F44336")      // 红色次要按钮
                .setTitleTextColor("#FFFFFF")            // 白色标题文字
                .setTextColor("#333333")                 // 深灰色内容文字
                .setButtonTextColor("#FFFFFF")           // 白色按钮文字
                .setTextSize(12)
                .setStereoEnabled(false)                 // 禁用立体效果
                .setPressFeedbackEnabled(true)           // 启用普通按压效果
                .build();
        // The confirm-side listener's toast invites the user to compare this dialog with the
        // stereo one.
        ColorDialogHelper.showDialogWithConfig(
            this,
            "禁用立体效果",
            "这是禁用立体效果的对话框。\n\n对比上一个立体效果，您可以体验到：\n• 普通的按压反馈\n• 简单的颜色变化\n• 更加传统的交互方式",
            "关闭",
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast("普通效果体验完成");
                }
            },
            "对比完成",
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast("现在您可以感受差异了");
                }
            },
            config
        );
    }
    
    /**
     * Shared by every dialog listener; uses the activity as context with the short display
     * duration.
     */
    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
