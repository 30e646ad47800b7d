/*
 * Hands views and the activity window to BarUtils to set up the status bar and bottom navigation
 * bar. The ById variants look up a view with findViewById and pass it on, so the id must be in the
 * current content view. initBars ties the calls together: it adds the system bar to one view,
 * gives both bars the same light mode, then resets the window bars.
 */
package com.selnonia.context.base;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ui.BarUtils;

public abstract class BaseActivity extends FragmentActivity
{
    /**
     * 底导航
     */
    public void addBottomBar(View view)
    {
        BarUtils.addBottomBar(view);
    }

    /**
     * 头状态
     */
    public void addSystemBar(View view)
    {
        BarUtils.addSystemBar(view);
    }

    /**
     * 底导航
     */
    public void addBottomBarById(int id)
    {
        // findViewById returns null when the id is not in the current layout, and that null goes
        // straight on to BarUtils.
        addBottomBar(findViewById(id));
    }

    /**
     * 头状态
     */
    public void addSystemBarById(int id)
    {
        addSystemBar(findViewById(id));
    }
    
    public void clearImmersiveById(int id)
    {
        // Same as setImmersiveById(id, false).
        setImmersive(findViewById(id), false);
    }

    /**
     * 沉浸状态栏和导航栏
     */
    public void setImmersiveById(int id, boolean immersive)
    {
        setImmersive(findViewById(id), immersive);
    }

    /**
     * 沉浸状态栏和导航栏
     */
    public void setImmersive(View view, boolean immersive)
    {
        BarUtils.setImmersive(view, immersive);
    }

    /**
     * Call this after setContentView, because viewId is looked up in the content view.
     */
    protected void initBars(int viewId, boolean light)
    {
        addSystemBarById(viewId);
        applyBars(light);
    }
    
    protected void applyBars(boolean light) {
        setStatusBarLight(this, light);
        setNavigationBarLight(this, light);
        resetWindowBars(this);
    }
    
    /**
     * Acts on the activity argument, not on this; applyBars passes this.
     */
    public void resetWindowBars(Activity activity)
    {
        BarUtils.setWindowBars(activity, false);
    }

    /**
     * 导航栏字体颜色
     */
    public void setNavigationBarLight(Activity activity, boolean light)
    {
        BarUtils.setNavigationBarLight(activity, light);
    }

    /**
     * 状态栏字体颜色
     */
    public void setStatusBarLight(Activity activity, boolean light)
    {
        BarUtils.setStatusBarLight(activity, light);
    }
    
}
