// Small replacement for the PagedDragDropGrid library (no package in a registry): lays the
// adapter's items out in rows x columns cells, one page at a time, and pages by a horizontal
// swipe. A long press picks a tile up and it follows the finger; held at the right or left edge it
// moves the grid a page on and tells the adapter (moveItemToNextPage / moveItemToPreviousPage);
// letting go puts it down, and the page is laid out from the adapter again.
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
    private static final int EDGE_HOLD_MS = 500;
    private View dragged;
    private int draggedItem;
    private float touchX, touchY;
    private boolean edgeHeld;
    /** Runs while a tile is held at an edge: moves the grid and the tile a page that way. */
    private final Runnable edgeHold = new Runnable() {
        @Override
        public void run() {
            int page = currentPage;
            if (touchX > getWidth() / 2 && page + 1 < adapter.pageCount()) {
                adapter.moveItemToNextPage(page, draggedItem);
                showPage(page + 1);
            } else if (touchX < getWidth() / 2 && page > 0) {
                adapter.moveItemToPreviousPage(page, draggedItem);
                showPage(page - 1);
            }
            postDelayed(this, EDGE_HOLD_MS);
        }
    };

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
        int child = indexOfChild(view);
        if (child < 0)
            return false;
        for (int page = 0; child >= adapter.itemCountInPage(page); page++)
            child -= adapter.itemCountInPage(page);
        dragged = view;
        draggedItem = child;
        touchX = view.getLeft() + view.getWidth() / 2f;
        touchY = view.getTop() + view.getHeight() / 2f;
        return true;
    }

    /** Follows the finger with the tile picked up; false when none is. */
    private boolean drag(MotionEvent event) {
        if (dragged == null)
            return false;
        touchX = event.getX();
        touchY = event.getY();
        boolean atEdge = touchX < getWidth() / 10 || touchX > getWidth() * 9 / 10;
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            dragged = null;
            atEdge = false;
        }
        if (atEdge && !edgeHeld)
            postDelayed(edgeHold, EDGE_HOLD_MS);
        else if (!atEdge)
            removeCallbacks(edgeHold);
        edgeHeld = atEdge;
        requestLayout();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (drag(event))
            return true;
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            downX = event.getX();
        return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drag(event))
            return true;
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
                if (view == dragged) {
                    view.setVisibility(VISIBLE);
                    left = (int) touchX - view.getMeasuredWidth() / 2;
                    top = (int) touchY - view.getMeasuredHeight() / 2;
                }
                view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
            }
    }
}
