// Stand-in for the SVG loader the app calls as app.picture.SvgPicture (a Sharp-like API, not served
// on Maven Central), on top of the served AndroidSVG library (com.caverock:androidsvg-aar): parses
// an SVG stream and shows it in an ImageView.
package app.picture;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.InputStream;

public class SvgPicture {

    private final SVG svg;

    private SvgPicture(SVG svg) {
        this.svg = svg;
    }

    /** Reads the whole stream; an unreadable SVG throws IllegalArgumentException. */
    public static SvgPicture fromStream(InputStream stream) {
        try {
            return new SvgPicture(SVG.getFromInputStream(stream));
        } catch (SVGParseException e) {
            throw new IllegalArgumentException("Invalid SVG", e);
        }
    }

    /**
     * Shows the picture in the view, on the view's thread; a software layer is used because a
     * PictureDrawable can't be drawn on a hardware canvas before API 28.
     */
    public void into(final ImageView view) {
        final PictureDrawable drawable = new PictureDrawable(svg.renderToPicture());
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                view.setImageDrawable(drawable);
            }
        });
    }
}
