/*
 * Wraps a recorded Picture and builds SnapshotResult objects from it, either alone or tied to the
 * original View as an overlay; construction and clip bounds are package-private.
 */
package app.picture;

import android.graphics.Picture;
import android.graphics.RectF;
import android.view.View;

public class SnapshotBuilder {
    private Picture picture;
    private RectF bounds;
    private RectF clipBounds = null;

    SnapshotBuilder(Picture picture, RectF bounds) {
        this.picture = picture;
        this.bounds = bounds;
    }

    public SnapshotResult createPictureView() {
        return new SnapshotResult(this.picture);
    }

    public SnapshotResult createOverlay(View originalView) {
        return new SnapshotResult(originalView, this.picture);
    }

    void setClipBounds(RectF clipBounds) {
        this.clipBounds = clipBounds;
    }
}
