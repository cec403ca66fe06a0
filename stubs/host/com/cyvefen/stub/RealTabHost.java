/*
 * Part of the Android host stand-in: Robolectric's own shadows of TabHost, TabHost.TabSpec and
 * TabActivity keep tabs in lists of their own, give TabActivity a TabHost of their own and never
 * put a tab's indicator in the TabWidget; and Robolectric cannot start the activities that
 * LocalActivityManager embeds. Here the platform's TabHost, TabSpec and TabActivity run as they do
 * on a device, and LocalActivityManager starts each embedded activity once, through Robolectric, as
 * a screen whose window the tab shows. robolectric.properties installs these shadows.
 */
package com.cyvefen.stub;

import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.HashMap;
import java.util.Map;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(TabActivity.class)
	public static class Activity extends ShadowActivityGroup {
	}

	@Implements(LocalActivityManager.class)
	public static class Activities {

		private final Map<String, android.app.Activity> started = new HashMap<String, android.app.Activity>();
		private android.app.Activity current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			current = started.get(id);
			if (current == null) {
				Class<? extends android.app.Activity> screen = Class.forName(intent.getComponent().getClassName())
						.asSubclass(android.app.Activity.class);
				current = Robolectric.buildActivity(screen, intent).create().start().postCreate(null).resume().get();
				started.put(id, current);
			}
			return current.getWindow();
		}

		@Implementation
		protected android.app.Activity getCurrentActivity() {
			return current;
		}
	}
}
