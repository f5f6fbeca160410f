/*
 * Dialog fragment that gives BaseAlertDialog the error alert's layout, the "AlertError" tag and
 * its action button, and empties its view-ID cache when the view is destroyed.
 */
package alert;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import app.resources9.CreditLayoutResources;
import app.resources9.ViewIds;

public final class AlertErrorFragment extends BaseAlertDialog {
    private AppCompatActivity activity3;
    private Function0 callback;
    public Map viewIdCache = new LinkedHashMap();

    @Override
    public int getLayoutId() {
        return CreditLayoutResources.alert_error;
    }

    @Override
    public String getDialogTag() {
        return "AlertError";
    }

    @Override
    public TextView getActionView() {
        View view = getView();
        // This is null before the view exists or after it is destroyed, so callers must handle a
        // missing button.
        return view != null ? (TextView) view.findViewById(ViewIds.alert_error_button) : null;
    }

    public AlertErrorFragment(AppCompatActivity activity, Function0 callback) {
        super(activity, callback);
        this.activity3 = activity;
        this.callback = callback;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is emptied after the base class has torn down the view, so it holds no entries
        // tied to the old hierarchy.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        viewIdCache.clear();
    }
}
