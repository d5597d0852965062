/*
 * Loads, caches and shows ads for a fixed set of units, and limits loading by daily show and click
 * counts. Each load method first marks the unit's LiveData "loading". It then asks resolveAdId for
 * the configured id, and asks canLoad whether a cached ad, a request in flight or a daily limit
 * blocks the load. Only then is the unit added to loadingUnits and the SDK request sent. The show
 * and bind methods take their ads from loadedAds, and the show callbacks record events through
 * recordEvent. The config arrives as Base64 JSON through updateAds and is persisted in AdPrefs, as
 * are the per-day counters.
 */
package ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.talretix.vpn.tool.admob.AdvConfig;
import com.talretix.vpn.tool.admob.AdvUnit;
import com.talretix.vpn.tool.admob.UnitConfig;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.gson.Gson;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;

import logging.AppLogs;
import logging.Logger;

import storage.AdPrefs;

import base.BaseActivity;
import ui.NativeAdIds;

public final class AdManager {

    /**
     * Single shared manager, set through setInstance and read through getInstance. It holds the
     * Context passed to the constructor.
     */
    @SuppressLint("StaticFieldLeak")
    private static AdManager instance;
    /**
     * AdShowCallback and BaseAdListener reach the manager through companion.getManager(), so that
     * holder must resolve to the manager whose loadedAds the show and bind methods read.
     */
    public static final AdvManagerHolder companion = new AdvManagerHolder(null);
    private final AdRequest request = new AdRequest.Builder().build();
    private final NativeAdOptions options = new NativeAdOptions.Builder().build();
    /**
     * Units with a request in flight. Each load method adds the unit before sending the request,
     * canLoad refuses any unit listed here, and onNativeLoaded removes a native unit once its ad
     * arrives.
     */
    private final ArrayList loadingUnits = new ArrayList();
    /**
     * Maps a unit to its loaded NativeAd, InterstitialAd or RewardedAd. The show callbacks put
     * null after an ad is shown, which canLoad treats as an empty slot and so lets a new load
     * through.
     */
    private final HashMap loadedAds = new HashMap<>();
    /**
     * One LiveData per unit, seven in all, carrying "loading", "loaded" or "clicked". "loaded" is
     * also posted when a load is skipped for a cached ad, a reached limit or a missing id, so an
     * observer sees the same end state either way.
     */
    private final HashMap statusLiveData = MapsKt.hashMapOf(
            TuplesKt.to(AdvUnit.HomeNative, new MutableLiveData()),
            TuplesKt.to(AdvUnit.CoNative, new MutableLiveData()),
            TuplesKt.to(AdvUnit.DiscoNative, new MutableLiveData()),
            TuplesKt.to(AdvUnit.LoadingInter, new MutableLiveData()),
            TuplesKt.to(AdvUnit.CoInter, new MutableLiveData()),
            TuplesKt.to(AdvUnit.DiscoInter, new MutableLiveData()),
            TuplesKt.to(AdvUnit.UpReword, new MutableLiveData())
    );
    private final Context context;
    private AdvConfig config;

    public AdManager(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        this.context = ctx;
    }

    /**
     * Runs from RewardedAd.show's earn listener. It sets the flag that showRewardAd shares with
     * ActionWithArg, so the dismiss path can tell whether a reward was granted.
     */
    private static final void onRewardEarned(AdvUnit advUnit, Ref.BooleanRef reward, RewardItem it) {
        Intrinsics.checkNotNullParameter(advUnit, "$advUnit");
        Intrinsics.checkNotNullParameter(reward, "$reward");
        Logger logger = AppLogs.logger;
        int amount = it.getAmount();
        String type = it.getType();
        logger.log("~~~" + advUnit + " earned reward:" + amount + " " + type + "~~~");
        reward.element = true;
    }


    /**
     * Keeps the parsed config in memory and writes it to AdPrefs as JSON, so loadConfig can
     * restore it when this field is null.
     */
    private final void saveConfig(AdvConfig config) {
        this.config = config;
        AdPrefs.INSTANCE.putConfig(new Gson().toJson(config));
    }

    public static final AdManager getInstance() {
        return instance;
    }

    public static final ArrayList getLoadingUnits(AdManager manager) {
        return manager.loadingUnits;
    }

    public static final void setInstance(AdManager manager) {
        instance = manager;
    }

