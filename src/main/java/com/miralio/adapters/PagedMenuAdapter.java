/*
 * Feeds the paged drag-and-drop grid with menu cells built from a JSON array of screens. The
 * constructor turns each entry's title and icon into a GridItem, splits the items into pages of
 * rows × cols, and sets the page indicator's dot count. view() builds each cell from an icon, a
 * title and a full-size overlay. Each cell view gets a click listener that maps page and position
 * to a flat index into screenIds, screenTypes and loginRequired. The listeners' launch tasks share
 * this adapter's context, dataLoader, networkHelper, app and single progressDialog.
 */
package com.miralio.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGrid;

import com.miralio.MiraLioApplication;
import com.miralio.activities.AveActivity;
import com.miralio.activities.GridItem;
import com.miralio.activities.ItemHolder;
import com.miralio.helpers.FileDownloader;
import com.miralio.helpers.JsonDataLoader;
import com.miralio.helpers.NetworkHelper;
import com.miralio.helpers.ScreenHelper;
import com.miralio.mobi6277490940.R;

import greendroid.widget.PageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PagedMenuAdapter implements ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGridAdapter {

    /**
     * Indexed by flat position rows × cols × page + item, so these arrays must follow the order of
     * the items built from jAry. A screen id of -1 makes a tapped view disable itself.
     */
    public int[] screenIds;
    public Boolean[] loginRequired;
    public String[] screenTypes;
    public int itemSize;
    public int textColor = 0;
    /**
     * Written by ItemClickListener and OverlayClickListener and read later by their tasks; the
     * layout and title listeners pass their own offset instead.
     */
    public int itemOffset;
    Context context;
    NetworkHelper networkHelper;
    PagedDragDropGrid gridView;
    public FileDownloader downloader = new FileDownloader();
    public JsonDataLoader dataLoader = new JsonDataLoader();
    public MiraLioApplication app = new MiraLioApplication();
    public ScreenHelper screenHelper;
    /**
     * One dialog shared by every launch task from every cell; each task shows it before its work
     * and dismisses it after.
     */
    public ProgressDialog progressDialog;
    public Drawable background = null;
    /**
     * ItemHolder pages in order; its size is the page count.
     */
    List pages = new ArrayList();
    private int rows = 0;
    private int columns = 0;
    private PageIndicator pageIndicator;

    /**
     * Builds every page up front, including loading or downloading icons. context must be an
     * AveActivity, since titles go through its getLocalizedTitle.
     */
    public PagedMenuAdapter(Context context,
                            PagedDragDropGrid gridview, JSONArray jAry, int rows, int cols, int[] screenIds, String[] screenTypes, Boolean[] loginRequired, int itemSize, int textColor, PageIndicator pageIndicator, Drawable background) {

        this.context = context;
        this.gridView = gridview;
        this.screenIds = screenIds;
        this.screenTypes = screenTypes;
        this.loginRequired = loginRequired;
        this.itemSize = itemSize;
        this.textColor = textColor;
        this.pageIndicator = pageIndicator;
        this.background = background;

        networkHelper = new NetworkHelper(context);
        screenHelper = new ScreenHelper(context);
        progressDialog = new ProgressDialog(this.context, 2);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        this.columns = cols;
        this.rows = rows;

        // Items per page. Each pass of the paging loop lowers size by this amount, so rows and
        // cols must both be above zero for the loop to end.
        int cluster = columns * rows;
        int size = jAry.length();
        List items = new ArrayList();

        Drawable icon = null;
        String imgurl = null;
        String imgName = null;
        String imgPath = null;
        // Each parsed row becomes one GridItem with id i + 1. A row that throws JSONException is
        // logged and skipped, and later items move one place earlier.
        for (int i = 0; i < jAry.length(); i++) {
            JSONObject row;
            try {
                row = jAry.getJSONObject(i);

                String type = row.getString("screenType");
                int accountScreenID = row.getInt("accountScreenID");

                String title = ((AveActivity) context).getLocalizedTitle(context, row.getString("title"));
                // iconImage is compared as text: a JSON null reads as "null", and then imgurl and
                // imgName both take that text, which sends the row to the transparent icon below.
                if (!row.getString("iconImage").equals("null")) {
                    imgurl = row.getJSONObject("iconImage").getString("imageURL");
                    imgName = row.getJSONObject("iconImage").getString("name");
                } else {
                    imgurl = "null";
                    imgName = "null";
                }
                if (!imgName.equals("null")) {
                    // If the png already exists, the path is built under
                    // the files folder. Otherwise imgPath points to the place it would
                    // have under filesPath.
                    File one = new File(MiraLioApplication.filesPath + "/", imgName + ".png");
                    if (!one.exists()) {
                        if (imgName != null) {
                            imgPath = MiraLioApplication.filesPath + "/" + imgName + ".png";
                        }
                    } else {
                        imgPath = context.getFilesDir() + "/" + imgName + ".png";
                    }
                    // Outside stage mode, the icon is read straight from disk
                    // and nothing is downloaded.
                    if (!MiraLioApplication.stageMode) {
                        icon = downloader.ImageFromPath(imgPath);
                    } else {
                        // the icon is only loaded when its download succeeded; otherwise the entry
                        // gets the transparent drawable, not the previous entry's icon
                        if (downloader.downloadImageFromUrl(imgurl)) {
                            icon = downloader.ImageFromPath(imgPath);
                        } else {
                            icon = context.getResources().getDrawable(R.drawable.transparent);
                        }
                    }
                } else {
                    icon = context.getResources().getDrawable(R.drawable.transparent);

                }
                items.add(new GridItem(1 + i, title, icon));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Pages the flat list. Each pass takes up to cluster items, and the last page holds
        // whatever remains. Example: 14 items at 12 per page gives pages of 12 and 2. An empty
        // array gives no pages and a dot count of 0. Only the entries that became items count.
        int index = 0;
        size = items.size();
        while (size > 0) {
            ItemHolder itemHolder = new ItemHolder();
            List itemsList = new ArrayList();
            if (cluster < size) {
                for (int i = 0; i < cluster; i++) {
                    itemsList.add(items.get(index));
                    index = index + 1;
                }
            } else {
                for (int i = 0; i < size; i++) {
                    itemsList.add(items.get(index));
                    index = index + 1;
                }
            }
            itemHolder.setItems(itemsList);
            pages.add(itemHolder);

            size -= cluster;
        }
        this.pageIndicator.setDotCount(pageCount());
    }

    private List getPageItems(int position) {

        // An out-of-range page yields an empty list, so itemCountInPage returns 0 for it.
        return (pages.size() > position) ? ((ItemHolder) pages.get(position)).getItems() : Collections.emptyList();
    }

    @Override
    public final int columnCount() {
        return columns;

    }

    @Override
    public final int deleteDropZoneLocation() {

        return 2;
    }

    @Override
    public final int itemCountInPage(int i) {
        return getPageItems(i).size();
    }

    @Override
    public final void moveItemToNextPage(int oldPageIndex, int pageItemIndex) {
        // Only the indicator dot moves, and the pages list is not changed; on the last page
        // nothing happens.
        if (oldPageIndex + 1 < pageCount())
            pageIndicator.setActiveDot(oldPageIndex + 1);
    }

    @Override
    public final void moveItemToPreviousPage(int oldPageIndex, int pageItemIndex) {
        // On page 0 there is no previous page, so nothing happens.
        if (oldPageIndex > 0)
            pageIndicator.setActiveDot(oldPageIndex - 1);
    }

    @Override
    public final int pageCount() {
        return pages.size();
    }

    @Override
    public final int rowCount() {
        return rows;
    }

    @Override
    public final boolean showRemoveDropZone() {

        // The grid never shows a remove zone for this menu.
        return false;
    }

    /**
     * Builds a fresh cell on each call from the item at this page and position; both must be in
     * range or get() throws.
     */
    @Override
    public final View view(int pageIndex, int pageItem) {
        RelativeLayout layout = new RelativeLayout(context);
        ImageView icon = new ImageView(context);

        GridItem gridItem = (GridItem) getPageItems(pageIndex).get(pageItem);

        // The item's drawable must be a BitmapDrawable or this cast throws. The bitmap is rescaled
        // to a square of itemSize × 60 / 100 in integer math, e.g. 150 gives 90 × 90.
        Bitmap bitmap = ((BitmapDrawable) gridItem.getDrawable()).getBitmap();
        Drawable d = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, Math.round(this.itemSize * 60 / 100), Math.round(itemSize * 60 / 100), true));

        icon.setImageDrawable(d);

        icon.setBackgroundResource(R.drawable.list_selector);
        // With itemSize 150, the icon gets top padding 15 and a frame 150 wide and 100 tall (150 ×
        // 2 / 3), pinned to the top of the cell.
        icon.setPadding(0, Math.round(this.itemSize * 10 / 100), 0, 0);
        RelativeLayout.LayoutParams paramImg = new RelativeLayout.LayoutParams(this.itemSize, Math.round(itemSize * 2 / 3));
        paramImg.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        icon.setOnClickListener(new ItemClickListener(this, pageIndex, pageItem));

        layout.addView(icon, paramImg);
        TextView text = new TextView(context);
        text.setTag("text");
        text.setText(gridItem.getTitle());
        text.setTextColor(this.textColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // Integer division again: itemSize 150 gives bottom padding 15 and a maximum width of 120,
        // and a longer title is cut to one line ending in an ellipsis.
        text.setPadding(0, 0, 0, Math.round(itemSize / 10));
        text.setMaxWidth(this.itemSize - 30);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setSingleLine();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        text.setOnClickListener(new TitleClickListener(this, pageIndex, pageItem));
        layout.setMinimumHeight(this.itemSize);
        layout.setMinimumWidth(this.itemSize);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(this.itemSize, this.itemSize));

        if (background != null) {
            layout.setBackgroundDrawable(background);
        } else {
            layout.setBackgroundColor(Color.TRANSPARENT);
        }
        // The layout, icon, title and overlay each get their own listener, and all four map to the
        // same flat index.
        layout.setOnClickListener(new LayoutClickListener(this, pageIndex, pageItem));
        // Only cells on even page indexes (0, 2, ...) get the long-press handler and, from API 16,
        // setBackground with the drawable already set above.
        if (pageIndex % 2 == 0) {
            if (background != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    layout.setBackground(background);

                }

            }
            layout.setClickable(true);
            layout.setOnLongClickListener(new GridLongClickListener(this));
        }
        layout.addView(text, params);

        // Added last, so it is drawn over the icon and title; being clickable and full-size, it
        // takes taps over its area before the views below it.
        ImageView mask = new ImageView(context);
        mask.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mask.setBackgroundResource(R.drawable.list_selector);
        mask.setClickable(true);
        mask.setOnClickListener(new OverlayClickListener(this, pageIndex, pageItem));
        layout.addView(mask);

        return layout;
    }
}
