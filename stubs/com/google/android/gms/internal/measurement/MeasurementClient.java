/* Stand-in for Google's measurement client (AppMeasurementSdk's engine; its class name is obfuscated in the library too,
   so it is named here by what it is): keeps user id, user and conditional
   properties, consent, screen, default event parameters and the collection flag in memory, writes logged
   events to the log and tells the registered listeners; nothing is uploaded. */
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import analytics.AnalyticsBridge;

import com.google.android.gms.measurement.internal.OnEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class MeasurementClient {
    private static final Map<List<String>, MeasurementClient> clients = new HashMap<>();
    private static final int MAX_USER_PROPERTIES = 25;
    private static final long SESSION_TIMEOUT_MILLIS = 30 * 60 * 1000L;

    private final String logTag;
    private final String appId;
    private final String gmpAppId;
    private final String appInstanceId = UUID.randomUUID().toString().replace("-", "");
    private final List<OnEventListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Object> userProperties = new LinkedHashMap<>();
    private final Map<String, String> userPropertyOrigins = new HashMap<>();
    private final List<Bundle> conditionalProperties = new ArrayList<>();
    private final Bundle consent = new Bundle();
    private Bundle defaultEventParams = new Bundle();
    private String screenName;
    private String screenClass;
    private boolean dataCollectionEnabled = true;

    private MeasurementClient(Context context, String logTag, String gmpAppId) {
        this.logTag = logTag == null ? "FA" : logTag;
        this.appId = context.getPackageName();
        this.gmpAppId = gmpAppId;
    }

    /** The client for these arguments, created on first use. */
    public static synchronized MeasurementClient getInstance(Context context, String logTag, String origin, String gmpAppId, Bundle options) {
        return clients.computeIfAbsent(Arrays.asList(logTag, origin, gmpAppId),
                key -> new MeasurementClient(context.getApplicationContext(), logTag, gmpAppId));
    }

    public AnalyticsBridge getAppMeasurementSdk() {
        return new AnalyticsBridge(this);
    }

    /** setUserId: kept as the internal user property "_id". */
    public void setUserId(String id) {
        setUserProperty("app", "_id", id, true);
    }

    /** logEvent: the default parameters plus the given ones; listeners are told. */
    public void logEvent(String origin, String name, Bundle params) {
        Bundle event;
        synchronized (this) {
            if (!dataCollectionEnabled) {
                Log.d(logTag, "Data collection disabled; event not logged: " + name);
                return;
            }
            event = new Bundle(defaultEventParams);
        }
        if (params != null) {
            event.putAll(params);
        }
        long now = System.currentTimeMillis();
        Log.i(logTag, "Logging event (" + origin + "): " + name + ", params: " + event);
        for (OnEventListener listener : listeners) {
            listener.onEvent(origin, name, event, now);
        }
    }

    /** Clears the user property and the conditional user properties of that name. */
    public synchronized void clearUserProperties(String name) {
        userProperties.remove(name);
        userPropertyOrigins.remove(name);
        conditionalProperties.removeIf(p -> name.equals(p.getString("name")));
    }

    /** Session timeout, ms. */
    public long getSessionTimeout() {
        return SESSION_TIMEOUT_MILLIS;
    }

    public String getAppInstanceId() {
        return appInstanceId;
    }

    public String getAppId() {
        return appId;
    }

    /** Conditional user properties of the origin whose name starts with the prefix (null: any). */
    public synchronized List<Bundle> getConditionalUserProperties(String origin, String namePrefix) {
        List<Bundle> result = new ArrayList<>();
        for (Bundle p : conditionalProperties) {
            if ((origin == null || origin.equals(p.getString("origin")))
                    && (namePrefix == null || p.getString("name").startsWith(namePrefix))) {
                result.add(new Bundle(p));
            }
        }
        return result;
    }

    public synchronized String getCurrentScreenName() {
        return screenName;
    }

    public synchronized String getCurrentScreenClass() {
        return screenClass;
    }

    public String getGmpAppId() {
        return gmpAppId;
    }

    /** Maximum user properties per origin. */
    public int getMaxUserProperties(String origin) {
        return MAX_USER_PROPERTIES;
    }

    /** User properties of the origin whose name starts with the prefix (null: any); "_" names only if internal. */
    public synchronized Map<String, Object> getUserProperties(String origin, String namePrefix, boolean includeInternal) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : userProperties.entrySet()) {
            String name = e.getKey();
            if ((origin == null || origin.equals(userPropertyOrigins.get(name)))
                    && (namePrefix == null || name.startsWith(namePrefix))
                    && (includeInternal || !name.startsWith("_"))) {
                result.put(name, e.getValue());
            }
        }
        return result;
    }

    /** Sets a conditional user property: the bundle plus its "origin" and "name", replacing one of the same. */
    public synchronized void setConditionalUserProperty(String origin, String name, Bundle params) {
        Bundle p = params == null ? new Bundle() : new Bundle(params);
        p.putString("origin", origin);
        p.putString("name", name);
        conditionalProperties.removeIf(old -> origin.equals(old.getString("origin")) && name.equals(old.getString("name")));
        conditionalProperties.add(p);
    }

    /** Sets the default event parameters (null clears them); returns a copy of them when asked. */
    public synchronized Bundle setDefaultEventParameters(Bundle params, boolean withResult) {
        defaultEventParams = params == null ? new Bundle() : new Bundle(params);
        return withResult ? new Bundle(defaultEventParams) : null;
    }

    public void registerOnMeasurementEventListener(OnEventListener listener) {
        listeners.add(listener);
    }

    /** Sets consent values. */
    public synchronized void setConsent(Bundle values) {
        consent.putAll(values);
    }

    /** Sets consent defaults: only values not already set. */
    public synchronized void setConsentDefault(Bundle defaults) {
        for (String key : defaults.keySet()) {
            if (!consent.containsKey(key)) {
                consent.putString(key, defaults.getString(key));
            }
        }
    }

    /** Sets the current screen; the screen class defaults to the activity's class. */
    public synchronized void setCurrentScreen(Activity activity, String name, String screenClass) {
        screenName = name;
        this.screenClass = screenClass != null ? screenClass : activity.getClass().getCanonicalName();
    }

    /** Sets (or, with a null value, removes) a user property. */
    public synchronized void setUserProperty(String origin, String name, Object value, boolean fromApp) {
        if (value == null) {
            userProperties.remove(name);
            userPropertyOrigins.remove(name);
        } else {
            userProperties.put(name, value);
            userPropertyOrigins.put(name, origin);
        }
    }

    public synchronized void setDataCollectionEnabled(boolean enabled) {
        dataCollectionEnabled = enabled;
    }
}
