package analytics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {

    @Test
    public void keepsWhatIsSetAndTellsListenersOfLoggedEvents() {
        AnalyticsBridge bridge = AnalyticsBridge.create(RuntimeEnvironment.getApplication(), "FA", "app", "1:gmp:test", null);
        bridge.setUserId("u1");
        bridge.setUserProperty("app", "dish", "80cm");
        assertEquals(Map.of("_id", "u1", "dish", "80cm"), bridge.getUserProperties("app", null, true));
        bridge.clearUserProperties("dish");
        assertEquals(Map.of(), bridge.getUserProperties("app", null, false));

        Bundle condition = new Bundle();
        condition.putString("value", "on");
        bridge.setConditionalUserProperty("frc", "beta", condition);
        assertEquals("on", bridge.getConditionalUserProperties("frc", "be").get(0).getString("value"));
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        bridge.setCurrentScreen(activity, "finder", null);
        assertEquals("finder", bridge.getCurrentScreenName());
        assertEquals("android.app.Activity", bridge.getCurrentScreenClass());

        List<String> heard = new ArrayList<>();
        bridge.registerEventListener((origin, name, params, at) ->
                heard.add(origin + ":" + name + ":" + params.getString("unit") + params.getInt("n")));
        Bundle defaults = new Bundle();
        defaults.putString("unit", "deg");
        bridge.setDefaultEventParameters(defaults);
        Bundle params = new Bundle();
        params.putInt("n", 7);
        bridge.logEvent("app", "finder_open", params);
        bridge.setDataCollectionEnabled(false);
        bridge.logEvent("app", "ignored", params);
        bridge.setDataCollectionEnabled(true);
        assertEquals(List.of("app:finder_open:deg7"), heard);
    }
}
