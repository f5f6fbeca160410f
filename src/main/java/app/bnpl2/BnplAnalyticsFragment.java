/*
 * Returns the bnpl_anal title, description and image ids through the base class overrides, and
 * keeps a per-instance map from view id to the View found under getView(), emptied in
 * onDestroyView.
 */
package app.bnpl2;

import android.view.View;

import app.resources2.BnplBaseActivity;
import app.resources2.DrawableIds;
import app.resources2.StringIds;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BnplAnalyticsFragment extends BnplBaseActivity {
    public Map viewCache = new LinkedHashMap();

    @Override
    public Integer getTitleRes() {
        return StringIds.bnpl_anal_title;
    }

    @Override
    public Integer getDescriptionRes() {
        return StringIds.bnpl_anal_desc;
    }

    @Override
    public Integer getImageRes() {
        return DrawableIds.bnpl_anal_img;
    }
    public void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    /**
     * With no root view or no matching child it returns null and caches nothing, so a later call
     * tries the lookup again.
     */
    public View _$_findCachedViewById(int i) {
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        if (findViewById == null) {
            return null;
        }
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown, so cached Views from the old tree are dropped.
        _$_clearFindViewByIdCache();
    }
}
