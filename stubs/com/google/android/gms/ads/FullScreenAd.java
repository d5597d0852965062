// Stand-in for what the mobile ads SDK's full-screen ads share: loads and shows on the main looper, no network, once per ad.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback = new FullScreenContentCallback() { };
    private boolean shown;

    // Every ad format loads so: an empty or null ad unit id fails; any other succeeds.
    protected static void load(String adUnitId, Runnable loaded, Consumer<LoadAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                failed.accept(new LoadAdError("No ad unit id"));
            } else {
                loaded.run();
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    // Showed and impression at once; on the next turn of the main looper beforeDismiss, then dismissed.
    protected void show(Runnable beforeDismiss) {
        FullScreenContentCallback callback = this.callback;
        if (shown) {
            callback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown"));
            return;
        }
        shown = true;
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
        new Handler(Looper.getMainLooper()).post(() -> {
            beforeDismiss.run();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
