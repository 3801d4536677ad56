package analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.c3_2;

import d6.t_2;

import java.util.List;
import java.util.Map;

/**
 * Thin wrapper that forwards its calls to the measurement client.
 */
public class AnalyticsBridge {

    private final c3_2 measurement;

    public AnalyticsBridge(c3_2 measurement) {
        this.measurement = measurement;
    }

    public static AnalyticsBridge create(Context context, String appMeasurementSdk, String dynamiteCurrentModuleName, String dynamiteFirstModuleName, Bundle appInstanceId) {
        return c3_2.g(context, appMeasurementSdk, dynamiteCurrentModuleName, dynamiteFirstModuleName, appInstanceId).y();
    }

    public void setUserId(String id) {
        measurement.B(id);
    }

    public void logEvent(String origin, String name, Bundle param) {
        measurement.t(origin, name, param);
    }

    public void clearUserProperties(String name) {
        measurement.E(name);
    }

    public long getSessionTimeout() {
        return measurement.b();
    }

    public String getAppInstanceId() {
        return measurement.H();
    }

    public String getAppId() {
        return measurement.I();
    }

    public List<Bundle> getConditionalUserProperties(String a, String b) {
        return measurement.h(a, b);
    }

    public String getCurrentScreenName() {
        return measurement.J();
    }

    public String getCurrentScreenClass() {
        return measurement.K();
    }

    public String getGmpAppId() {
        return measurement.L();
    }

    public int getMaxUserProperties(String a) {
        return measurement.a(a);
    }

    public Map<String, Object> getUserProperties(String a, String b, boolean c) {
        return measurement.i(a, b, c);
    }

    public void setConditionalUserProperty(String origin, String name, Bundle param) {
        measurement.C(origin, name, param);
    }

    public void setDefaultEventParameters(Bundle param) {
        measurement.c(param, false);
    }

    public Bundle performAction(Bundle param) {
        return measurement.c(param, true);
    }

    public void registerEventListener(EventListener analyticsEventCallback) {
        measurement.q(analyticsEventCallback);
    }

    public void setConsent(Bundle param) {
        measurement.l(param);
    }

    public void setConsentDefault(Bundle param) {
        measurement.A(param);
    }

    public void setCurrentScreen(Activity activity, String a, String b) {
        measurement.k(activity, a, b);
    }

    public void setUserProperty(String origin, String name, Object value) {
        measurement.v(origin, name, value, true);
    }

    public final void setDataCollectionEnabled(boolean enabled) {
        measurement.w(enabled);
    }

    // alias
    public interface EventListener extends t_2 {
    }

}
