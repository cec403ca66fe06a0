/*
 * Part of the Android host stand-in: starts the app the way a device does, under Robolectric, with
 * the web-service stand-in running. It resolves the manifest's MAIN/LAUNCHER activity, creates and
 * resumes it, lets its background work finish, and follows each activity it starts. For every
 * screen it prints the texts shown and writes a picture to target/screens/. It asserts nothing;
 * run it with: mvn test -Dtest=StartApp
 */
package com.cyvefen.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	private static final File SCREENS = new File("target/screens");
	private int shown = 0;

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The device's part: the id the telephony service reports.
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		SCREENS.mkdirs();
		Intent next = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		while (next != null && shown < 10) {
			System.out.println("== starting " + next.getComponent().getShortClassName());
			Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			settle(activity);
			show(activity.getLocalClassName(), activity.getWindow().getDecorView());
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog.isShowing()) {
					show(activity.getLocalClassName() + "-dialog", dialog.getWindow().getDecorView());
				}
			}
			next = shadowOf(activity).getNextStartedActivity();
		}
	}

	/**
	 * Runs the main looper until the screen starts another one, or until the app's background work
	 * has finished and the main looper has nothing left to do; at most two minutes.
	 */
	private static void settle(Activity activity) throws InterruptedException {
		long end = System.currentTimeMillis() + 120000;
		int quiet = 0;
		while (System.currentTimeMillis() < end && shadowOf(activity).peekNextStartedActivity() == null && quiet < 3) {
			shadowOf(Looper.getMainLooper()).idle();
			quiet = !working() && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
			Thread.sleep(50);
		}
	}

	/** Whether an AsyncTask is queued or running, or another thread is running the app's code. */
	private static boolean working() {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		if (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()) {
			return true;
		}
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				if (thread.getKey() != Thread.currentThread() && !frame.getClassName().startsWith("com.cyvefen.stub.")
						&& (frame.getClassName().startsWith("com.cyvefen.") || frame.getClassName().startsWith("info.androidhive."))) {
					return true;
				}
			}
		}
		return false;
	}

	private void show(String name, View root) throws Exception {
		System.out.println("-- " + name + ": " + texts(root));
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() > 0 ? root.getWidth() : 360, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight() > 0 ? root.getHeight() : 640, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File(SCREENS, String.format("%02d-%s.png", ++shown, name));
		FileOutputStream output = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		output.close();
		System.out.println("   picture: " + file);
	}

	/** The texts of the shown text views, in layout order. */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
