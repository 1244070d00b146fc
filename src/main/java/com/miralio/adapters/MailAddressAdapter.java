/*
 * A one-row list adapter that inflates the mail form layout and shows a single address string in
 * the given typeface, color and size. The constructor stores the style in static fields, and
 * getView reads them back each time the row is bound.
 */
package com.miralio.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miralio.MiraLioApplication;
import com.miralio.mobi6277490940.R;

public final class MailAddressAdapter extends BaseAdapter {
   /**
    * Static, so every instance shares one style: the values from the most recently constructed
    * adapter apply to all of them.
    */
   public static int textColor;
   public static Typeface typeface;
   public static int textSize;
   public String address;
   public Context context;
   private static LayoutInflater inflater = null;
   public MiraLioApplication app = new MiraLioApplication();

   public MailAddressAdapter(Context context, String address, Typeface typeface, int textColor, int textSize) {
      // The inflater is static too, so each new adapter replaces the one every instance uses.
      inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.context = context;
      this.address = address;
      MailAddressAdapter.textColor = textColor;
      MailAddressAdapter.textSize = textSize;
      MailAddressAdapter.typeface = typeface;
   }

   public final int getCount() {
      // Always exactly one row, whatever the address holds.
      return 1;
   }

   public final Object getItem(int position) {
      return position;
   }

   public final long getItemId(int position) {
      return position;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      if(convertView == null) {
         // Inflated without a parent; a recycled view is reused as is and only its text and style
         // are reset.
         view = inflater.inflate(R.layout.form_mail, null);
      }

      TextView addressView = (TextView)view.findViewById(R.id.mail_address);
      addressView.setText(this.address);
      addressView.setTypeface(typeface);
      addressView.setTextColor(textColor);
      addressView.setTextSize(textSize);
      return view;
   }
}
