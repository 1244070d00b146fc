/*
 * Builds a labeled drop-down field for a form from a JSON field description and an array of
 * options. The adapter holds a single-space placeholder at position 0 followed by the options, and
 * the spinner starts on the placeholder. Pairs and, for mandatory fields, requiredParams start
 * with an empty value under the JSON id. A posted SpinnerPostRunnable attaches the listener that
 * later records the chosen item in those lists.
 */
package com.miralio.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.miralio.activities.AveActivity;
import com.miralio.layouts.Forms;
import com.miralio.mobi6277490940.R;
import com.miralio.widget.FormFieldView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class SpinnerView extends FormFieldView {
   protected TextView labelView;
   protected Spinner spinner;
   /**
    * Static, so shared by every instance and overwritten by each construction.
    */
   protected static String value;
   protected String[] options;

   protected static String id;
   private boolean initialized = true;
   private List pairs;
   private int count = 0;
   private int position;
   /**
    * Maps each option's text to its index in options as a string, not to its adapter position:
    * with options ["Red","Blue"], "Blue" maps to "1" while the adapter holds it at 2. A repeated
    * option keeps the later index.
    */
   protected Map optionIndexes;
   protected ArrayAdapter adapter;

   public SpinnerView(final Context context, String n, String[] options, Drawable drawable, final Typeface typeface, final int textColor, final int textSize, final int padding, String mandatory, List pairs, JSONObject fieldJSON, List requiredParams, AveActivity activity) {
      super(context, n, drawable, padding, activity, "selection");

      try {
         int index = 0;

         this.pairs = pairs;

         id = fieldJSON.getString("id");
         value = fieldJSON.getString("value");

         position = pairs.size() + 1;

         count += 1;

         // The number after the first underscore becomes the spinner's view id, so "id_7" gives 7.
         index = Integer.parseInt(id.split("_")[1]);

              try {
                  pairs.add(new BasicNameValuePair(fieldJSON.getString("id"), ""));
              } catch (JSONException e) {
                  e.printStackTrace();
              }

         if (mandatory.equals("YES")) {
               requiredParams.add(new BasicNameValuePair(fieldJSON.getString("id"), ""));
            n += "<font color=" + context.getString(R.string.mandatory_color) + ">*</font>";
         }

          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
          params.setMargins(0, 0, 0, 0);

          this.options = options;

         this.labelView = new TextView(context);
         labelView.setText(Html.fromHtml(n));
         labelView.setLayoutParams(Forms.FILL_WIDTH_PARAMS);
         labelView.setTypeface(typeface);
         labelView.setTextColor(textColor);
         labelView.setTextSize(textSize);

         this.spinner = new Spinner(context);
          spinner.setId(index);
          spinner.setLayoutParams(params);

         this.optionIndexes = new HashMap();
         this.adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item);
         this.adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         // The placeholder takes position 0, so every option sits one place after its index in
         // options.
         this.adapter.add(" ");
         this.spinner.setAdapter(adapter);

         this.spinner.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.my_spinner));
         // Passing false skips the animation; the spinner starts on the placeholder.
         this.spinner.setSelection(0, false);
         // Posting runs SpinnerPostRunnable from the spinner's message queue, after this
         // constructor has returned.
         this.spinner.post(new SpinnerPostRunnable(this, requiredParams, pairs));

         int optionIndex = 0;
         try {
            // Any exception, including a null options array, ends the filling silently; the
            // spinner then offers only the options added so far.
            for (; optionIndex < options.length; ++optionIndex) {
               String num = Integer.toString(optionIndex);
               String s = options[optionIndex];
               this.adapter.add(s);
               this.optionIndexes.put(s, num);
            }
         } catch (Exception e) {
         }

          layout.setGravity(Gravity.CENTER_VERTICAL);
          layout.addView(labelView);
          layout.addView(spinner);
      } catch (JSONException e) {
         throw throwUnchecked(e);
      }
   }

    public final void setValue(String value) {
        try {
            // Every option equal to value selects that text's first adapter position, so a
            // duplicate still lands on its first copy; a value that matches no option, or null,
            // leaves the selection unchanged.
            for(int x = 0; x < this.options.length; ++x) {
                String opt = this.options[x];
                if(opt.equals(value)) {
                    this.spinner.setSelection(this.adapter.getPosition(opt));
                }
            }
        } catch (Exception e) {
            // Exceptions, such as one from a null options array, are logged at info level instead
            // of thrown.
            Log.i("FormViews", e.getMessage());
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
