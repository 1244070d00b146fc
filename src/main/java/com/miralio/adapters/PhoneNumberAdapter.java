/*
 * Adapter with a single row that shows one phone number in the given typeface, colour and size, so
 * a form's phone field can be shown in an adapter view.
 */
package com.miralio.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miralio.mobi6277490940.R;

/**
 * The one row of a form's phone field: the number, in the form's text style.
 */
public final class PhoneNumberAdapter extends BaseAdapter {
   private final Context context;
   private final String number;
   private final Typeface typeface;
   private final int textColor;
   private final int textSize;

   public PhoneNumberAdapter(Context context, String number, Typeface typeface, int textColor, int textSize) {
      this.context = context;
      this.number = number;
      this.typeface = typeface;
      this.textColor = textColor;
      this.textSize = textSize;
   }

   /**
    * There is always one row, so the methods below ignore position.
    */
   public final int getCount() {
      return 1;
   }

   public final Object getItem(int position) {
      return number;
   }

   public final long getItemId(int position) {
      return position;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      // A recycled view is reused when one is given. The root of the form_phone layout must be a
      // TextView, or the cast fails.
      TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.form_phone, parent, false));
      view.setText(number);
      view.setTypeface(typeface);
      view.setTextColor(textColor);
      // setTextSize with a bare number takes scaled pixels (sp).
      view.setTextSize(textSize);
      return view;
   }
}
