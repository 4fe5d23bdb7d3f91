/*
 * Stand-in for the afinal library's FinalBitmap (afinal is not served by any registry).
 * Only the members the app calls: create(Context) and display(...), which loads the image
 * URL on a background thread and sets the bitmap on the main thread.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class FinalBitmap {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	public void display(final ImageView imageView, final String url, int width, int height,
			Bitmap loadingBitmap, final Bitmap failBitmap) {
		if (loadingBitmap != null) {
			imageView.setImageBitmap(loadingBitmap);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap;
				try (InputStream in = new URL(url).openStream()) {
					bitmap = BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					bitmap = failBitmap;
				}
				final Bitmap shown = bitmap;
				if (shown != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(shown);
						}
					});
				}
			}
		}).start();
	}
}
