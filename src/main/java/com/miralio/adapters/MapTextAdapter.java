/*
 * A one-row list adapter that inflates the map form and shows one text string, styled from static
 * typeface, color and size fields that the constructor sets and getView reads on each bind.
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

public final class MapTextAdapter extends BaseAdapter {
   /**
    * Shared by all instances, so a later adapter restyles rows of earlier ones when they are next
    * bound.
    */
   public static int textColor;
   public static Typeface typeface;
   public static int textSize;
   public String text;
   public Context context;
   private static LayoutInflater inflater = null;
   public MiraLioApplication app = new MiraLioApplication();

   public MapTextAdapter(Context context, String text, Typeface typeface, int textColor, int textSize) {
      // The literal service name equals Context.LAYOUT_INFLATER_SERVICE; the static inflater is
      // replaced by each new adapter.
      inflater = (LayoutInflater)context.getSystemService("layout_inflater");
      this.context = context;
      this.text = text;
      MapTextAdapter.textColor = textColor;
      MapTextAdapter.textSize = textSize;
      MapTextAdapter.typeface = typeface;
   }

   public final int getCount() {
      // One row only.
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
         view = inflater.inflate(R.layout.form_map, null);
      }

      TextView textView = (TextView)view.findViewById(R.id.map_text);
      textView.setText(this.text);
      textView.setTypeface(typeface);
      textView.setTextColor(textColor);
      textView.setTextSize(textSize);
      return view;
   }
}
