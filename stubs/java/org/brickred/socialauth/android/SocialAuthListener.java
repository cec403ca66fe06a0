/*
 * Stand-in for the sign-in and sharing library (socialauth-android), which no package registry
 * serves: see SocialAuthAdapter.
 */
package org.brickred.socialauth.android;

/** Told the outcome of a request sent to a provider. */
public interface SocialAuthListener<T> {

	void onExecute(String provider, T t);

	void onError(SocialAuthError e);
}
