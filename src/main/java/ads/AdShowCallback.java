/*
 * Full-screen content callback used by AdManager for interstitial and rewarded ads. It logs each
 * step and counts a click through recordEvent. When the ad is shown it marks the app as
 * foreground, counts a show, and empties the unit's slot in loadedAds, so a later show call finds
 * nothing and the next load is allowed. Dismissal and show failure both run onDismiss, so the
 * caller continues either way.
 */
package ads;

import com.talretix.vpn.tool.App;
import com.talretix.vpn.tool.admob.AdvUnit;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import logging.AppLogs;

public final class AdShowCallback extends FullScreenContentCallback {
    private final AdvUnit unit;
    private final Function0 onDismiss;

    public AdShowCallback(AdvUnit advUnit, Function0 onDismiss) {
        super();
        Intrinsics.checkNotNullParameter(advUnit, "advUnit");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        this.unit = advUnit;
        this.onDismiss = onDismiss;
    }

    @Override
    public void onAdClicked() {
        AppLogs.logger.log("~~~" + this.unit + " Clicked~~~");
        AdManager.companion.getManager().recordEvent(this.unit, true);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppLogs.logger.log("~~~" + this.unit + " dismissed~~~");
        // Only dismissal sets the app back to in-background; the failure path leaves that flag as
        // it was.
        App.Companion.setInBackground(true);
        this.onDismiss.invoke();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        AppLogs.logger.log("~~~" + this.unit + " show failed->" + error.getMessage() + "~~~");
        this.onDismiss.invoke();
    }

    @Override
    public void onAdImpression() {
        AppLogs.logger.log("~~~" + this.unit + " impressed~~~");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppLogs.logger.log("~~~" + this.unit + " showed~~~");
        App.Companion.setInBackground(false);
        AdManager.companion.getManager().recordEvent(this.unit, false);
        AdManager.companion.getManager().getLoadedAds().put(this.unit, null);
    }
}
