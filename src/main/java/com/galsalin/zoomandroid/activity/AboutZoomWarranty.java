/*
 * Shows the warranty information screen inside the navigation drawer. The fragment inflates its
 * layout once in onCreateView and re-checks login state through ActivityStateHelper on every
 * onResume. The check runs again when the user comes back from LoginActivity. A logged-in user
 * sees a title with their name and the "enter" view is hidden. Otherwise that view gets a listener
 * that starts LoginActivity, unless the login dialog fragment is already present.
 */
package com.galsalin.zoomandroid.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;

public class AboutZoomWarranty extends BaseNavigationDrawerActivity implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Any click routed to the activity closes it.
        finish();
    }

    @Override
    protected Fragment createFragment() {
        return new ZoomWarrantyFragment();
    }

    @Override
    public int getNavigationId() {
        return 8;
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public boolean showToolbarTitle() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSearchItem();
        refreshDrawer();
        setToolbarTitle(getString(R.string.zoom_warranty));
    }

    @Override
    public String getScreenName() {
        return "AboutZoomWarranty";
    }

    public static class ZoomWarrantyFragment extends Fragment {
        /**
         * Kept so onResume can find the views; it is set in onCreateView, which runs before
         * onResume.
         */
        View rootView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.activity_about_zoom_warranty, container, false);
            return rootView;
        }

        @Override
        public void onResume() {
            super.onResume();
            final CustomTypeFaceTextView enterZoom = (CustomTypeFaceTextView) rootView.findViewById(R.id.zoom_warranty_enter_zoom);
            CustomTypeFaceTextView title = (CustomTypeFaceTextView) rootView.findViewById(R.id.zoom_warranty_title);
            ActivityStateHelper activityStateHelper = new ActivityStateHelper(getContext());
            if (activityStateHelper.isLoggedIn()) {
                // The user name fills the placeholder in the string resource; the enter view is
                // hidden because no login is needed.
                title.setText(getString(R.string.x_zoom_warranty_is_active, activityStateHelper.getUserName()));
                enterZoom.setVisibility(View.GONE);
            } else {
                // A new listener is attached on each resume and replaces the previous one.
                enterZoom.setOnClickListener(new EnterZoomClickListener(this));
            }
        }

        static class EnterZoomClickListener implements View.OnClickListener {
            final ZoomWarrantyFragment fragment;

            EnterZoomClickListener(ZoomWarrantyFragment fragment) {
                this.fragment = fragment;
            }

            @Override
            public void onClick(View view) {
                // Looks up the login dialog by its fragment tag; when it is already in the
                // fragment manager nothing is started, so two login prompts cannot stack.
                DialogFragment loginDialog = (DialogFragment) fragment.getFragmentManager().findFragmentByTag("com.galsalin.zoomandroid.dialog.login");
                if (loginDialog == null) {
                    Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
                    // Passes this screen's name as the origin of the login; the cast requires the
                    // host activity to be a BaseNavigationDrawerActivity.
                    intent.putExtra("login.ga.origin", ((BaseNavigationDrawerActivity) fragment.getActivity()).getScreenName());
                    fragment.startActivity(intent);
                }
            }
        }
    }
}
