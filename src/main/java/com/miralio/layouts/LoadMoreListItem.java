/*
 * Row view holding a "load more" label and a progress bar, looked up by id once the view is
 * inflated from XML.
 */
package com.miralio.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miralio.mobi6277490940.R;

public class LoadMoreListItem extends RelativeLayout {

    private TextView loadMoreText;
    private ProgressBar progressBar;

    public LoadMoreListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // Children exist only after inflation, so the lookups happen here rather than in the
        // constructor.
        loadMoreText = (TextView) findViewById(R.id.load_more_text);
        progressBar = (ProgressBar) findViewById(R.id.load_more_progress);
    }
}
