package analytics;

import a2.j_2;

import com.facebook.z0_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import o2.m0_2;
import o2.r0_2;
import o2.v1_2;

import org.json.JSONArray;
import org.json.JSONObject;

import t2.b_2;

import u9.l_2;

/**
 * Keeps two rule sets loaded from app settings: event names dropped entirely, and per-event
 * parameter names to remove. Neither filter does anything until enable() runs.
 */
public final class DeprecatedEventFilter {
    private static boolean enabled;

    public static final DeprecatedEventFilter INSTANCE = new DeprecatedEventFilter();

    private static final List deprecatedEventRules = new ArrayList();

    private static final Set deprecatedEventNames = new HashSet();

    private DeprecatedEventFilter() {
    }

    public static final void enable() {
        if (b_2.d(DeprecatedEventFilter.class)) {
            return;
        }
        try {
            // The flag is set before loading, so filtering is active even if loading returns
            // early. It then works with whatever rules are already held.
            enabled = true;
            INSTANCE.loadConfig();
        } catch (Throwable throwable) {
            b_2.b(throwable, DeprecatedEventFilter.class);
        }
    }

    // Reads deprecated events and deprecated parameters from the fetched app settings
    private final synchronized void loadConfig() {
        if (b_2.d(this)) {
            return;
        }
        try {
            String appId = z0_2.g();
            boolean hasSettings = false;
            m0_2 appSettings = r0_2.o(appId, false);
            if (appSettings == null) {
                return;
            }
            String settingsJson = appSettings.g();
            if (settingsJson != null && settingsJson.length() > 0) {
                hasSettings = true;
            }
            if (hasSettings) {
                JSONObject json = new JSONObject(settingsJson);
                // Only the parameter rules are cleared here. Deprecated event names accumulate
                // across loads, so a name once added stays filtered.
                deprecatedEventRules.clear();
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // getJSONObject throws when a value is not an object. The Exception catch then
                    // ends the load, and only rules for keys read so far remain.
                    JSONObject eventJson = json.getJSONObject(key);
                    if (eventJson != null) {
                        // A deprecated event gets no parameter rule; filterDeprecatedEvents
                        // removes the whole event instead.
                        if (eventJson.optBoolean("is_deprecated_event")) {
                            Set set = deprecatedEventNames;
                            l_2.d(key, "key");
                            set.add(key);
                        } else {
                            JSONArray deprecatedParams = eventJson.optJSONArray("deprecated_param");
                            l_2.d(key, "key");
                            EventParamRule eventParamRule = new EventParamRule(key, new ArrayList());
                            // Without a "deprecated_param" array the list stays empty, so the rule
                            // matches the event but removes nothing.
                            if (deprecatedParams != null) {
                                eventParamRule.setDeprecateParams(v1_2.j(deprecatedParams));
                            }
                            deprecatedEventRules.add(eventParamRule);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        } catch (Throwable throwable) {
            b_2.b(throwable, this);
        }
    }

    public static final void removeDeprecatedParams(Map parameters, String eventName) {
        if (b_2.d(DeprecatedEventFilter.class)) {
            return;
        }
        try {
            l_2.e(parameters, "parameters");
            l_2.e(eventName, "eventName");
            if (!enabled) {
                return;
            }
            // The keys are copied first so that removing entries from the map cannot disturb
            // iteration over its key set.
            ArrayList paramNames = new ArrayList(parameters.keySet());
            // The loop runs over a copy of the rules, so a reload during the loop does not change
            // what it sees.
            Iterator ruleIterator = new ArrayList(deprecatedEventRules).iterator();
            while (ruleIterator.hasNext()) {
                EventParamRule eventParamRule = (EventParamRule) ruleIterator.next();
                // Several rules may share an event name, and each one's parameters are removed.
                if (l_2.a(eventParamRule.getEventName(), eventName)) {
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
            b_2.b(throwable, DeprecatedEventFilter.class);
        }
    }

    public static final void filterDeprecatedEvents(List events) {
        if (b_2.d(DeprecatedEventFilter.class)) {
            return;
        }
        try {
            l_2.e(events, "events");
            if (!enabled) {
                return;
            }
            Iterator it = events.iterator();
            while (it.hasNext()) {
                j_2 event = (j_2) it.next();
                if (deprecatedEventNames.contains(event.f())) {
                    // Removing through the iterator keeps iteration valid. The caller's list is
                    // changed in place, so it must be mutable.
                    it.remove();
                }
            }
        } catch (Throwable throwable) {
            b_2.b(throwable, DeprecatedEventFilter.class);
        }
    }
}
