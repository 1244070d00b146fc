/*
 * Shows a titled list of phone numbers, mail addresses or map entries built from one content
 * string, and turns a tap on a row into the matching action. The type picks one of three adapters.
 * The type, the content string and the screen id also go to a ListItemClickListener, which hands
 * them to a new ListActionThread on each tap. The application reference kept here is what that
 * thread uses for map navigation.
 */
package com.miralio.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.miralio.MiraLioApplication;
import com.miralio.activities.AveActivity;
import com.miralio.adapters.MailAddressAdapter;
import com.miralio.adapters.MapTextAdapter;
import com.miralio.adapters.PhoneNumberAdapter;
import com.miralio.layouts.Forms;
import com.miralio.widget.FormFieldView;

public final class ListFormView extends FormFieldView {
    protected ListView listView;
    protected TextView titleView;
    MiraLioApplication application;
    /**
     * At most one of these three adapters is set, according to the type, and the other two stay
     * null.
     */
    private PhoneNumberAdapter primaryAdapter;
    private MailAddressAdapter secondaryAdapter;
    private MapTextAdapter tertiaryAdapter;

    public ListFormView(final Context context, String title, String type,
                        String contentField, Drawable drawable,
                        final Typeface typeface, final int textColor,
                        final int textSize, int padding, final int screenId,
                        final AveActivity activity) {
        super(context, title, drawable, padding, activity, "list");
        // The context must be an Activity whose application is a MiraLioApplication, or these
        // casts throw. Map taps use this reference.
        application = (MiraLioApplication) ((Activity) context).getApplication();

        listView = new ListView(context);

        // A type that matches none of the three leaves the list without an adapter, so it shows no
        // rows.
        if (type.equals(Forms.phoneType)) {
            primaryAdapter = new PhoneNumberAdapter(context, contentField, typeface, textColor, textSize);
            listView.setAdapter(primaryAdapter);
        } else if (type.equals(Forms.emailType)) {
            secondaryAdapter = new MailAddressAdapter(context, contentField, typeface, textColor, textSize);
            listView.setAdapter(secondaryAdapter);
        } else if (type.equals(Forms.mapType)) {
            tertiaryAdapter = new MapTextAdapter(context, contentField, typeface, textColor, textSize);
            listView.setAdapter(tertiaryAdapter);
        }

        // The whole content string is the tap target, whichever row is tapped.
        listView.setOnItemClickListener(new ListItemClickListener(this, type, contentField, context, screenId));

        titleView = new TextView(context);
        titleView.setText(title);

        titleView.setTypeface(typeface);
        titleView.setTextColor(textColor);
        titleView.setTextSize(textSize);

        // Applied only to the list view; the title view keeps default layout parameters.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        listView.setLayoutParams(params);

        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(titleView);
        layout.addView(listView);
    }

}
