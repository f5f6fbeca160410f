package com.galsalin.zoomandroid.activity;

import android.view.View;
import android.widget.TextView;

class AboutActivity$AboutFragment$1 implements Runnable {
    final AboutActivity$AboutFragment fragment;
    final TextView privacyTextView;
    final View scrollView;

    AboutActivity$AboutFragment$1(AboutActivity$AboutFragment fragment, View view, TextView textView) {
        this.fragment = fragment;
        scrollView = view;
        privacyTextView = textView;
    }

    @Override
    public void run() {
        scrollView.scrollTo(0, privacyTextView.getTop() - 30);
    }
}
