// Stand-in for the mobile ads SDK's NativeAdView: holds a native ad's asset views, reports its impression and call-to-action clicks.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;

public class NativeAdView extends FrameLayout {
    private MediaView mediaView;
    private View iconView;
    private View headlineView;
    private View bodyView;
    private View callToActionView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    // A click on the registered call-to-action view counts as an ad click; the impression is
    // reported once per ad, on the main looper.
    public void setNativeAd(NativeAd ad) {
        AdListener listener = ad.listener;
        if (callToActionView != null) {
            callToActionView.setOnClickListener(view -> listener.onAdClicked());
        }
        if (!ad.impressed) {
            ad.impressed = true;
            new Handler(Looper.getMainLooper()).post(listener::onAdImpression);
        }
    }
}
