package ads;

import androidx.lifecycle.b0_2;

import com.talretix.vpn.tool.admob.AdvUnit;

import u9.l_2;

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
    public void g(o4.k_2 error) {
        l_2.e(error, "error");
        // Base handling runs first. Then the unit leaves the loading set and its status reads
        // "loaded", meaning loading ended, not that an ad exists.
        super.g(error);
        AdManager.getLoadingUnits(manager).remove(unit); // Remove from loading units set

        // Get the status LiveData for the ad unit and set it to "loaded"
        b0_2 statusLiveData = (b0_2)manager.getStatusLiveData().get(unit);
        if (statusLiveData != null) {
            statusLiveData.l("loaded"); // Update the status to "loaded" indicating loading is complete
        }
    }
}
