package com.galsalin.zoomandroid.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.CollectionUtils;

public class AboutActivity$AboutFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.activity_about_app, viewGroup, false);
        ((TextView) inflate.findViewById(R.id.textView1)).setText(CollectionUtils.readAsset("terms_mkp.txt", getContext()));
        ((TextView) inflate.findViewById(R.id.textView2)).setText(CollectionUtils.readAsset("privacy.txt", getContext()));
        TextView textView = (TextView) inflate.findViewById(R.id.about_privacy_policy);
        if (AboutActivity.scrollToPrivacy) {
            inflate.post(new AboutActivity$AboutFragment$1(this, inflate, textView));
        }
        return inflate;
    }
}
