// Stand-in for socialauth-android's SocialAuthError (a sign-in service).
package org.brickred.socialauth.android;

public class SocialAuthError extends Exception {
    public SocialAuthError(String message) {
        super(message);
    }
}
