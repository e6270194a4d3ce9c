/*
 * Downloads an image by HTTP GET on an AsyncTask worker thread and decodes it to a Bitmap. Back on
 * the main thread, it sets the bitmap on an ImageView, if one was given and is still reachable,
 * and passes it to a BitmapCallback. The view is held through a WeakReference, so a pending task
 * does not keep it alive. An empty url, a non-200 response, a network error or running out of
 * memory while decoding all yield a null bitmap, which the view skips but the callback still
 * receives.
 */
package com.business.lock.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoadTask extends AsyncTask {


    private WeakReference<ImageView> imageRef;
    private String url;
    private Context context;
    private BitmapCallback listener;


    public ImageLoadTask(Context context, String url, BitmapCallback listener) {

        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.imageRef = null;
        this.url = url;
        this.listener = listener;
    }

    public ImageLoadTask(Context context, String url) {

        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.imageRef = null;
        this.url = url;
    }


    /**
     * A null view leaves both context and imageRef null.
     */
    public ImageLoadTask(ImageView imageView, String imageUrl) {
        if (imageView != null) {
            this.context = imageView.getContext().getApplicationContext();
            imageRef = new WeakReference<ImageView>(imageView);
        }
        this.url = imageUrl;
    }

    public ImageLoadTask(String url, BitmapCallback listener, ImageView imageView) {
        if (imageView != null) {
            this.context = imageView.getContext().getApplicationContext();
            this.imageRef = new WeakReference<ImageView>(imageView);
        }
        this.url = url;
        this.listener = listener;
    }


    /**
     * params is ignored; connect and read each time out after 8000 ms.
     */
    protected Bitmap decodeBitmap(Void... params) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(this.url)) {
            InputStream is = null;
            try {


                URL url = new URL(this.url);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(8000);
                conn.setReadTimeout(8000);
                // Any status other than 200 leaves bitmap null.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = conn.getInputStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(is);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        bitmap = null;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                // The stream is closed whether decoding succeeded or threw.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return bitmap;
    }


    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }


    protected void showBitmap(Bitmap bitmap) {

        if (this.imageRef != null) {
            ImageView imageView = this.imageRef.get();
            // A null bitmap is not set, so the view keeps whatever it showed before.
            if (imageView != null && bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
        // The callback receives the bitmap even when it is null, so listeners must handle null.
        if (listener != null) {
            listener.onBitmapLoaded(bitmap);
        }
    }

    /**
     * Runs on the worker thread; the arguments passed to execute are ignored.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return decodeBitmap();
    }

    /**
     * Runs on the main thread, where touching the ImageView is allowed.
     */
    @Override
    protected void onPostExecute(Object o) {
        showBitmap((Bitmap) o);
    }
}
