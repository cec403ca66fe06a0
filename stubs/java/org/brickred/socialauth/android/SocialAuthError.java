/*
 * Stand-in for the sign-in and sharing library (socialauth-android), which no package registry
 * serves: see SocialAuthAdapter.
 */
package org.brickred.socialauth.android;

/** A failed sign-in or provider request. */
public class SocialAuthError extends Exception {

	private static final long serialVersionUID = 1L;

	public SocialAuthError(String message, Exception cause) {
		super(message, cause);
	}
}
