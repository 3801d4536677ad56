/* Stand-in for Glide: with(context).load(url).into(imageView) fetches the URL on a background thread,
   decodes it with BitmapFactory and sets it on the UI thread; a failed load leaves the view as it is. */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class Glide {

    public static Glide with(Context context) {
        return new Glide();
    }

    public Request load(String url) {
        return new Request(url);
    }

    public static final class Request {
        private final String url;

        Request(String url) {
            this.url = url;
        }

        /**
         * Earlier loads into the same view are not cancelled, so a slower one can land last; Glide
         * clears a view's previous request first.
         */
        public void into(ImageView view) {
            Handler main = new Handler(Looper.getMainLooper());
            Thread loader = new Thread(() -> {
                Bitmap bitmap = fetch();
                if (bitmap != null) main.post(() -> view.setImageBitmap(bitmap));
            }, "glide-load");
            loader.setDaemon(true);
            loader.start();
        }

        private Bitmap fetch() {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.w("Glide", "load failed: " + url, e);
                return null;
            }
        }
    }
}
