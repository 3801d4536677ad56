/* Stand-in for the measurement SDK's internal event-listener interface (obfuscated in the library; AppMeasurementSdk.OnEventListener
   extends it): told of every event the measurement client logs. */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public interface OnEventListener {
    void onEvent(String origin, String name, Bundle params, long timestampMillis);
}
