package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Deferred;
import events.EventSink;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {

    /** Analytics as the bridge's caller hands it in: refuses listeners of some origins, echoes logged events. */
    static class FakeAnalytics implements AnalyticsConnector {
        final Set<String> refused;
        final List<String> logged = new ArrayList<>();
        final List<String> tried = new ArrayList<>();
        AnalyticsConnectorListener listener;

        FakeAnalytics(String... refused) { this.refused = Set.of(refused); }

        public void logEvent(String origin, String name, Bundle params) {
            logged.add(origin + ":" + name);
            message(name, origin);
        }

        public AnalyticsConnectorHandle registerAnalyticsConnectorListener(String origin, AnalyticsConnectorListener l) {
            tried.add(origin);
            if (refused.contains(origin)) return null;
            listener = l;
            return () -> listener = null;
        }

        void message(String name, String origin) {
            Bundle params = new Bundle();
            params.putString("_o", origin);
            Bundle extras = new Bundle();
            extras.putString("name", name);
            extras.putBundle("params", params);
            if (listener != null) listener.onMessageTriggered(1, extras);
        }
    }

    @Test
    public void connectingReplaysHandlersAndRoutesEventsByOrigin() {
        Deferred<AnalyticsConnector> provider = new Deferred<>();
        AnalyticsBridge bridge = new AnalyticsBridge(provider);
        EventSink sink = bridge.getEventListener();
        List<String> early = new ArrayList<>();
        List<String> late = new ArrayList<>();
        bridge.getListenerRegistrar().register((name, params) -> early.add(name));
        sink.send("dropped", new Bundle());

        FakeAnalytics analytics = new FakeAnalytics();
        provider.provide(analytics);
        bridge.getListenerRegistrar().register((name, params) -> late.add(name));
        analytics.message("screen_view", "app");
        analytics.message("crash", "clx");
        assertEquals(List.of("screen_view"), early);
        assertEquals(List.of("screen_view"), late);

        long start = System.nanoTime();
        sink.send("_ae", new Bundle());
        // the echo of "_ae" (origin clx) reached the timeout sink, which then stopped waiting
        assertTrue(System.nanoTime() - start < 500_000_000L);
        assertEquals(List.of("clx:_ae"), analytics.logged);
        assertEquals(List.of("screen_view"), early);
    }

    @Test
    public void withoutAListenerOriginNothingIsSwapped() {
        FakeAnalytics analytics = new FakeAnalytics("clx", "crash");
        new AnalyticsBridge(provider(analytics)).getEventListener().send("_ae", new Bundle());
        assertEquals(List.of("clx", "crash"), analytics.tried);
        assertEquals(List.of(), analytics.logged);

        FakeAnalytics older = new FakeAnalytics("clx");
        new AnalyticsBridge(provider(older)).getEventListener().send("_ae", new Bundle());
        assertEquals(List.of("clx:_ae"), older.logged);
    }

    private static Deferred<AnalyticsConnector> provider(AnalyticsConnector analytics) {
        Deferred<AnalyticsConnector> provider = new Deferred<>();
        provider.provide(analytics);
        return provider;
    }
}
