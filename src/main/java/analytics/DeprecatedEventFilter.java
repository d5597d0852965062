/*
 * Strips deprecated app events and deprecated event parameters, driven by a JSON setting from the
 * Facebook SDK's fetched app settings. enable() turns the filter on and loads that setting into
 * two shared static collections: a set of event names to drop whole, and a list of EventParamRule
 * objects naming parameters to drop per event. removeDeprecatedParams and filterDeprecatedEvents
 * then edit the caller's map or list in place, and both do nothing until enable() has run. Every
 * entry point first asks CrashShieldHandler whether this class is marked as crashing, skips its
 * work if so, and hands any thrown error to it.
 */
package analytics;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEvent;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.Utility;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class DeprecatedEventFilter {
    /**
     * Set only by enable(); while false, both filtering methods return without touching their
     * input.
     */
    private static boolean enabled;

    public static final DeprecatedEventFilter INSTANCE = new DeprecatedEventFilter();

    /**
     * Rules for events where only some parameters, not the whole event, are deprecated; cleared
     * and rebuilt on each load.
     */
    private static final List deprecatedEventRules = new ArrayList();

    /**
     * Names of events that filterDeprecatedEvents removes entirely.
     */
    private static final Set deprecatedEventNames = new HashSet();

    private DeprecatedEventFilter() {
    }

    /**
     * enabled is set before loading, so filtering turns on even when no settings are available and
     * the collections stay empty.
     */
    public static final void enable() {
        if (CrashShieldHandler.isObjectCrashing(DeprecatedEventFilter.class)) {
            return;
        }
        try {
            enabled = true;
            INSTANCE.loadConfig();
        } catch (Throwable throwable) {
            CrashShieldHandler.handleThrowable(throwable, DeprecatedEventFilter.class);
        }
    }

    // Reads deprecated events and deprecated parameters from the fetched app settings
    private final synchronized void loadConfig() {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return;
        }
        try {
            String appId = FacebookSdk.getApplicationId();
            FetchedAppSettings appSettings = FetchedAppSettingsManager.queryAppSettings(appId, false);
            // With no settings, loading stops and any rules loaded earlier remain in use.
            if (appSettings == null) {
                return;
            }
            String settingsJson = appSettings.getRestrictiveDataSetting();
            // A null or empty string leaves both collections as they are.
            if (settingsJson != null && settingsJson.length() > 0) {
                JSONObject json = new JSONObject(settingsJson);
                deprecatedEventRules.clear();
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // A value that is not a JSON object throws here, which silently ends the whole
                    // load; rules added before it stay in the list.
                    JSONObject eventJson = json.getJSONObject(key);
                    if (eventJson != null) {
                        // An event flagged as deprecated is dropped whole, so its deprecated_param
                        // entry, if any, is never read.
                        if (eventJson.optBoolean("is_deprecated_event")) {
                            Intrinsics.checkNotNullExpressionValue(key, "key");
                            deprecatedEventNames.add(key);
                        } else {
                            JSONArray deprecatedParams = eventJson.optJSONArray("deprecated_param");
                            Intrinsics.checkNotNullExpressionValue(key, "key");
                            // Starts with an empty list, so a rule without deprecated_param
                            // matches its event but removes nothing.
                            EventParamRule eventParamRule = new EventParamRule(key, new ArrayList());
                            if (deprecatedParams != null) {
                                eventParamRule.setDeprecateParams(Utility.convertJSONArrayToList(deprecatedParams));
                            }
                            deprecatedEventRules.add(eventParamRule);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        } catch (Throwable throwable) {
            CrashShieldHandler.handleThrowable(throwable, this);
        }
    }

    public static final void removeDeprecatedParams(Map parameters, String eventName) {
        if (CrashShieldHandler.isObjectCrashing(DeprecatedEventFilter.class)) {
            return;
        }
        try {
            Intrinsics.checkNotNullParameter(parameters, "parameters");
            Intrinsics.checkNotNullParameter(eventName, "eventName");
            if (!enabled) {
                return;
            }
            // Keys are copied first so removing entries from parameters does not disturb this
            // iteration, and the rules are read from a copy rather than the shared list. Example:
            // a rule for "purchase" listing "a", applied to parameters {a, b}, leaves only b.
            ArrayList paramNames = new ArrayList(parameters.keySet());
            Iterator ruleIterator = new ArrayList(deprecatedEventRules).iterator();
            while (ruleIterator.hasNext()) {
                EventParamRule eventParamRule = (EventParamRule) ruleIterator.next();
                // Several rules may share an event name; each matching rule removes its own
                // parameters.
                if (Intrinsics.areEqual(eventParamRule.getEventName(), eventName)) {
                    Iterator paramIterator = paramNames.iterator();
                    while (paramIterator.hasNext()) {
                        String paramName = (String) paramIterator.next();
                        if (eventParamRule.getDeprecateParams().contains(paramName)) {
                            parameters.remove(paramName);
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            CrashShieldHandler.handleThrowable(throwable, DeprecatedEventFilter.class);
        }
    }

    public static final void filterDeprecatedEvents(List events) {
        if (CrashShieldHandler.isObjectCrashing(DeprecatedEventFilter.class)) {
            return;
        }
        try {
            Intrinsics.checkNotNullParameter(events, "events");
            if (!enabled) {
                return;
            }
            Iterator it = events.iterator();
            while (it.hasNext()) {
                AppEvent event = (AppEvent) it.next();
                if (deprecatedEventNames.contains(event.getName())) {
                    // Removal goes through the iterator, so the caller's list shrinks in place;
                    // events whose names are not in the set are kept.
                    it.remove();
                }
            }
        } catch (Throwable throwable) {
            CrashShieldHandler.handleThrowable(throwable, DeprecatedEventFilter.class);
        }
    }
}
