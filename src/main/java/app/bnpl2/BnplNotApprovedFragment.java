/*
 * Overrides the base class getters to hand back the bnpl_not_available title, description and
 * image ids, and caches Views found by id under getView() until the view is destroyed.
 */
package app.bnpl2;

import android.view.View;

import app.resources2.BnplBaseActivity;
import app.resources2.DrawableIds;
import app.resources2.StringIds;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BnplNotApprovedFragment extends BnplBaseActivity {
    public Map viewCache = new LinkedHashMap();

    @Override
    public Integer getTitleRes() {
        return StringIds.bnpl_not_available_title;
    }

    @Override
    public Integer getDescriptionRes() {
        return StringIds.bnpl_not_available_desc;
    }

    @Override
    public Integer getImageRes() {
        return DrawableIds.bnpl_not_available_img;
    }
    public void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    /**
     * A cache hit returns at once; a null root or a failed lookup yields null without storing
     * anything, so only found Views are kept.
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
        // Emptying the map here stops Views from a torn-down layout being returned if the view is
        // created again.
        _$_clearFindViewByIdCache();
    }
}
