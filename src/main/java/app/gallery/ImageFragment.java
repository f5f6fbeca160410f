/*
 * Builds one gallery page from its Bundle arguments: the superzoom flag picks one of two layouts,
 * the item's image URL is loaded into the prod_ProdImage view, and in non-zoom mode a tap on that
 * view sends an analytics event. With no arguments the inflated layout is returned with nothing
 * loaded and no listener.
 */
package app.gallery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.galsalin.zoomnetwork.sharedmodels.ImageUrlDTO;

import app.format.FormatUtils;
import app.image.ImageLoader;
import app.resources7.LayoutIds;
import app.resources7.StringIds;
import app.resources7.ViewIds;
import analytics2.AnalyticsHelper;

import java.util.ArrayList;

public class ImageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        boolean superZoom = false;
        if(bundle != null){
            // A missing key or missing arguments both give the non-zoom layout.
            superZoom = bundle.getBoolean("gallery.image.superzoom", false);
        }
        View v;
        if (superZoom) {
            v = inflater.inflate(LayoutIds.offerpage_include_zoomable_image_item, container, false);
        } else {
            v = inflater.inflate(LayoutIds.product_image_item, container, false);
        }

        if(bundle != null) {
            bundle.getInt("gallery.image.position");

            final GalleryItem item = (GalleryItem) bundle.getSerializable("gallery.item");
            @SuppressWarnings("unchecked")
            final ArrayList<GalleryItem> largeImages = (ArrayList<GalleryItem>) bundle.getSerializable("gallery.large.imgs");
            final String originSrc = bundle.getString("gallery.origin.src");

            // Both layouts must contain this view id; the loader call and the listener use it
            // without a null check.
            ImageView mImageThumb = (ImageView) v.findViewById(ViewIds.prod_ProdImage);

            if (item != null) {

                String url;
                ImageUrlDTO imageUrlDTO = item.getImage();
                if (imageUrlDTO != null) {
                    url = imageUrlDTO.getUrl();
                    // A null image DTO or a blank URL skips loading, leaving the view as inflated.
                    if (!FormatUtils.instance.isBlank(url)) {
                        // The superZoom flag is passed to the loader as well.
                        ImageLoader.INSTANCE.loadImageSkipMemory(getContext(), url, mImageThumb, superZoom);
                    }
                }

                if (!superZoom) {
                    mImageThumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item == null) {
                                return;
                            }

                            // The hosting activity resolves both string resources below.
                            Context context = getActivity();
                            String caption = item.getCaption();
                            // Tracking happens only with a non-blank originSrc, which fills the
                            // format argument of the category string; the caption, which may be
                            // null, follows the action.
                            if(!FormatUtils.instance.isBlank(originSrc)){
                                // Track the photo tap
                                AnalyticsHelper.instance.trackEventWithValue(context,
                                            context.getString(app.resources7.StringIds.ga_zoom_base_category, originSrc),
                                            context.getString(app.resources7.StringIds.ga_zoom_prod_photo_action),
                                            caption, null);
                            }
                        }
                    });
                }

            }
        }
        return v;
    }
}
