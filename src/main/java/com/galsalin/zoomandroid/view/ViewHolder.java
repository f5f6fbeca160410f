package com.galsalin.zoomandroid.view;

import android.util.SparseArray;
import android.view.View;

/**
 * Looks up a child view once and keeps it in the parent's tag, so list rows and dialogs that are
 * bound again find their views without walking the tree.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> holder = (SparseArray<View>) view.getTag(com.galsalin.zoomandroid.R.id.view_holder_tag);
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(com.galsalin.zoomandroid.R.id.view_holder_tag, holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
