/*
 * Abstract adapter-backed view group that tracks a selection and restores it after the data
 * changes. Subclasses supply the adapter, the selected view and the child layout, and direct calls
 * to add or remove children are refused. setSelectedPositionInt fills the next* pair and
 * setNextSelectedPositionInt fills the selected* pair. checkSelectionChanged compares next* with
 * old* and calls selectionChanged, which notifies the listener at once or defers through
 * CoverUpdateHandler while in layout or blocked. saveSyncState records an anchor before the data
 * changes, and handleDataChanged later reselects it through findSyncPosition or clamps the old
 * selection.
 */
package com.miralio.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

public abstract class CoverAdapterView
  extends ViewGroup
{
  /**
   * Adapter position of child 0; child indexes and adapter positions convert by adding or
   * subtracting it.
   */
  public int firstPosition = 0;
  public long syncHeight;
  public int syncPosition;
  /**
   * Long.MIN_VALUE means there is no row to resync, which makes findSyncPosition return -1.
   */
  public long syncRowId = Long.MIN_VALUE;
  /**
   * 0 when the sync anchor is the selected item, 1 when it is the first visible child; only mode 0
   * lets setNextSelectedPositionInt move the anchor.
   */
  public int syncMode;
  public int syncTop;
  public boolean needsLayout;
  public CoverItemSelectedListener onItemSelectedListener;
  public ItemLongClickListener onItemLongClickListener;
  public CoverItemClickListener onItemClickListener;
  /**
   * Item count the selection logic relies on instead of asking the adapter; subclasses must keep
   * it current.
   */
  public int itemCount;
  public int oldItemCount;
  public boolean dataChanged = false;
  public boolean inLayout = false;
  private CoverUpdateHandler selectionNotifier;
  View emptyView;
  public int selectedPosition = -1;
  public long selectedRowId = Long.MIN_VALUE;
  public int nextSelectedPosition = -1;
  public long nextSelectedRowId = Long.MIN_VALUE;
  public int oldSelectedPosition = -1;
  public long oldSelectedRowId = Long.MIN_VALUE;
  /**
   * While true, selection notices are posted for later instead of fired directly.
   */
  boolean blockSelectionNotify = false;
  /**
   * Requested focus flags, kept apart from the effective ones because an empty adapter forces the
   * effective ones off.
   */
  private boolean focusable;
  private boolean focusableInTouchMode;
  private int lastHeight;
  
  public CoverAdapterView(Context context)
  {
    super(context);
  }
  
  public CoverAdapterView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public CoverAdapterView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  void fireItemSelected()
  {
    if (this.onItemSelectedListener == null) {
      return;
    }
    // A selection of 0 or more needs a non-null adapter to supply the row id.
    int selection = getSelectedItemPosition();
    if (selection >= 0)
    {
      View v = getSelectedView();
      this.onItemSelectedListener.onItemSelected(this, v, selection, getAdapter().getItemId(selection));
    }
    else
    {
      this.onItemSelectedListener.onNothingSelected(this);
    }
  }
  
  final void saveSyncState()
  {
    // Without children there is nothing to anchor on, so dataChanged stays as it was.
    if (getChildCount() > 0)
    {
      this.dataChanged = true;
      this.syncHeight = this.lastHeight;
      if (this.nextSelectedPosition >= 0)
      {
        // Converts the adapter position to a child index, e.g. position 12 with firstPosition 10
        // is child 2; if that child is off screen, syncTop keeps its old value.
        int offset = this.nextSelectedPosition - this.firstPosition;
        View selectedView = getChildAt(offset);
        
        this.syncRowId = this.selectedRowId;
        this.syncPosition = this.selectedPosition;
        if (selectedView != null) {
          this.syncTop = selectedView.getTop();
        }
        this.syncMode = 0;
      }
      else
      {
        View child = getChildAt(0);
        Adapter adapter = getAdapter();
        // firstPosition may be past the end when the adapter shrank; -1 then marks the row id as
        // unknown.
        if ((this.firstPosition >= 0) && (this.firstPosition < adapter.getCount())) {
          this.syncRowId = adapter.getItemId(this.firstPosition);
        } else {
          this.syncRowId = -1L;
        }
        this.syncPosition = this.firstPosition;
        if (child != null) {
          this.syncTop = child.getTop();
        }
        this.syncMode = 1;
      }
    }
  }
  
  public void addView(View child)
  {
    throw new UnsupportedOperationException("addView(View) is not supported in AdapterView");
  }
  
  public void addView(View child, int index)
  {
    throw new UnsupportedOperationException("addView(View, int) is not supported in AdapterView");
  }
  
  public void addView(View child, int index, android.view.ViewGroup.LayoutParams params)
  {
    throw new UnsupportedOperationException("addView(View, int, LayoutParams) is not supported in AdapterView");
  }
  
  public void addView(View child, android.view.ViewGroup.LayoutParams params)
  {
    throw new UnsupportedOperationException("addView(View, LayoutParams) is not supported in AdapterView");
  }
  
  protected boolean canAnimate()
  {
    return (super.canAnimate()) && (this.itemCount > 0);
  }
  
  public void checkFocus()
  {
    Adapter adapter = getAdapter();
    boolean empty = (adapter == null) || (adapter.getCount() == 0);
    
    boolean focusable = !empty;
    
    // Effective focus requires both the requested flag and a non-empty adapter.
    super.setFocusableInTouchMode((focusable) && (this.focusableInTouchMode));
    super.setFocusable((focusable) && (this.focusable));
    if (this.emptyView != null)
    {
      boolean adapterEmpty = (adapter == null) || (adapter.isEmpty());
      // An empty adapter shows emptyView in place of this view, and a pending layout runs right
      // away.
      if (adapterEmpty)
      {
        if (this.emptyView != null)
        {
          this.emptyView.setVisibility(VISIBLE);
          setVisibility(GONE);
        }
        else
        {
          setVisibility(VISIBLE);
        }
        if (this.needsLayout) {
          onLayout(false, getLeft(), getTop(), getRight(), getBottom());
        }
      }
      else
      {
        if (this.emptyView != null) {
          this.emptyView.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
      }
    }
  }
  
  public void checkSelectionChanged()
  {
    if ((this.nextSelectedPosition != this.oldSelectedPosition) || (this.nextSelectedRowId != this.oldSelectedRowId))
    {
      selectionChanged();
      this.oldSelectedPosition = this.nextSelectedPosition;
      this.oldSelectedRowId = this.nextSelectedRowId;
    }
  }
  
  /**
   * Only this view's own state is saved and restored; children are skipped.
   */
  protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container)
  {
    dispatchThawSelfOnly(container);
  }
  
  protected void dispatchSaveInstanceState(SparseArray<Parcelable> container)
  {
    dispatchFreezeSelfOnly(container);
  }
  
  public abstract Adapter getAdapter();
  
  public int getCount()
  {
    return this.itemCount;
  }
  
  public long getItemIdAtPosition(int position)
  {
    Adapter adapter = getAdapter();
    // Only negative positions are rejected; a position past the end is passed to the adapter.
    return (adapter == null) || (position < 0) ? Long.MIN_VALUE : adapter.getItemId(position);
  }
  
  public int getPositionForView(View view)
  {
    View listItem = view;
    try
    {
      View v;
      // Climbs parents until it reaches the direct child of this view; a view outside this
      // hierarchy reaches a non-View parent, which is caught as ClassCastException and gives -1.
      while (!(v = (View)listItem.getParent()).equals(this)) {
        listItem = v;
      }
    }
    catch (ClassCastException e)
    {
      return -1;
    }
    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      if (getChildAt(i).equals(listItem)) {
        return this.firstPosition + i;
      }
    }
    return -1;
  }
  
  public long getSelectedItemId()
  {
    return this.selectedRowId;
  }
  
  public int getSelectedItemPosition()
  {
    return this.selectedPosition;
  }
  
  public abstract View getSelectedView();
  
  public void handleDataChanged()
  {
    boolean found = false;
    
    int count = this.itemCount;
    int newPos;
    if (count > 0)
    {
      // A saved anchor is tried first; the old selection is clamped only if the anchor is not
      // found.
      if (this.dataChanged)
      {
        this.dataChanged = false;
        newPos = findSyncPosition();
        if ((newPos >= 0) && (newPos == newPos))
        {
          setNextSelectedPositionInt(newPos);
          found = true;
        }
      }
      if (!found)
      {
        newPos = getSelectedItemPosition();
        // Clamps into 0..count-1, e.g. a selection of 7 with 5 items becomes 4, and -1 becomes 0.
        if (newPos >= count) {
          newPos = count - 1;
        }
        if (newPos < 0) {
          newPos = 0;
        }
        if (newPos >= 0)
        {
          setNextSelectedPositionInt(newPos);
          checkSelectionChanged();
          found = true;
        }
      }
    }
    if (!found)
    {
      // Reached only with no items, and then every selection field is reset to its empty marker.
      this.nextSelectedPosition = -1;
      this.nextSelectedRowId = Long.MIN_VALUE;
      this.selectedPosition = -1;
      this.selectedRowId = Long.MIN_VALUE;
      this.dataChanged = false;
      
      checkSelectionChanged();
    }
  }
  
  // Searches outward from the saved position for the item with the saved row id, giving up after 100 ms.
  private int findSyncPosition()
  {
    int count = this.itemCount;
    if (count == 0) {
      return -1;
    }
    long idToMatch = this.syncRowId;
    int seed = this.syncPosition;
    if (idToMatch == Long.MIN_VALUE) {
      return -1;
    }
    // Clamps the saved position in case the list shrank since it was recorded.
    seed = Math.min(count - 1, Math.max(0, seed));
    long endTime = SystemClock.uptimeMillis() + 100L;
    int first = seed;
    int last = seed;
    boolean next = false;
    Adapter adapter = getAdapter();
    if (adapter == null) {
      return -1;
    }
    while (SystemClock.uptimeMillis() <= endTime)
    {
      if (adapter.getItemId(seed) == idToMatch) {
        return seed;
      }
      boolean hitLast = last == count - 1;
      boolean hitFirst = first == 0;
      if ((hitLast) && (hitFirst)) {
        break;
      }
      // Alternates below and above the seed, then continues on whichever side is left; with seed 5
      // of 10 items the order is 5, 4, 6, 3, 7, 2, 8, 1, 9, 0.
      if ((!hitFirst) && ((!next) || (hitLast)))
      {
        first--;
        next = true;
        seed = first;
      }
      else
      {
        last++;
        next = false;
        seed = last;
      }
    }
    return -1;
  }
  
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    // Only records the height for saveSyncState; it places no children.
    this.lastHeight = getHeight();
  }
  
  public boolean performItemClick(View view, int position, long id)
  {
    if (this.onItemClickListener != null)
    {
      // 0 is the standard click sound effect.
      playSoundEffect(0);
      this.onItemClickListener.onItemClick(this, view, position, id);
      return true;
    }
    return false;
  }
  
  public void removeAllViews()
  {
    throw new UnsupportedOperationException("removeAllViews() is not supported in AdapterView");
  }
  
  public void removeView(View child)
  {
    throw new UnsupportedOperationException("removeView(View) is not supported in AdapterView");
  }
  
  public void removeViewAt(int index)
  {
    throw new UnsupportedOperationException("removeViewAt(int) is not supported in AdapterView");
  }
  
  public void selectionChanged()
  {
    if (this.onItemSelectedListener != null)
    {
      // During layout, or while notices are blocked, the notice is posted to run later; one
      // handler is created lazily and reused.
      if ((this.inLayout) || (this.blockSelectionNotify))
      {
        if (this.selectionNotifier == null) {
          this.selectionNotifier = new CoverUpdateHandler(this, (byte) 0);
        }
        this.selectionNotifier.post(this.selectionNotifier);
      }
      else
      {
        fireItemSelected();
      }
    }
  }
  
  public void setFocusable(boolean focusable)
  {
    Adapter adapter = getAdapter();
    boolean empty = (adapter == null) || (adapter.getCount() == 0);
    
    this.focusable = focusable;
    // Turning focusable off also turns off touch-mode focus.
    if (!focusable) {
      this.focusableInTouchMode = false;
    }
    super.setFocusable((focusable) && (!empty));
  }
  
  public void setFocusableInTouchMode(boolean focusable)
  {
    Adapter adapter = getAdapter();
    boolean empty = (adapter == null) || (adapter.getCount() == 0);
    
    this.focusableInTouchMode = focusable;
    // Turning touch-mode focus on also marks the view focusable.
    if (focusable) {
      this.focusable = true;
    }
    super.setFocusableInTouchMode((focusable) && (!empty));
  }
  
  public void setNextSelectedPositionInt(int position)
  {
    this.selectedPosition = position;
    long id = getItemIdAtPosition(position);
    
    this.selectedRowId = id;
    // While a selected-item resync is pending, the anchor follows the new selection, so
    // findSyncPosition looks for this row.
    if ((this.dataChanged) && (this.syncMode == 0) && 
      (position >= 0))
    {
      this.syncPosition = position;
      this.syncRowId = id;
    }
  }
  
  public void setOnClickListener(View.OnClickListener l)
  {
    throw new RuntimeException("Don't call setOnClickListener for an AdapterView. You probably want setOnItemClickListener instead");
  }
  
  public void setOnItemClickListener(CoverItemClickListener listener)
  {
    this.onItemClickListener = listener;
  }
  
  public void setSelectedPositionInt(int position)
  {
    this.nextSelectedPosition = position;
    long id = getItemIdAtPosition(position);
    this.nextSelectedRowId = id;
  }
}
