// Stand-in for afinal's FinalBitmap: loads an image URL into an ImageView in the background.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import net.tsz.afinal.bitmap.core.BitmapDecoder;
import net.tsz.afinal.bitmap.download.SimpleDownloader;

public class FinalBitmap {

	private static final ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "FinalBitmap");
			thread.setDaemon(true);
			return thread;
		}
	});

	/** The last URL asked for per view; read and written on the main thread only. */
	private static final Map<View, String> pendingUrls = new WeakHashMap<View, String>();

	private final Context context;
	private int loadfailImage;

	private FinalBitmap(Context context) {
		this.context = context;
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public FinalBitmap configLoadfailImage(int resId) {
		loadfailImage = resId;
		return this;
	}

	public void display(View view, String uri) {
		display(view, uri, 0, 0);
	}

	/**
	 * Each call downloads and decodes the image again, because this stub keeps no cache; afinal's
	 * FinalBitmap caches bitmaps in memory and on disk.
	 */
	public void display(final View view, final String uri, final int width, final int height) {
		if (view == null || uri == null || uri.length() == 0) {
			return;
		}
		pendingUrls.put(view, uri);
		final Handler handler = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				byte[] data = new SimpleDownloader().download(uri);
				final Bitmap bitmap = data == null ? null
						: BitmapDecoder.decodeSampledBitmapFromByteArray(data, width, height);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A view that is not an ImageView gets nothing here, while afinal's
						// FinalBitmap sets the image as that view's background.
						if (!uri.equals(pendingUrls.get(view)) || !(view instanceof ImageView)) {
							return;
						}
						pendingUrls.remove(view);
						if (bitmap != null) {
							((ImageView) view).setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
						} else if (loadfailImage != 0) {
							((ImageView) view).setImageResource(loadfailImage);
						}
					}
				});
			}
		});
	}
}
