// Stand-in for Firebase Remote Config: defaults read from an XML resource; a fetch activates the stand-in server's values.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import base.AppHolder;

public final class FirebaseRemoteConfig {
    /** What the stand-in server answers a fetch with; while it is empty every fetch fails. */
    public static final Map<String, String> serverValues = new HashMap<>();
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();

    private final Context context;

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    // One instance per application: its activated values belong to that app's data.
    public static synchronized FirebaseRemoteConfig getInstance() {
        Context app = AppHolder.INSTANCE.getContext();
        if (instance == null || instance.context != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    // Reads <defaultsMap><entry><key>K</key><value>V</value></entry>...</defaultsMap>; the map
    // replaces the earlier defaults only when the whole resource parses.
    public Task<Void> setDefaultsAsync(int resourceId) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        Map<String, String> parsed = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "key".equals(parser.getName())) {
                    key = parser.nextText();
                } else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                    value = parser.nextText();
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    if (key != null && value != null) {
                        parsed.put(key, value);
                    }
                    key = null;
                    value = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            source.setException(e);
            return source.getTask();
        }
        defaults.clear();
        defaults.putAll(parsed);
        source.setResult(null);
        return source.getTask();
    }

    // Completes on the main looper: true with the server's values activated, or failed with the
    // earlier values kept when the server has none.
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (serverValues.isEmpty()) {
                source.setException(new IOException("The stand-in server has no values"));
            } else {
                activated.clear();
                activated.putAll(serverValues);
                source.setResult(true);
            }
        });
        return source.getTask();
    }

    // The activated value, else the default, else "".
    public String getString(String key) {
        String value = activated.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value != null ? value : "";
    }
}
