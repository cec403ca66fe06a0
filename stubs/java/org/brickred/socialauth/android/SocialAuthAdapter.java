/*
 * Stand-in for the sign-in and sharing library (socialauth-android), which no package registry
 * serves. No sign-in service can be reached here, so it signs nobody in and posts nothing:
 * authorize() completes at once with the provider's name, and updateStatus() answers that the
 * message was not posted.
 */
package org.brickred.socialauth.android;

import android.content.Context;
import android.os.Bundle;

import java.net.HttpURLConnection;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

public class SocialAuthAdapter {

	public enum Provider {
		FACEBOOK, TWITTER, GOOGLE, FOURSQUARE, SALESFORCE, YAMMER;

		/** The provider's name in lower case, such as "twitter". */
		@Override
		public String toString() {
			return name().toLowerCase(Locale.US);
		}
	}

	private final DialogListener listener;
	private final Map<Provider, String> callbacks = new EnumMap<Provider, String>(Provider.class);
	private Provider current;

	public SocialAuthAdapter(DialogListener listener) {
		this.listener = listener;
	}

	/** Sets the address the provider returns to after signing in. */
	public void addCallBack(Provider provider, String callBack) {
		callbacks.put(provider, callBack);
	}

	/** Completes with the provider's name under "provider". */
	public void authorize(Context context, Provider provider) {
		current = provider;
		Bundle values = new Bundle();
		values.putString("provider", provider.toString());
		listener.onComplete(values);
	}

	/**
	 * Answers with the provider's name and HTTP 503 (service unavailable): the message was not
	 * posted. Without a provider signed in first, it answers with an error.
	 */
	public void updateStatus(String message, SocialAuthListener<Integer> listener, boolean shareAll) {
		if (current == null) {
			listener.onError(new SocialAuthError("No provider is signed in", null));
		} else {
			listener.onExecute(current.toString(), HttpURLConnection.HTTP_UNAVAILABLE);
		}
	}
}
