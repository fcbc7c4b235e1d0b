/*
 * Downloads an image from a url on a new background thread and decodes it into a Bitmap. It then
 * posts the result to the main looper, which sets it on the holder's logo view only if that view's
 * tag still equals the url. The tag is set before the thread starts, so a recycled row that has
 * since been given another url ignores the late download.
 */
package com.bridetra.platform.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.bridetra.platform.adapter.NumberBoxAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Objects;

/**
 * Fetches a row's image off the main thread and shows it in the row if the row still shows that
 * url.
 */
public class ImageLoader {
    /**
     * Posts through this handler run on the main thread, so the logo view is only touched from the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void loadImage(final String url, NumberBoxAdapter adapter, final NumberBoxAdapter.NumberBoxHolder holder) {
        holder.logoImage.setTag(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(url).openStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final Bitmap image = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (Objects.equals(url, holder.logoImage.getTag())) {
                            holder.logoImage.setImageBitmap(image);
                        }
                    }
                });
            }
        }).start();
    }
}
