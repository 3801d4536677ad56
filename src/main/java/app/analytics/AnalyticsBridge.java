/*
 * Routes application events and handler registrations through backends that are swapped once the
 * analytics connector arrives. Until then, events go to the starting EventSink and listeners go to
 * the starting HandlerRegistrar. Listeners are also kept for replay when that registrar is a
 * DefaultHandlerRegistrar. When the deferred connector resolves, a listener is registered with it
 * under the "clx" origin, or else "crash". On success, the pending listeners are replayed into an
 * EventBroadcaster and events go through a 500 ms TimeoutEventSink wrapping the connector. Callers
 * hold the views returned by getEventListener and getListenerRegistrar, which always read the
 * current backend, so the swap needs no re-wiring.
 */
package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import crashlytics.CrashlyticsLogger;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import events.ConnectorEventSink;
import events.DefaultEventSink;
import events.EventBroadcaster;
import events.EventSink;
import events.TimeoutEventSink;

import handlers.DefaultHandlerRegistrar;
import handlers.EventHandler;
import handlers.HandlerRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Bridge between other application services and Firebase Analytics */
public class AnalyticsBridge {
  private volatile HandlerRegistrar handler;
  /**
   * Listeners registered before the swap; these are read under the lock when they are replayed
   * into the broadcaster.
   */
  private final List<EventHandler> pendingListeners;
  private final Deferred<AnalyticsConnector> analyticsProvider;

  /**
   * Volatile because forwardEvent reads it without the lock, so each send sees the sink swapped in
   * by onAnalyticsAvailable.
   */
  private volatile EventSink eventSink;

  public AnalyticsBridge(Deferred<AnalyticsConnector> analyticsProvider) {
    this(analyticsProvider, new DefaultHandlerRegistrar(), new DefaultEventSink());
  }

  public AnalyticsBridge(
          Deferred<AnalyticsConnector> analyticsProvider, HandlerRegistrar handler, EventSink eventSink) {
    this.analyticsProvider = analyticsProvider;
    this.handler = handler;
    this.pendingListeners = new ArrayList<>();
    this.eventSink = eventSink;
    // Registration comes last so the callback, which may run right away if analytics is already
    // available, sees every field already set.
    registerAnalyticsListener();
  }

  private void registerAnalyticsListener() {
    this.analyticsProvider.whenAvailable(deferred -> onAnalyticsAvailable(deferred));
  }

  /** Forwards the given event over the event sink. */
  private void forwardEvent(String name, Bundle params) {
    eventSink.send(name, params);
  }

  private void addListener(EventHandler listener) {
    synchronized (this) {
      // Listeners added before analytics is available are kept so they can be replayed later.
      if (handler instanceof DefaultHandlerRegistrar) {
        pendingListeners.add(listener);
      }

      // The listener is registered with the current registrar whether or not it was also kept for
      // replay.
      handler.register(listener);
    }
  }

  private void onAnalyticsAvailable(Provider<AnalyticsConnector> data) {
    CrashlyticsLogger.getLogger().debug("AnalyticsConnector now available.");

    AnalyticsConnector analytics = data.get();

    ConnectorEventSink connector = new ConnectorEventSink(analytics);

    AnalyticsEventListener listener = new AnalyticsEventListener();

    // Only a successful registration installs the new backends; otherwise the starting sink and
    // registrar stay in use.
    if (registerListenerWithOrigin(analytics, listener) != null) {
      CrashlyticsLogger.getLogger().debug("Registered Firebase Analytics listener.");
      EventBroadcaster breadcrumbHandler = new EventBroadcaster();
      TimeoutEventSink crashEventForwarder =
              new TimeoutEventSink(connector, 500 /* timeout */, TimeUnit.MILLISECONDS);
      // Replay the pending listeners and swap in the connected implementations in one step.
      synchronized (this) {
        for (EventHandler registrar : pendingListeners) {
          breadcrumbHandler.register(registrar);
        }
        listener.setDefaultDelegate(breadcrumbHandler);
        listener.setClxDelegate(crashEventForwarder);
        handler = breadcrumbHandler;
        eventSink = crashEventForwarder;
      }
    } else {
      CrashlyticsLogger.getLogger()
              .warning("Could not register Firebase Analytics listener; a listener is already registered.");
    }
  }

  /**
   * Registers a listener with the Analytics SDK under the "clx" origin, falling back to the
   * "crash" origin. Returns null if neither registration succeeded.
   */
  private static AnalyticsConnector.AnalyticsConnectorHandle registerListenerWithOrigin(
          AnalyticsConnector analytics, AnalyticsEventListener listener) {
    AnalyticsConnector.AnalyticsConnectorHandle result =
            analytics.registerAnalyticsConnectorListener("clx", listener);
    if (result == null) {
      CrashlyticsLogger.getLogger().debug("Could not register AnalyticsConnectorListener with Crashlytics origin.");
      result = analytics.registerAnalyticsConnectorListener("crash", listener);
      if (result != null) {
        CrashlyticsLogger.getLogger()
                .warning(
                        "A new version of the Google Analytics for Firebase SDK is now available. "
                                + "For improved performance and compatibility with Crashlytics, "
                                + "please update to the latest version.");
      }
    }

    return result;
  }

  public EventSink getEventListener() {
    // Returns a view rather than the sink itself, so callers keep working after eventSink is
    // replaced.
    return this::forwardEvent;
  }

  public HandlerRegistrar getListenerRegistrar() {
    return this::addListener;
  }
}
