package com.galsalin.zoomandroid.util;

import android.os.AsyncTask;
import android.widget.ImageView;

import app.image.ImageLoader;

/**
 * Loads the image whose URL is the view's tag into the view, through the app's image loader
 * (which keeps its own request in the tag and drops a recycled view's earlier load).
 */
public class ImageLoadTask extends AsyncTask<ImageView, Void, ImageView> {

    @Override
    protected ImageView doInBackground(ImageView... views) {
        return views[0];
    }

    @Override
    protected void onPostExecute(ImageView imageView) {
        Object tag = imageView.getTag();
        if (tag != null) {
            imageView.setTag(null);
            ImageLoader.INSTANCE.loadImage(imageView.getContext(), tag.toString(), imageView);
        }
    }
}
