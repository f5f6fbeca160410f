package com.galsalin.zoomandroid.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the image whose URL is the view's tag and shows it there. The bitmap is set only if the
 * tag still holds that URL when it arrives (a recycled view may have moved on to another image).
 */
public class ImageLoadTask extends AsyncTask<ImageView, Void, Bitmap> {

    private static final String logTag = ImageLoadTask.class.getSimpleName();

    private ImageView imageView;
    private String url;

    @Override
    protected Bitmap doInBackground(ImageView... views) {
        imageView = views[0];
        Object tag = imageView.getTag();
        url = tag != null ? tag.toString() : null;
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.e(logTag, "could not load " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null && imageView != null && url != null && url.equals(imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
