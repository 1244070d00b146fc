// Small replacement for the PagedDragDropGrid library (no package in a registry): told when the
// grid shows another page.
package ca.laplanete.mobile.pageddragdropgrid;

public interface OnPageChangedListener {
    void onPageChanged(PagedDragDropGrid grid, int page);
}
