/*
 * Broadcast receiver that shows the string under the "message" extra of each received intent as a
 * long toast, using the receiving context.
 */
package com.miralio.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class MessageReceiver extends BroadcastReceiver
{  MessageReceiver(MainActivity activity)
	    {
	        this.activity = activity;
	    }

	    
	    @Override
	    public void onReceive(Context context, Intent intent)
	    {
	        Toast.makeText(context, intent.getExtras().getString("message"), Toast.LENGTH_LONG).show();
	    }

	    final MainActivity activity;
}
