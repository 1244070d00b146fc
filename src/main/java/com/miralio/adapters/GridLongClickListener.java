/*
 * Passes a long press on a menu cell straight to the adapter's drag-and-drop grid, and returns its
 * answer as whether the press was consumed.
 */
package com.miralio.adapters;

import android.view.View;

final class GridLongClickListener implements View.OnLongClickListener {

    final PagedMenuAdapter adapter;

    GridLongClickListener(PagedMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        return this.adapter.gridView.onLongClick(view);
    }

}