    /**
     * The checks run in order: a cached ad first, then a request in flight, then the daily limits.
     * Both the cached case and the limit case report "loaded" and return false.
     */
    private final boolean canLoad(AdvUnit unit) {
        if (this.loadedAds.get(unit) != null) {
            AppLogs.logger.log("~~~" + unit + " has cache~~~");
            MutableLiveData status = (MutableLiveData) statusLiveData.get(unit);
            if (status != null) {
                //缓存中存在广告
                status.setValue("loaded");
            }
            return false;
        } else if (this.loadingUnits.contains(unit)) {
            AppLogs.logger.log("~~~" + unit + " in Loading~~~");
            return false;
        } else {
            // UpReword is exempt from the daily limits, just as recordEvent never counts it.
            if (unit == AdvUnit.UpReword || !isLimitReached()) {
                return true;
            } else {
                AppLogs.logger.log("~~~" + unit + " out of limit~~~");
                MutableLiveData status = (MutableLiveData) statusLiveData.get(unit);
                if (status != null) {
                    status.setValue("loaded");
                }
                return false;
            }
        }
    }

    // true once today's play or click limit is reached, overall or for any configured unit
    private final boolean isLimitReached()
    {
        // The overall counters are stored under the "ALL" key. For example, if allPlay is 10 and
        // 10 shows are recorded today, then 10 >= 10 and loading stops. With no config or a null
        // allPlay the limit becomes 0, and since the count is never negative the method returns
        // true.
        AdEvent allEvent = getDailyEvent(null);
        int play = allEvent.getShow();
        AdvConfig config = loadConfig();
        int limit;
        Integer allPlay;
        if (config != null && (allPlay = config.getAllPlay()) != null) {
            limit = allPlay;
        } else {
            limit = 0;
        }
        if (play >= limit) {
            return true;
        }
        int click = allEvent.getTouch();
        // Each loadConfig call returns the in-memory config once it has been loaded, so these
        // repeated calls read the same object.
        AdvConfig clickConfig = loadConfig();
        Integer allClick;
        if (clickConfig != null && (allClick = clickConfig.getAllClick()) != null) {
           limit = allClick;
        } else {
            limit = 0;
        }
        if (click >= limit) {
            return true;
        }
        AdvConfig config2 = loadConfig();
        if (config2 == null) {
            return false;
        }
        Map unitMap = config2.getUnitMap();
        if (unitMap == null) {
            return false;
        }
        // Any single unit at its limit blocks every non-UpReword load. For example, a unit with
        // play 3 and 3 shows today returns true. A unit whose click limit is null gets 0, so 0 < 0
        // fails and it also returns true.
        Iterator entries = unitMap.entrySet().iterator();

        while(entries.hasNext()) {
            Map.Entry entry = (Map.Entry)entries.next();
            AdvUnit unit = (AdvUnit)entry.getKey();
            UnitConfig unitConfig = (UnitConfig)entry.getValue();
            AdEvent dayRecord = getDailyEvent(unit);
            int shown = dayRecord.getShow();
            Integer playLimit = unitConfig.getPlay();
            int maxShown = playLimit != null ? playLimit.intValue() : 0;
            if (shown < maxShown) {
                int touched = dayRecord.getTouch();
                Integer clickLimit = unitConfig.getClick();
                int maxTouched = clickLimit != null ? clickLimit.intValue() : 0;
                if (touched < maxTouched) {
                    continue;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Reads AdPrefs only while the in-memory config is null and the stored string is non-empty. It
     * then writes the current config back as JSON on every call.
     */
    private final AdvConfig loadConfig() {
        if (this.config == null) {
            String json = AdPrefs.INSTANCE.getConfig();
            if (json.length() > 0) {
                this.config = new Gson().fromJson(json, AdvConfig.class);
            }
        }

        AdvConfig current = this.config;
        AdPrefs.INSTANCE.putConfig(new Gson().toJson(this.config));
        return current;
    }

    /**
     * Returns "" when the config, the unit entry or the id is missing or empty, and posts "loaded"
     * in that case. Each load method checks the returned length before it loads.
     */
    private final String resolveAdId(AdvUnit unit) {
        AdvConfig config = loadConfig();
        String id = null;
        if (config != null) {
            HashMap unitMap = config.getUnitMap();
            if (unitMap != null) {
                UnitConfig unitConfig = (UnitConfig) unitMap.get(unit);
                if (unitConfig != null) {
                    id = unitConfig.getAdId();
                }
            }
        }
        if (id == null || id.length() == 0) {
            AppLogs.logger.log("~~~" + unit + " has no id~~~");
            MutableLiveData status = (MutableLiveData) statusLiveData.get(unit);
            if (status != null) {
                status.setValue("loaded");
            }
            return "";
        } else {
            return id;
        }
    }

    /**
     * A null unit selects the overall "ALL" record, and a non-null unit selects its enum name. A
     * stored record whose date is not today is ignored, and a zeroed record dated today is
     * returned in its place. Nothing is written here; recordEvent persists the result.
     */
    private final AdEvent getDailyEvent(AdvUnit adv) {
        String key = "ALL";
        if (adv != null) {
            key = adv.name();
        }

        String json = AdPrefs.INSTANCE.getEvent(key);
        AdEvent event = new AdEvent(0, 0, "");
        if (json.length() > 0) {
            AdEvent saved = new Gson().fromJson(json, AdEvent.class);
            // a stored event from another day is replaced by a fresh one
            if (Intrinsics.areEqual(saved == null ? null : saved.getDate(), todayDate())) {
                Intrinsics.checkNotNullExpressionValue(saved, "eve");
                event = saved;
            } else {
                event.setDate(todayDate());
            }
        } else {
            event.setDate(todayDate());
        }

        return event;
    }

    /**
     * BASIC_ISO_DATE gives an eight-digit year-month-day string with no separators, and
     * getDailyEvent compares it to decide whether the counters roll over.
     */
    private final String todayDate() {
        LocalDate current = LocalDate.now();
        String s = current.format(DateTimeFormatter.BASIC_ISO_DATE);
        Intrinsics.checkNotNullExpressionValue(s, "now().format(DateTimeFormatter.BASIC_ISO_DATE)");
        return s;
    }

    /**
     * Success path for native loads. It removes the unit from loadingUnits so later loads are not
     * refused as in flight, stores the ad, and posts "loaded".
     */
    private static final void onNativeLoaded(AdvUnit advUnit, AdManager manager, NativeAd it) {
        Intrinsics.checkNotNullParameter(advUnit, "$advUnit");
        Intrinsics.checkNotNullParameter(manager, "this$0");
        AppLogs.logger.log("~~~" + advUnit + " loaded~~~");
        manager.loadingUnits.remove(advUnit);
        manager.getLoadedAds().put(advUnit, it);
        MutableLiveData status = manager.getStatusLiveData().get(advUnit);
        if (status != null) {
            status.setValue("loaded");
        }

    }

    /**
     * onDismiss gets false if the activity is no longer alive and true if no rewarded ad is
     * cached. Otherwise the reward flag starts false and is handed both to the content callback
     * and to the earn listener.
     */
    public final void showRewardAd(BaseActivity activity, AdvUnit advUnit, Function1 onDismiss) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(advUnit, "advUnit");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        RewardedAd r = (RewardedAd) this.loadedAds.get(advUnit);
        if (!activity.isAlive()) {
            onDismiss.invoke(false);
        } else if (r == null) {
            onDismiss.invoke(true);
        } else {
            Ref.BooleanRef reward = new Ref.BooleanRef();
            r.setFullScreenContentCallback(new AdShowCallback(advUnit, new ActionWithArg(onDismiss, reward)));
            r.show(activity, (item)-> onRewardEarned(advUnit, reward, item));
        }
    }

    /**
     * Counts one show or one click, both in the "ALL" record and in the unit's own record. For
     * example, an ALL show count of 4 is stored as 5. UpReword returns early so it never uses up
     * the shared limits.
     */
    public final void recordEvent(AdvUnit advUnit, boolean isTouch) {
        Intrinsics.checkNotNullParameter(advUnit, "advUnit");
        if (advUnit == AdvUnit.UpReword) {
            return;
        }
        AdEvent allEvent = getDailyEvent(null);
        int show;
        if (isTouch) {
            show = allEvent.getTouch() + 1;
            allEvent.setTouch(show);
        } else {
            show = allEvent.getShow() + 1;
            allEvent.setShow(show);
        }

        AdPrefs prefs = AdPrefs.INSTANCE;
        String allKey = "ALL";
        String json = new Gson().toJson(allEvent);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(allEvent)");
        prefs.putEvent(allKey, json);
        AppLogs.logger.log("~~~record event ALL->" + allEvent + "~~~");
        AdEvent unitEvent = getDailyEvent(advUnit);
        int count;
        if (isTouch) {
            count = unitEvent.getTouch() + 1;
            unitEvent.setTouch(count);
        } else {
            count = unitEvent.getShow() + 1;
            unitEvent.setShow(count);
        }

        AdPrefs unitPrefs = AdPrefs.INSTANCE;
        String unitKey = advUnit.name();
        json = new Gson().toJson(unitEvent);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(unitEvent)");
        unitPrefs.putEvent(unitKey, json);
        AppLogs.logger.log("~~~record event " + advUnit + "->" + unitEvent + "~~~");
    }

    /**
     * An empty string is ignored. Otherwise the string is decoded as Base64 without line wrapping,
     * read as UTF-8 JSON and saved. Any exception from decoding or parsing is caught before
     * saveConfig runs, so the previous config stays in place.
     */
    public final void updateAds(String str) {
        Intrinsics.checkNotNullParameter(str, "str");

        try {
            if (str.length() == 0) {
                return;
            }

            byte[] bytes = Base64.decode(str, Base64.NO_WRAP);
            Intrinsics.checkNotNullExpressionValue(bytes, "decode(str, Base64.NO_WRAP)");
            String json = new String(bytes, Charsets.UTF_8);
            AppLogs.logger.log("~~~update ads:" + json + "~~~");
            this.saveConfig(new Gson().fromJson(json, AdvConfig.class));
        } catch (Exception e) {
        }

    }

    public final HashMap getLoadedAds() {
        return this.loadedAds;
    }

    public final HashMap<AdvUnit, MutableLiveData<String>> getStatusLiveData() {
        return this.statusLiveData;
    }

    /**
     * The unit's status is set to "loading" before resolveAdId and canLoad run, and either of them
     * may overwrite it with "loaded" when the load is skipped. The result of InterstitialAd.load
     * goes to AdvUnitLoadCallback.
     */
    public final void loadInterstitial(AdvUnit advUnit) {
        Intrinsics.checkNotNullParameter(advUnit, "advUnit");
        MutableLiveData status = (MutableLiveData)this.statusLiveData.get(advUnit);
        if (status != null) {
            status.setValue("loading");
        }

        String adId = this.resolveAdId(advUnit);
        if (this.canLoad(advUnit) && !(adId.length() == 0)) {
            this.loadingUnits.add(advUnit);

            InterstitialAd.load(this.context, adId, this.request, new AdvUnitLoadCallback(advUnit, this));
            AppLogs.logger.log("~~~" + advUnit + " start Loading~~~");
        }

    }

    /**
     * Builds a new AdLoader on each call. The unit enters loadingUnits only on the branch that
     * actually calls loadAd.
     */
    public final void loadNativeAd(AdvUnit advUnit) {
        Intrinsics.checkNotNullParameter(advUnit, "advUnit");
        MutableLiveData status = (MutableLiveData)this.statusLiveData.get(advUnit);
        if (status != null) {
            status.setValue("loading");
        }

        String adId = this.resolveAdId(advUnit);
        if (this.canLoad(advUnit) && !(adId.length() == 0)) {
            // Successful loads go to onNativeLoaded. Click, impression and failure events go to
            // AdvUnitFailureListener.
            AdLoader loader = (new AdLoader.Builder(this.context, adId))
                    .forNativeAd((nativeAd)-> onNativeLoaded(advUnit, this, nativeAd))
                    .withAdListener(new AdvUnitFailureListener(this, advUnit))
                    .withNativeAdOptions(options).build();
            if (loader.isLoading()) {
                AppLogs.logger.log("~~~" + advUnit + " in Loading~~~");
            } else {
                this.loadingUnits.add(advUnit);
                loader.loadAd(this.request);
                AppLogs.logger.log("~~~" + advUnit + " start Loading~~~");
            }
        }
    }

    /**
     * Follows the same gate as loadInterstitial. The result of RewardedAd.load goes to
     * AdvUnitLoadListener.
     */
    public final void loadRewardAd(AdvUnit advUnit) {
        Intrinsics.checkNotNullParameter(advUnit, "advUnit");
        MutableLiveData status = (MutableLiveData)this.statusLiveData.get(advUnit);
        if (status != null) {
            status.setValue("loading");
        }

        String adId = this.resolveAdId(advUnit);
        if (this.canLoad(advUnit) && !(adId.length() == 0)) {
            this.loadingUnits.add(advUnit);

            RewardedAd.load(this.context, adId, this.request, new AdvUnitLoadListener(advUnit, this));
            AppLogs.logger.log("~~~" + advUnit + " start Loading~~~");
        }

    }

    /**
     * Calls onDismiss right away when the activity is gone or no interstitial is cached, so the
     * caller's flow continues without an ad.
     */
    public final void showInterstitial(BaseActivity activity, AdvUnit advUnit, Function0 onDismiss) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(advUnit, "advUnit");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        InterstitialAd interstitialAd = (InterstitialAd)this.loadedAds.get(advUnit);
        if (!activity.isAlive() || interstitialAd  == null) {
            onDismiss.invoke();
        } else {
            interstitialAd.setFullScreenContentCallback(new AdShowCallback(advUnit, new InvokeAction(onDismiss)));
            interstitialAd.show(activity);
        }

    }

    /**
     * Does nothing when no native ad is cached for the unit. Otherwise it fills the text and image
     * views found by NativeAdIds, registers them with adView, attaches the ad, and makes adView
     * the only child of parent.
     */
    public final void bindNativeAd(AdvUnit advUnit,NativeAdView adView, FrameLayout parent) {
        Intrinsics.checkNotNullParameter(advUnit, "advUnit");
        Intrinsics.checkNotNullParameter(adView, "adView");
        Intrinsics.checkNotNullParameter(parent, "parent");
        NativeAd nativeAd = (NativeAd)this.loadedAds.get(advUnit);
        if (nativeAd == null) {
            return;
        }

        // the home native layout has no media view
        if (advUnit != AdvUnit.HomeNative) {
            MediaView mediaView = adView.findViewById(NativeAdIds.media);
            if (mediaView != null) {
                MediaContent mediaContent = nativeAd.getMediaContent();
                if (mediaContent != null) {
                    mediaView.setMediaContent(mediaContent);
                }

            }

            // Registered even when the lookup returned null.
            adView.setMediaView(mediaView);
        }

        ImageView icon = adView.findViewById(NativeAdIds.icon);
        if (icon != null) {
            NativeAd.Image image = nativeAd.getIcon();
            if (image != null) {
                Drawable drawable = image.getDrawable();
                if (drawable != null) {
                    icon.setImageDrawable(drawable);
                }
            }
        }
        adView.setIconView(icon);

        TextView headline = adView.findViewById(NativeAdIds.headline);
        if (headline != null) {
            headline.setText(nativeAd.getHeadline());
        }
        adView.setHeadlineView(headline);

        TextView body = adView.findViewById(NativeAdIds.body);
        if (body != null) {
            body.setText(nativeAd.getBody());
        }
        adView.setBodyView(body);

        TextView ctaText = adView.findViewById(NativeAdIds.callToAction);
        if (ctaText != null) ctaText.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(ctaText);

        // Runs after all the asset views are registered, so that they are the ones tied to this
        // ad.
        adView.setNativeAd(nativeAd);

        FrameLayout mediaLayout = adView.getMediaView();
        if (mediaLayout != null) {
            mediaLayout.setOnClickListener(view->onMediaClicked(view));
        }

        View iconLayout = adView.getIconView();
        if (iconLayout != null) {
            iconLayout.setOnClickListener(view->onIconClicked(view));
        }

        View headLayout = adView.getHeadlineView();
        if (headLayout != null) {
            headLayout.setOnClickListener(view->onHeadlineClicked(view));
        }

        View bodyLayout = adView.getBodyView();
        if (bodyLayout != null) {
            bodyLayout.setOnClickListener(view->onBodyClicked(view));
        }

        // Clears earlier children so repeated binds leave a single ad view in parent.
        parent.removeAllViews();
        parent.addView(adView);


    }

    private static final void onHeadlineClicked(View it) {
    }

    private static final void onBodyClicked(View it) {
    }

    private static final void onMediaClicked(View it) {
    }

    private static final void onIconClicked(View it) {
    }
}
