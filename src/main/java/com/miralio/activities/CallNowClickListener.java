/*
 * Opens the phone dialer for the current screen's phone number when the view is tapped. The number
 * is read on each tap from the shared static AveActivity.currentScreenJson.
 */
package com.miralio.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONException;

final class CallNowClickListener implements View.OnClickListener  {
	final aveCallNowView callNowView;
	 CallNowClickListener(aveCallNowView callNowView) {
			this.callNowView = callNowView;
		}
		  
	@Override
    public final void onClick(View v) {
		
		try {
			// A missing key makes getString throw, and the catch only prints it. A JSON null reads
			// back as the text "null", and this check skips that case.
			if (AveActivity.currentScreenJson.getString("phoneNumber") != null &&
				!AveActivity.currentScreenJson.getString("phoneNumber").equals("null"))	{
					
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse("tel:" + AveActivity.currentScreenJson.getString("phoneNumber")));
				
				callNowView.context.startActivity(intent);
						
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
