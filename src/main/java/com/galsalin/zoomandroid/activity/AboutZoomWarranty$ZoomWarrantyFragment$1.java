package com.galsalin.zoomandroid.activity;

import android.content.Intent;
import androidx.fragment.app.DialogFragment;
import android.view.View;

class AboutZoomWarranty$ZoomWarrantyFragment$1 implements View.OnClickListener {
    final AboutZoomWarranty$ZoomWarrantyFragment fragment;

    AboutZoomWarranty$ZoomWarrantyFragment$1(AboutZoomWarranty$ZoomWarrantyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DialogFragment loginDialog = (DialogFragment) fragment.getFragmentManager().findFragmentByTag("com.galsalin.zoomandroid.dialog.login");
        if (loginDialog == null) {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            intent.putExtra("login.ga.origin", ((BaseNavigationDrawerActivity) fragment.getActivity()).getScreenName());
            fragment.startActivity(intent);
        }
    }
}
