package ads;

import androidx.lifecycle.MutableLiveData;

import com.talretix.vpn.tool.admob.AdvUnit;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import logging.AppLogs;

import kotlin.jvm.internal.Intrinsics;

/**
 * Load listener for an ad unit: caches the loaded ad in the AdManager
 * and marks the unit's status LiveData as "loaded" on success or failure.
 */
public final class AdvUnitLoadListener extends RewardedAdLoadCallback {
    final AdvUnit unit; // The ad unit to be loaded
    final AdManager manager; // The AdManager instance managing the ads

    // Constructor to initialize the ad unit and manager
    AdvUnitLoadListener(AdvUnit unit, AdManager manager) {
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
            // Failure still sets "loaded", which marks loading as ended. No ad is cached for the
            // unit on this path.
            statusLiveData.setValue("loaded");
        }
    }

    /**
     * Called when ad is successfully loaded
     * @param ad The loaded ad
     */
    @Override
    public void onAdLoaded(RewardedAd ad) {
        // Entry point for the success result.
        handleLoadedAd(ad);
    }

    /**
     * Writes into the same getLoadedAds map as AdvUnitLoadCallback, keyed by unit, so that map
     * holds ads of either type.
     */
    public void handleLoadedAd(RewardedAd ad) {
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
            // it in getLoadedAds.
            statusLiveData.setValue("loaded");
        }
    }
}
