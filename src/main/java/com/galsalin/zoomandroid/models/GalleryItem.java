/*
 * Describes one entry of a media gallery: a normal image, a large image, a video and a text label.
 * Jackson ignores unknown JSON properties when reading it.
 */
package com.galsalin.zoomandroid.models;

import com.galsalin.api.application.core.dto.ImageUrlDTO;
import com.galsalin.api.application.core.dto.MediaUrlDTO;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GalleryItem implements Serializable {

    /**
     * Each media field may be null, so an entry can carry an image, a video or both, and callers
     * choose which to show.
     */
    private ImageUrlDTO imageDTO;
    private ImageUrlDTO largeImageDTO;
    private MediaUrlDTO videoDTO;
    private String imageLabel;

    public ImageUrlDTO getImageDTO() {
        return imageDTO;
    }

    public String getImageLabel() {
        return imageLabel;
    }

    public ImageUrlDTO getLargeImageDTO() {
        return largeImageDTO;
    }

    public MediaUrlDTO getVideoDTO() {
        return videoDTO;
    }

    public void setImageDTO(ImageUrlDTO imageDTO) {
        this.imageDTO = imageDTO;
    }

    public void setImageLabel(String imageLabel) {
        this.imageLabel = imageLabel;
    }

    public void setLargeImageDTO(ImageUrlDTO largeImageDTO) {
        this.largeImageDTO = largeImageDTO;
    }

    public void setVideoDTO(MediaUrlDTO videoDTO) {
        this.videoDTO = videoDTO;
    }
}
