/*
 * Immutable set of colours, sizes, effect flags and a state callback for a two-button dialog,
 * built through the nested Builder. Builder fields start at fixed defaults, each setter overwrites
 * one of them and returns the builder for chaining, and build() copies every field into a new
 * config. Callers read the values back only through the getters, since the config class has no
 * setters.
 */
package com.selnonia.colordialog;

import dialog.DialogCallback;

/**
 * 对话框颜色配置类
 * 支持链式调用，方便灵活配置各个颜色部分
 */
public class ColorDialogConfig {
    
    private String titleBackgroundColor;    // 标题背景色
    private String contentBackgroundColor;  // 内容背景色
    private String primaryButtonColor;      // 主要按钮颜色
    private String secondaryButtonColor;    // 次要按钮颜色
    private String titleTextColor;          // 标题文字颜色
    private String textColor;               // 内容文字颜色
    private String buttonTextColor;         // 按钮文字颜色
    private int textSize;                   // 文字大小
    private boolean stereoEnabled;          // 是否启用立体效果
    private boolean pressFeedbackEnabled;   // 是否启用按钮按压效果
    /**
     * The only field that refers to a mutable object: the config holds the same DialogCallback
     * reference that was passed to the builder.
     */
    private DialogCallback callback;        // 对话框状态回调
    
    /**
     * Private, so build() is the only way to create a config; a builder that is changed afterwards
     * does not affect configs it has already built.
     */
    private ColorDialogConfig(Builder builder) {
        this.titleBackgroundColor = builder.titleBackgroundColor;
        this.contentBackgroundColor = builder.contentBackgroundColor;
        this.primaryButtonColor = builder.primaryButtonColor;
        this.secondaryButtonColor = builder.secondaryButtonColor;
        this.titleTextColor = builder.titleTextColor;
        this.textColor = builder.textColor;
        this.buttonTextColor = builder.buttonTextColor;
        this.textSize = builder.textSize;
        this.stereoEnabled = builder.stereoEnabled;
        this.pressFeedbackEnabled = builder.pressFeedbackEnabled;
        this.callback = builder.callback;
    }
    
    /**
     * Colours are kept as strings in "#RRGGBB" form and are not parsed or checked here, so a
     * malformed or null value is stored unchanged.
     */
    public static class Builder {
        private String titleBackgroundColor = "#5a93b4";      // 默认标题背景色：蓝色
        private String contentBackgroundColor = "#F5F5DC";    // 默认内容背景色：米色
        private String primaryButtonColor = "#5a93b4";        // 默认主要按钮颜色：蓝色
        private String secondaryButtonColor = "#c1a173";      // 默认次要按钮颜色：锈色
        private String titleTextColor = "#FFFFFF";            // 默认标题文字颜色：白色
        private String textColor = "#333333";                 // 默认内容文字颜色：深灰色
        private String buttonTextColor = "#FFFFFF";           // 默认按钮文字颜色：白色
        private int textSize = 12;                            // 默认文字大小：12
        private boolean stereoEnabled = false;                // 默认禁用立体效果
        private boolean pressFeedbackEnabled = false;         // 默认禁用按钮按压效果
        private DialogCallback callback = null;               // 默认无回调
    
        public Builder setTitleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }
        
        public Builder setContentBackgroundColor(String color) {
            this.contentBackgroundColor = color;
            return this;
        }
        
        public Builder setPrimaryButtonColor(String color) {
            this.primaryButtonColor = color;
            return this;
        }
        
        public Builder setSecondaryButtonColor(String color) {
            this.secondaryButtonColor = color;
            return this;
        }
        
        public Builder setTitleTextColor(String color) {
            this.titleTextColor = color;
            return this;
        }
        
        public Builder setTextColor(String color) {
            this.textColor = color;
            return this;
        }
        
        public Builder setButtonTextColor(String color) {
            this.buttonTextColor = color;
            return this;
        }
        
        /**
         * No range check: zero or a negative size is stored as given.
         */
        public Builder setTextSize(int size) {
            this.textSize = size;
            return this;
        }
        
        public Builder setStereoEnabled(boolean enabled) {
            this.stereoEnabled = enabled;
            return this;
        }
        
        public Builder setPressFeedbackEnabled(boolean enabled) {
            this.pressFeedbackEnabled = enabled;
            return this;
        }
        
        public Builder setCallback(DialogCallback callback) {
            this.callback = callback;
            return this;
        }
        
        /**
         * Each call returns a new config, so one builder can produce several configs that differ
         * only in the fields set between calls.
         */
        public ColorDialogConfig build() {
            return new ColorDialogConfig(this);
        }
    }
    
    /**
     * A fresh instance on every call, holding exactly the Builder's initial values, e.g. title
     * background "#5a93b4" and text size 12.
     */
    public static ColorDialogConfig getDefault() {
        return new Builder().build();
    }
    
    // Getter 方法
    public String getTitleBackgroundColor() { return titleBackgroundColor; }
    /**
     * The getters return the stored values directly, including null for any colour that was set to
     * null.
     */
    public String getContentBackgroundColor() { return contentBackgroundColor; }
    public String getPrimaryButtonColor() { return primaryButtonColor; }
    public String getSecondaryButtonColor() { return secondaryButtonColor; }
    public String getTitleTextColor() { return titleTextColor; }
    public String getTextColor() { return textColor; }
    public String getButtonTextColor() { return buttonTextColor; }
    public int getTextSize() { return textSize; }
    public boolean isStereoEnabled() { return stereoEnabled; }
    public boolean isPressFeedbackEnabled() { return pressFeedbackEnabled; }
    public DialogCallback getCallback() { return callback; }
}
