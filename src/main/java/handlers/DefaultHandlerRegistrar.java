/*
 * No-op HandlerRegistrar: the handler is discarded after a debug line, so it gets no events
 * through this registrar.
 */
package handlers;

import crashlytics.CrashlyticsLogger;

/** The registrar used before analytics connects: handlers are not registered. */
public class DefaultHandlerRegistrar implements HandlerRegistrar {
    @Override
    public void register(EventHandler handler) {
        CrashlyticsLogger.getLogger().debug("Analytics not connected; handler not registered.");
    }
}
