/*
 * EventBroadcaster keeps registered handlers; DefaultHandlerRegistrar discards them.
 */
package handlers;

/** Takes event handlers. */
@FunctionalInterface
public interface HandlerRegistrar {
    void register(EventHandler handler);
}
