package com.selnonia.colordialog;

import android.app.Activity;
import android.view.View;

import dialog.DialogCallback;
import dialog.DialogManager;

/**
 * 彩色对话框辅助类
 */
public abstract class ColorDialogHelper {
    
    /**
     * 显示默认样式的对话框
     */
    public static void showDialog(Activity activity, String title, String message, 
                                View.OnClickListener cancelCallback, View.OnClickListener confirmCallback) {
        // Passes "" for both button labels, turns press feedback off and sets no state callback.
        // Colours come from the builder defaults.
        showDialogWithFlags(activity, title, message, "", cancelCallback, "", confirmCallback, false, null);
    }
    
    /**
     * 显示自定义按钮文字的对话框
     */
    public static void showDialogWithExtra(Activity activity, String title, String message, 
                                         String cancelText, View.OnClickListener cancelCallback,
                                         String confirmText, View.OnClickListener confirmCallback) {
        // Same defaults as showDialog, but with button labels supplied by the caller.
        showDialogWithFlags(activity, title, message, cancelText, cancelCallback, confirmText, confirmCallback, false, null);
    }
    
    /**
     * 显示带各种配置标志的对话框
     * @param activity Activity实例
     * @param title 标题
     * @param message 内容
     * @param cancelText 取消按钮文字
     * @param cancelCallback 取消按钮点击回调
     * @param confirmText 确认按钮文字
     * @param confirmCallback 确认按钮点击回调
     * @param pressFeedbackEnabled 是否启用按钮按压效果
     * @param callback 对话框状态回调
     */
    public static void showDialogWithFlags(Activity activity, String title, String message,
                                         String cancelText, View.OnClickListener cancelCallback,
                                         String confirmText, View.OnClickListener confirmCallback,
                                         boolean pressFeedbackEnabled, DialogCallback callback) {
        // Only the two flags are set; every colour, the text size and stereo stay at their builder
        // defaults.
        ColorDialogConfig config = new ColorDialogConfig.Builder()
                .setPressFeedbackEnabled(pressFeedbackEnabled)
                .setCallback(callback)
                .build();
        
        showDialogWithConfig(activity, title, message, cancelText, cancelCallback, 
                           confirmText, confirmCallback, config);
    }
    
    /**
     * 使用完整配置对象显示对话框
     * @param activity Activity实例
     * @param title 标题
     * @param message 内容
     * @param cancelText 取消按钮文字
     * @param cancelCallback 取消按钮点击回调
     * @param confirmText 确认按钮文字
     * @param confirmCallback 确认按钮点击回调
     * @param config 完整的配置对象
     */
    public static void showDialogWithConfig(Activity activity, String title, String message,
                                          String cancelText, View.OnClickListener cancelCallback,
                                          String confirmText, View.OnClickListener confirmCallback,
                                          ColorDialogConfig config) {
        // The config is set on the shared DialogManager instance before show, in the same chain.
        DialogManager.getInstance()
                .setConfig(config)
                .show(activity, title, message, cancelText, cancelCallback, confirmText, confirmCallback);
    }
}
