/*
 * Stand-in for the PageIndicatorView library, which the package registry does not serve: a view
 * that draws setCount's number of dots in a centred row.
 */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.LTGRAY);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float left = (getWidth() - 4 * radius * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            // All dots are grey here; no dot is shown as selected, unlike the library.
            canvas.drawCircle(left + 4 * radius * i, getHeight() / 2f, radius, paint);
        }
    }
}
