/*
 * Builds a labeled text input for a form from a JSON field description, and registers the field
 * under its JSON id in the shared pairs list, and also in requiredParams when it is mandatory. The
 * constructor puts a label and an EditText into the inherited layout and attaches an
 * EditTextWatcher. That watcher keeps the field's entries in both lists equal to the typed text.
 * It finds them again through the EditText's view id, which is the number taken from the JSON id.
 */
package com.miralio.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miralio.activities.AveActivity;
import com.miralio.mobi6277490940.R;
import com.miralio.widget.FormFieldView;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class EditTextView extends FormFieldView {

    /**
     * Static, so every instance shares one value; each construction and each edit through the
     * watcher overwrites it.
     */
    protected static String value;
    protected EditText inputField;
    protected TextView labelView;
    protected static String id;
    private List pairs;

    public EditTextView(
            final Context context,
            String n,
            final Drawable drawable,
            final Typeface typeface,
            final int textColor,
            final int textSize,
            final int padding,
            String mandatory,
            List pairs,
            JSONObject fieldJSON,
            List requiredParams,
            final AveActivity activity) {
        super(context, n, drawable, padding, activity, "editText");
        try {
            int index = 0;

            this.pairs = pairs;
            id = fieldJSON.getString("id");
            value = fieldJSON.getString("value");

            // The part after the first underscore must be an integer, so "id_12" gives 12; an id
            // without an underscore throws ArrayIndexOutOfBoundsException, and a non-numeric part
            // throws NumberFormatException.
            index = Integer.parseInt(id.split("_")[1]);

            try {
                // Starts empty so the field is present in pairs even if the user never types
                // anything.
                pairs.add(new BasicNameValuePair(fieldJSON.getString("id"), ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Only the exact string "YES" marks the field mandatory; the asterisk is HTML in the
            // mandatory_color resource color and is rendered by Html.fromHtml below.
            if (mandatory.equals("YES")) {
                requiredParams.add(new BasicNameValuePair(fieldJSON.getString("id"), ""));
                n += "<font color=" + context.getString(R.string.mandatory_color) + ">*</font>";
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);

            labelView = new TextView(context);
            labelView.setText(Html.fromHtml(n));
            labelView.setLayoutParams(params);
            labelView.setTypeface(typeface);
            labelView.setTextColor(textColor);
            labelView.setTextSize(textSize);

            inputField = new EditText(context);
            inputField.setId(index);
            inputField.setLayoutParams(params);
            inputField.setBackgroundColor(context.getResources().getColor(R.color.white));
            inputField.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.back_with_border));

            inputField.setImeOptions(EditorInfo.IME_ACTION_DONE);

            inputField.setTypeface(typeface);
            inputField.setTextSize(textSize);
            inputField.setTextColor(context.getResources().getColor(R.color.black));

            inputField.setCursorVisible(true);

            inputField.addTextChangedListener(new EditTextWatcher(this, requiredParams, pairs));
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.addView(labelView);

            layout.addView(inputField);
        } catch (JSONException e) {
            // throwUnchecked never returns; this throw only tells the compiler that the
            // constructor ends here, and the JSONException propagates unwrapped.
            throw throwUnchecked(e);
        }
    }

    @Override
    public final void setValue(String value) {
        // The literal text "null" is ignored, which leaves the field's current text in place.
        if (!"null".equals(value)) {
            inputField.setText(value);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        // The cast to the type parameter is erased at runtime, so the original checked exception
        // is thrown unchanged.
        throw (T) thrown;
    }

}
