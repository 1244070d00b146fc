/*
 * Builds a labeled star rating field for a form from a JSON field description. The field is
 * registered in pairs with "0" and, when mandatory, in requiredParams with an empty value. A
 * RatingChangeListener then keeps both entries equal to the chosen rating. The bar's view id is
 * the number after the underscore in the JSON id, and the listener turns it back into the key.
 */
package com.miralio.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.miralio.activities.AveActivity;
import com.miralio.mobi6277490940.R;
import com.miralio.widget.FormFieldView;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class RatingView extends FormFieldView {

    /**
     * Static, so shared by every instance and overwritten by each one constructed.
     */
    protected static String value;
    protected RatingBar ratingBar;

    protected TextView labelView;
    protected static String id;
    private List pairs;
    private int position;

    public RatingView(
            final Context context,
            String n,
            int count,
            final Drawable drawable,
            final Typeface typeface,
            final int textColor,
            final int textSize,
            final int padding,
            String mandatory,
            List pairs,
            JSONObject fieldJSON,
            List requiredParams,
            final AveActivity activity)
    {
        super(context, n, drawable, padding, activity, "rating");

        try {
            int index = 0;

            this.pairs = pairs;

            id = fieldJSON.getString("id");
            value = fieldJSON.getString("value");

            position = pairs.size() + 1;

            // "id_4" gives 4; an id without an underscore, or with a non-numeric part, throws.
            index = Integer.parseInt(id.split("_")[1]);

            try {
                // Pairs start at "0" while a required entry below starts empty; the two agree only
                // after the first rating change.
                pairs.add(new BasicNameValuePair(fieldJSON.getString("id"), "0"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (mandatory.equals("YES")) {
                requiredParams.add(new BasicNameValuePair(fieldJSON.getString("id"), ""));
                n += "<font color=" + context.getString(R.string.mandatory_color) + ">*</font>";
            }

            // The drawable must be a BitmapDrawable, or this cast throws ClassCastException.
            BitmapDrawable bitmapdrawable = (BitmapDrawable)drawable;
            bitmapdrawable.getBitmap();

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(0, 0, 0, 0);

            ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyle);
            ratingBar.setId(index);
            // count sets how many stars are shown; with a step size of 1, only whole ratings from
            // 0 to count can be picked.
            ratingBar.setNumStars(count);
            ratingBar.setStepSize(1.0f);
            ratingBar.setPadding(0, 0, 0, 0);
            ratingBar.setLayoutParams(params);

            // Added after setId because the listener reads the bar's id in its constructor.
            ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, requiredParams, pairs));

            labelView = new TextView(context);
            labelView.setText(Html.fromHtml(n));
            // The label shares the bar's wrap-content parameters.
            labelView.setLayoutParams(params);
            labelView.setTypeface(typeface);
            labelView.setTextColor(textColor);
            labelView.setTextSize(textSize);

            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.addView(labelView);
            layout.addView(ratingBar);
        } catch (JSONException e) {
            // throwUnchecked never returns; this throw satisfies the compiler, and the
            // JSONException propagates unwrapped.
            throw throwUnchecked(e);
        }
    }

    public final void setValue(String value) {
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
