package com.cyvefen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows pictures from the web service in image views, loading them off the main thread.
 */
public class ImageLoader
{
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context)
	{
	}

	/**
	 * Shows stubId at once and the picture at url once it has been loaded. A picture that cannot be
	 * loaded leaves the stub in place.
	 */
	public void DisplayImage(final String url, int stubId, final ImageView imageView)
	{
		imageView.setImageResource(stubId);
		executor.execute(new Runnable()
		{
			public void run()
			{
				try
				{
					InputStream input = new URL(url).openStream();
					final Bitmap bitmap;
					try
					{
						bitmap = BitmapFactory.decodeStream(input);
					}
					finally
					{
						input.close();
					}
					if (bitmap != null)
					{
						handler.post(new Runnable()
						{
							public void run()
							{
								imageView.setImageBitmap(bitmap);
							}
						});
					}
				}
				catch (Exception e)
				{
					Log.e("Exception ==> ", e.toString());
				}
			}
		});
	}
}
