/*
 * Unpacks analytics connector messages into an event name and a parameter bundle. It hands them to
 * one of two receivers, chosen by the "_o" origin value inside the parameters. The bridge sets the
 * receivers once its registration succeeds.
 */
package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import crashlytics.CrashlyticsLogger;

import events.EventReceiver;

import java.util.Locale;

/** Receives analytics messages and routes them to the "clx" or the default receiver by origin. */
class AnalyticsEventListener implements AnalyticsConnector.AnalyticsConnectorListener {
  private EventReceiver defaultDelegate;
  private EventReceiver clxDelegate;

  private static void dispatch(EventReceiver d, String name, Bundle params) {
    // Until a delegate has been set, events meant for it are dropped.
    if (d == null) {
      return;
    }

    d.onEvent(name, params);
  }

  private void onNamedEvent(String name, Bundle extras) {
    // The origin is read from the params bundle, not the outer message; any other value than
    // "clx", including a missing one, goes to the default receiver.
    EventReceiver delegate = "clx".equals(extras.getString("_o")) ? clxDelegate : defaultDelegate;

    dispatch(delegate, name, extras);
  }

  @Override
  public void onMessageTriggered(int code, Bundle extras) {
    CrashlyticsLogger.getLogger()
            .verbose(String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", code, extras));

    if (extras == null) {
      return;
    }

    String name = extras.getString("name");
    if (name == null) {
      return;
    }

    Bundle params = extras.getBundle("params");
    if (params == null) {
      params = new Bundle();
    }

    onNamedEvent(name, params);
  }

  public void setDefaultDelegate(EventReceiver defaultDelegate) {
    this.defaultDelegate = defaultDelegate;
  }

  public void setClxDelegate(EventReceiver clxDelegate) {
    this.clxDelegate = clxDelegate;
  }
}
