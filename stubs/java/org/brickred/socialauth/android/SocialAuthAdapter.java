// Stand-in for socialauth-android's SocialAuthAdapter (a sign-in service, not rebuilt): the share
// bar gets one button per provider; a tap signs in at once, and a status update is refused with
// 503, since no social network can be reached from here.
package org.brickred.socialauth.android;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public class SocialAuthAdapter {
    public enum Provider {
        FACEBOOK("facebook"), TWITTER("twitter"), EMAIL("share_mail");

        private final String name;

        Provider(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private final DialogListener listener;
    private final Map<Provider, Integer> providers = new LinkedHashMap<Provider, Integer>();
    private Provider current;

    public SocialAuthAdapter(DialogListener listener) {
        this.listener = listener;
    }

    public void addProvider(Provider provider, int drawable) {
        providers.put(provider, drawable);
    }

    public void addCallBack(Provider provider, String callbackUrl) {
    }

    public void enable(LinearLayout bar) {
        for (final Map.Entry<Provider, Integer> entry : providers.entrySet()) {
            ImageButton button = new ImageButton(bar.getContext());
            button.setImageResource(entry.getValue());
            button.setContentDescription(entry.getKey().toString());
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    current = entry.getKey();
                    Bundle values = new Bundle();
                    values.putString("provider", current.toString());
                    listener.onComplete(values);
                }
            });
            bar.addView(button);
        }
    }

    public void updateStatus(String message, SocialAuthListener<Integer> callback, boolean shareAll) {
        callback.onExecute(String.valueOf(current), 503);
    }
}
