package app.picture;

import android.graphics.Picture;
import android.view.View;

/**
 * A recorded picture, paired with the view it stands in for when built as an overlay.
 */
public class SnapshotResult {
    private final View view;
    private final Picture picture;

    SnapshotResult(Picture picture) {
        this(null, picture);
    }

    SnapshotResult(View view, Picture picture) {
        this.view = view;
        this.picture = picture;
    }
}
