package ads;

import androidx.lifecycle.MutableLiveData;

import com.talretix.vpn.tool.admob.AdvUnit;

import logging.AppLogs;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Load callback for an ad unit: caches the loaded ad in the AdManager
 * and marks the unit's status LiveData as "loaded" on success or failure.
 */
public final class AdvUnitLoadCallback extends InterstitialAdLoadCallback {
    final AdvUnit unit; // The ad unit to be loaded
    final AdManager manager; // The AdManager instance managing the ads

    // Constructor to initialize the ad unit and manager
    AdvUnitLoadCallback(AdvUnit unit, AdManager manager) {
        this.unit = unit;
        this.manager = manager;
    }

    /**
     * Called when ad fails to load
     * @param error The error that occurred
     */
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        AppLogs.logger.log("~~~" + unit + " load failed->" + error.getMessage() + "~~~");

        // Remove ad unit from the units being loaded
        AdManager.getLoadingUnits(manager).remove(unit);

        // Get the status LiveData for the ad unit
        MutableLiveData statusLiveData = manager.getStatusLiveData().get(unit);

        // Update the status LiveData to indicate ad loading is complete
        if (statusLiveData != null) {
            // Failure also sets "loaded". The value means loading has ended, not that an ad
            // exists, since only success puts an ad into getLoadedAds.
            statusLiveData.setValue("loaded");
        }
    }

    /**
     * Called when ad is successfully loaded
     * @param ad The loaded ad
     */
    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // Entry point for the success result.
        handleLoadedAd(ad);
    }

    /**
     * Success path: the unit leaves the loading set, the ad is cached, then the status is
     * published.
     */
    public void handleLoadedAd(InterstitialAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        AppLogs.logger.log("~~~" + unit + " loaded~~~");

        // Remove ad unit from the units being loaded
        AdManager.getLoadingUnits(manager).remove(unit);

        // Cache the loaded ad
        manager.getLoadedAds().put(unit, ad);

        // Get the status LiveData for the ad unit
        MutableLiveData statusLiveData = manager.getStatusLiveData().get(unit);

        // Update the status LiveData to indicate ad loading is complete
        if (statusLiveData != null) {
            // This runs after the ad is cached, so an observer reacting to "loaded" already finds
            // the ad in getLoadedAds.
            statusLiveData.setValue("loaded");
        }
    }
}
