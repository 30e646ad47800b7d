package com.selnonia.dialog.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * Filled triangle in android:color. android:gravity TOP points the apex up and BOTTOM points it
 * down. With any other gravity the path stays empty and nothing is drawn.
 */
public class TriangleView extends View {
    
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    
    private int color;
    private Path path = new Path(); //路径
    
    public TriangleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.gravity, android.R.attr.color});
        gravity = a.getInt(0, 0);
        color = a.getColor(1, 0);
        a.recycle();
    }
    
    private int gravity;
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        paint.setColor(color);  //颜色
        // Reset on every draw so old triangles do not pile up in the reused path.
        path.reset();
        if (gravity == Gravity.TOP) {
            // For example, w=21 and h=10 put the apex at (10,0), since integer division drops the
            // half pixel.
            path.moveTo(w / 2, 0);
            path.lineTo(0, h);
            path.lineTo(w, h);
            path.close();
        } else if (gravity == Gravity.BOTTOM) {
            path.moveTo(0, 0);
            path.lineTo(w, 0);
            path.lineTo(w / 2, h);
            path.close();
        }
        canvas.drawPath(path, paint);
    }
}
