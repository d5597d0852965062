package ads;

import androidx.lifecycle.b0_2;

import com.talretix.vpn.tool.admob.AdvUnit;

import e5.b_2;
import e5.c_2;

import logging.AppLog;
import logging.Logger;

import u9.l_2;

/**
 * Load listener for an ad unit: caches the loaded ad in the AdManager
 * and marks the unit's status LiveData as "loaded" on success or failure.
 */
public final class AdvUnitLoadListener extends c_2 {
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
            // Failure still sets "loaded", which marks loading as ended. No ad is cached for the
            // unit on this path.
            statusLiveData.l("loaded");
        }
    }

    /**
     * Called when ad is successfully loaded
     * @param obj The loaded ad
     */
    @Override
    public void b(Object obj) {
        // Entry point for the generic success result; the cast expects an e5.b_2 ad.
        handleLoadedAd((b_2) obj);
    }

    /**
     * Writes into the same getLoadedAds map as AdvUnitLoadCallback, keyed by unit, so that map
     * holds ads of either type.
     */
    public void handleLoadedAd(b_2 ad) {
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
            // it in getLoadedAds.
            statusLiveData.l("loaded");
        }
    }
}
