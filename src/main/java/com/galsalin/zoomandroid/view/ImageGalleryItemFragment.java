/*
 * Builds one page of an image gallery from its argument bundle. The boolean under
 * "gallery.image.superzoom" picks the zoomable layout or the plain product image layout, and the
 * item's image URL is then loaded asynchronously into the ImageView. In the plain layout a tap
 * opens ZoomImageGalleryActivity on the full large-image list at this page's position and, when an
 * origin source is given, reports the tap to AnalyticsTracker.
 */
package com.galsalin.zoomandroid.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galsalin.api.application.core.dto.ImageUrlDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.activity.ZoomImageGalleryActivity;
import com.galsalin.zoomandroid.models.GalleryItem;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.ImageLoadTask;
import com.galsalin.zoomandroid.util.StringUtils;

import java.util.ArrayList;

public class ImageGalleryItemFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        boolean isSuperZoom = false;
        if (args != null) {
            isSuperZoom = args.getBoolean("gallery.image.superzoom", false);
        }
        View view = isSuperZoom
                ? inflater.inflate(R.layout.include_zoomable_image_item, container, false)
                : inflater.inflate(R.layout.product_image_item, container, false);
        // Without arguments the inflated layout is returned empty, with no image and no click
        // handler.
        if (args == null)
            return view;

        // Passed unchanged with largeImages to the zoom activity, under the same extra keys this
        // fragment reads.
        final int position = args.getInt("gallery.image.position");
        final GalleryItem galleryItem = (GalleryItem) args.getSerializable("gallery.item");
        final ArrayList<GalleryItem> largeImages = (ArrayList<GalleryItem>) args.getSerializable("gallery.large.imgs");
        final String originSrc = args.getString("gallery.origin.src");

        ImageView prodImage = (ImageView) view.findViewById(R.id.prod_ProdImage);

        if (galleryItem != null) {
            ImageUrlDTO largeImageDTO = galleryItem.getImageDTO();
            if (largeImageDTO != null) {
                String imageUrl = largeImageDTO.getUrl();
                // The URL is stored as the view's tag before the load starts, and a view whose tag
                // already equals the URL is not loaded again.
                if (!StringUtils.isEmpty(imageUrl) && !imageUrl.equals(prodImage.getTag())) {
                    prodImage.setTag(imageUrl);
                    new ImageLoadTask().execute(prodImage);
                }
            }

            if (!isSuperZoom) {
                prodImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (galleryItem != null) {
                            final Activity activity = getActivity();
                            final String label = galleryItem.getImageLabel();

                            //
                            // abrir a imagem grande antes de mais nada...
                            //
                            if (galleryItem.getLargeImageDTO() != null) {
                                final Intent dialogIntent = new Intent(activity, ZoomImageGalleryActivity.class);
                                dialogIntent.putExtra("gallery.large.imgs", largeImages);
                                dialogIntent.putExtra("gallery.image.position", position);
                                startActivity(dialogIntent);
                                // Called right after startActivity so the fade pair replaces the
                                // default transition.
                                activity.overridePendingTransition(R.anim.fade_in_400, R.anim.fade_out);
                            }

                            if (!StringUtils.isEmpty(originSrc)) {
                                // The category string is formatted with originSrc; the label is
                                // the item's image label.
                                String category = activity.getString(R.string.ga_zoom_base_category, originSrc);
                                String action = activity.getString(R.string.ga_zoom_prod_photo_action);
                                AnalyticsTracker.sendEvent(activity, category, action, label, null);
                            }
                        }
                    }
                });
            }
        }

        return view;
    }
}
