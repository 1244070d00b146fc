// Stand-in for socialauth-android's SocialAuthListener (a sign-in service): the result of a call.
package org.brickred.socialauth.android;

public interface SocialAuthListener<T> {
    void onExecute(String provider, T result);
}
