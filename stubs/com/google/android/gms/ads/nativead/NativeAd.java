// Stand-in for the mobile ads SDK's NativeAd: a loaded native ad headed by its ad unit id, with plain assets.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;

public final class NativeAd {
    private final String headline;
    private final Image icon = new Image(new ColorDrawable(Color.rgb(0x1E, 0x88, 0xE5)));
    private final MediaContent mediaContent = new MediaContent(new ColorDrawable(Color.rgb(0x90, 0xA4, 0xAE)));
    // The listener of the loader that made this ad; a NativeAdView reports impression and clicks to it.
    final AdListener listener;
    boolean impressed;

    public NativeAd(String adUnitId, AdListener listener) {
        this.headline = adUnitId;
        this.listener = listener;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return "Stand-in native ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public static final class Image {
        private final Drawable drawable;

        private Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
