/*
 * Base AdListener for a unit that turns SDK events into AdManager bookkeeping. A click is counted
 * through recordEvent and its status set to "clicked". An impression is counted as a show and
 * clears the unit's loadedAds slot, so canLoad no longer sees a cached ad and the unit can load
 * again. Load failures are only logged.
 */
package ads;

import androidx.lifecycle.MutableLiveData;

import com.talretix.vpn.tool.admob.AdvUnit;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogs;

public abstract class BaseAdListener extends AdListener {
    private final AdvUnit unit;

    public BaseAdListener(AdvUnit advUnit) {
        super();
        Intrinsics.checkNotNullParameter(advUnit, "advUnit");
        this.unit = advUnit;
    }

    @Override
    public void onAdClicked() {
        AppLogs.logger.log("~~~" + this.unit + " Clicked~~~");
        AdManager.companion.getManager().recordEvent(this.unit, true);
        MutableLiveData status = AdManager.companion.getManager().getStatusLiveData().get(this.unit);
        if (status != null) {
            status.setValue("clicked");
        }

    }

    @Override
    public void onAdClosed() {
        AppLogs.logger.log("~~~" + this.unit + " closed~~~");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        AppLogs.logger.log("~~~" + this.unit + " load failed->" + error.getMessage() + "~~~");
    }

    @Override
    public void onAdImpression() {
        AppLogs.logger.log("~~~" + this.unit + " impressed~~~");
        AdManager.companion.getManager().recordEvent(this.unit, false);
        AdManager.companion.getManager().getLoadedAds().put(this.unit, null);
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
        AppLogs.logger.log("~~~" + this.unit + " opened~~~");
    }
}
