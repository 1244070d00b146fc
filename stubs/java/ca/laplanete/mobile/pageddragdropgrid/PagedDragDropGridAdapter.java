// Small replacement for the PagedDragDropGrid library (no package in a registry): what the grid
// asks of its pages and items.
package ca.laplanete.mobile.pageddragdropgrid;

import android.view.View;

public interface PagedDragDropGridAdapter {
    int pageCount();

    int itemCountInPage(int page);

    View view(int page, int item);

    int rowCount();

    int columnCount();

    void moveItemToPreviousPage(int pageIndex, int itemIndex);

    void moveItemToNextPage(int pageIndex, int itemIndex);

    int deleteDropZoneLocation();

    boolean showRemoveDropZone();
}
