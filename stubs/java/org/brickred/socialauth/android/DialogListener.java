/*
 * Stand-in for the sign-in and sharing library (socialauth-android), which no package registry
 * serves: see SocialAuthAdapter.
 */
package org.brickred.socialauth.android;

import android.os.Bundle;

/** Told how a sign-in ended. */
public interface DialogListener {

	void onComplete(Bundle values);

	void onError(SocialAuthError error);

	void onCancel();

	void onBack();
}
