package ads;

import androidx.lifecycle.MutableLiveData;

import com.talretix.vpn.tool.admob.AdvUnit;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ad listener that clears the unit's loading state when loading fails.
 */
public final class AdvUnitFailureListener extends BaseAdListener {
    final AdManager manager;

    final AdvUnit unit;

    AdvUnitFailureListener(AdManager manager, AdvUnit unit) {
        super(unit);
        this.manager = manager;
        this.unit = unit;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // Base handling runs first. Then the unit leaves the loading set and its status reads
        // "loaded", meaning loading ended, not that an ad exists.
        super.onAdFailedToLoad(error);
        AdManager.getLoadingUnits(manager).remove(unit); // Remove from loading units set

        // Get the status LiveData for the ad unit and set it to "loaded"
        MutableLiveData statusLiveData = manager.getStatusLiveData().get(unit);
        if (statusLiveData != null) {
            statusLiveData.setValue("loaded"); // Update the status to "loaded" indicating loading is complete
        }
    }
}
