/*
 * Holds one gallery entry: a thumbnail image, an optional larger image, an optional video and a
 * caption, which GalleryPagerAdapter and ImageFragment read.
 */
package app.gallery;

import com.galsalin.zoomnetwork.sharedmodels.ImageUrlDTO;
import com.galsalin.zoomnetwork.sharedmodels.MediaUrlDTO;

import java.io.Serializable;

/**
 * Serializable so GalleryPagerAdapter can store items in a fragment Bundle with putSerializable.
 */
public class GalleryItem implements Serializable {
    private ImageUrlDTO image;
    private ImageUrlDTO largeImage;
    private MediaUrlDTO video;
    private String caption;

    public ImageUrlDTO getImage() {
        return image;
    }

    public String getCaption() {
        return caption;
    }

    public ImageUrlDTO getLargeImage() {
        return largeImage;
    }

    public MediaUrlDTO getVideo() {
        return video;
    }

    public void setImage(ImageUrlDTO image) {
        this.image = image;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setLargeImage(ImageUrlDTO largeImage) {
        this.largeImage = largeImage;
    }
}
