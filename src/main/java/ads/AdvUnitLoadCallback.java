package ads;

import androidx.lifecycle.b0_2;

import com.talretix.vpn.tool.admob.AdvUnit;

import logging.AppLog;
import logging.Logger;

import u9.l_2;

import x4.b_2;

/**
 * Load callback for an ad unit: caches the loaded ad in the AdManager
 * and marks the unit's status LiveData as "loaded" on success or failure.
 */
public final class AdvUnitLoadCallback extends b_2 {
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
    public void a(o4.k_2 error) {
        l_2.e(error, "error");
        Logger logger = AppLog.logger;
        String errorCode = error.c();
        logger.log("~~~" + unit + " load failed->" + errorCode + "~~~");

        // Remove ad unit from the units being loaded
        AdManager.getLoadingUnits(manager).remove(unit);

        // Get the status LiveData for the ad unit
        b0_2 statusLiveData = (b0_2) manager.getStatusLiveData().get(unit);

        // Update the status LiveData to indicate ad loading is complete
        if (statusLiveData != null) {
            // Failure also sets "loaded". The value means loading has ended, not that an ad
            // exists, since only success puts an ad into getLoadedAds.
            statusLiveData.l("loaded");
        }
    }

    /**
     * Called when ad is successfully loaded
     * @param obj The loaded ad
     */
    @Override
    public void b(Object obj) {
        // Entry point for the generic success result; the cast expects an x4.a_2 ad.
        handleLoadedAd((x4.a_2) obj);
    }

    /**
     * Success path: the unit leaves the loading set, the ad is cached, then the status is
     * published.
     */
    public void handleLoadedAd(x4.a_2 ad) {
        l_2.e(ad, "ad");
        AppLog.logger.log("~~~" + unit + " loaded~~~");

        // Remove ad unit from the units being loaded
        AdManager.getLoadingUnits(manager).remove(unit);

        // Cache the loaded ad
        manager.getLoadedAds().put(unit, ad);

        // Get the status LiveData for the ad unit
        b0_2 statusLiveData = (b0_2) manager.getStatusLiveData().get(unit);

        // Update the status LiveData to indicate ad loading is complete
        if (statusLiveData != null) {
            // This runs after the ad is cached, so an observer reacting to "loaded" already finds
            // the ad in getLoadedAds.
            statusLiveData.l("loaded");
        }
    }
}
