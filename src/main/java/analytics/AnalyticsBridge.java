/*
 * Wraps a measurement client and forwards each call to it, adding fixed flag arguments on a few of
 * them. The static create method gets the client instance for the given context and module names
 * and returns whatever bridge that instance's getAppMeasurementSdk provides. Most methods only
 * pass their arguments through and return the client's result unchanged.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.MeasurementClient;

import com.google.android.gms.measurement.internal.OnEventListener;

import java.util.List;
import java.util.Map;

/**
 * Thin wrapper that forwards its calls to the measurement client.
 */
public class AnalyticsBridge {

    /**
     * Every method delegates to this client; the wrapper holds no other state.
     */
    private final MeasurementClient measurement;

    public AnalyticsBridge(MeasurementClient measurement) {
        this.measurement = measurement;
    }

    /**
     * The bridge comes from getAppMeasurementSdk on the client instance; this method never calls
     * the constructor itself.
     */
    public static AnalyticsBridge create(Context context, String appMeasurementSdk, String dynamiteCurrentModuleName, String dynamiteFirstModuleName, Bundle appInstanceId) {
        return MeasurementClient.getInstance(context, appMeasurementSdk, dynamiteCurrentModuleName, dynamiteFirstModuleName, appInstanceId).getAppMeasurementSdk();
    }

    public void setUserId(String id) {
        measurement.setUserId(id);
    }

    public void logEvent(String origin, String name, Bundle param) {
        measurement.logEvent(origin, name, param);
    }

    public void clearUserProperties(String name) {
        measurement.clearUserProperties(name);
    }

    public long getSessionTimeout() {
        return measurement.getSessionTimeout();
    }

    public String getAppInstanceId() {
        return measurement.getAppInstanceId();
    }

    public String getAppId() {
        return measurement.getAppId();
    }

    public List<Bundle> getConditionalUserProperties(String origin, String namePrefix) {
        return measurement.getConditionalUserProperties(origin, namePrefix);
    }

    public String getCurrentScreenName() {
        return measurement.getCurrentScreenName();
    }

    public String getCurrentScreenClass() {
        return measurement.getCurrentScreenClass();
    }

    public String getGmpAppId() {
        return measurement.getGmpAppId();
    }

    public int getMaxUserProperties(String origin) {
        return measurement.getMaxUserProperties(origin);
    }

    public Map<String, Object> getUserProperties(String origin, String namePrefix, boolean includeInternal) {
        return measurement.getUserProperties(origin, namePrefix, includeInternal);
    }

    public void setConditionalUserProperty(String origin, String name, Bundle param) {
        measurement.setConditionalUserProperty(origin, name, param);
    }

    /**
     * Passes false as the second argument and drops the Bundle that the same client call returns.
     */
    public void setDefaultEventParameters(Bundle param) {
        measurement.setDefaultEventParameters(param, false);
    }

    /**
     * Makes the same client call as setDefaultEventParameters but passes true as the second
     * argument, and returns the resulting Bundle to the caller.
     */
    public Bundle performAction(Bundle param) {
        return measurement.setDefaultEventParameters(param, true);
    }

    /**
     * Accepts only the EventListener alias declared below; because that alias is an
     * OnEventListener, it can be passed straight to the client.
     */
    public void registerEventListener(EventListener analyticsEventCallback) {
        measurement.registerOnMeasurementEventListener(analyticsEventCallback);
    }

    public void setConsent(Bundle param) {
        measurement.setConsent(param);
    }

    public void setConsentDefault(Bundle param) {
        measurement.setConsentDefault(param);
    }

    public void setCurrentScreen(Activity activity, String name, String screenClass) {
        measurement.setCurrentScreen(activity, name, screenClass);
    }

    /**
     * Always passes true as the fourth argument; callers cannot choose another value.
     */
    public void setUserProperty(String origin, String name, Object value) {
        measurement.setUserProperty(origin, name, value, true);
    }

    public final void setDataCollectionEnabled(boolean enabled) {
        measurement.setDataCollectionEnabled(enabled);
    }

    // alias
    public interface EventListener extends OnEventListener {
    }

}
