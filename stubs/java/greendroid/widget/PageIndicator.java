// Small replacement for GreenDroid's PageIndicator (no package in a registry): one dot per page,
// the active one in another colour.
package greendroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotCount;
    private int activeDot;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotCount(int count) {
        dotCount = count;
        invalidate();
    }

    public void setActiveDot(int index) {
        activeDot = index;
        invalidate();
    }

    public int getActiveDot() {
        return activeDot;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getResources().getDisplayMetrics().density * 4;
        float step = radius * 4;
        float x = (getWidth() - step * (dotCount - 1)) / 2;
        float y = getHeight() - getPaddingBottom() - radius * 2;
        for (int i = 0; i < dotCount; i++) {
            paint.setColor(i == activeDot ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + i * step, y, radius, paint);
        }
    }
}
