package app.format;

import android.util.SparseArray;
import android.view.View;

public abstract class ViewFinder {

    /**
     * Localiza uma view dentro do layout com cache de view no root.
     *
     * @param root - view pai onde uma subview vai ser localizada
     * @param id   - id da subview a ser localizada
     */
    public static View findViewCached(final View root, int id) {

        // The cache lives in root's tag, so that tag must hold nothing but this SparseArray.
        SparseArray<View> sparseViewArray = (SparseArray<View>) root.getTag();

        if (sparseViewArray == null) {
            sparseViewArray = new SparseArray<>();
            root.setTag(sparseViewArray);
        }

        View view = sparseViewArray.get(id);

        // A missing id caches null, so it is looked up again on the next call.
        if (view == null) {
            view = root.findViewById(id);
            sparseViewArray.put(id, view);
        }

        return view;
    }
}
