// Small replacement for the PagedDragDropGrid library (no package in a registry): lays the
// adapter's items out in rows x columns cells, one page at a time, and pages by a horizontal
// swipe. Dragging items between pages is not offered.
package ca.laplanete.mobile.pageddragdropgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class PagedDragDropGrid extends ViewGroup implements View.OnLongClickListener {
    private PagedDragDropGridAdapter adapter;
    private OnPageChangedListener pageListener;
    private int currentPage;
    private float downX;
    private final int touchSlop;

    public PagedDragDropGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagedDragDropGridAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        pageListener = listener;
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        for (int page = 0; page < adapter.pageCount(); page++)
            for (int item = 0; item < adapter.itemCountInPage(page); item++)
                addView(adapter.view(page, item));
        currentPage = Math.min(currentPage, Math.max(0, adapter.pageCount() - 1));
        requestLayout();
    }

    public int currentPage() {
        return currentPage;
    }

    public void restoreCurrentPage(int page) {
        showPage(page);
    }

    private void showPage(int page) {
        if (adapter == null || page < 0 || page >= adapter.pageCount() || page == currentPage)
            return;
        currentPage = page;
        requestLayout();
        if (pageListener != null)
            pageListener.onPageChanged(this, page);
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            downX = event.getX();
        return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            downX = event.getX();
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > getWidth() / 5)
                showPage(currentPage + (dx < 0 ? 1 : -1));
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (adapter == null)
            return;
        int cellWidth = width / Math.max(1, adapter.columnCount());
        int cellHeight = height / Math.max(1, adapter.rowCount());
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams params = getChildAt(i).getLayoutParams();
            int w = params != null && params.width > 0 ? Math.min(params.width, cellWidth) : cellWidth;
            int h = params != null && params.height > 0 ? Math.min(params.height, cellHeight) : cellHeight;
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (adapter == null)
            return;
        int columns = Math.max(1, adapter.columnCount());
        int cellWidth = (r - l) / columns;
        int cellHeight = (b - t) / Math.max(1, adapter.rowCount());
        int child = 0;
        for (int page = 0; page < adapter.pageCount(); page++)
            for (int item = 0; item < adapter.itemCountInPage(page); item++, child++) {
                View view = getChildAt(child);
                view.setVisibility(page == currentPage ? VISIBLE : GONE);
                int left = (page - currentPage) * (r - l) + (item % columns) * cellWidth + (cellWidth - view.getMeasuredWidth()) / 2;
                int top = (item / columns) * cellHeight + (cellHeight - view.getMeasuredHeight()) / 2;
                view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
            }
    }
}
