/*
 * A thin wrapper whose post, register, unregister and isRegistered forward straight to
 * EventBus.getDefault().
 */
package bus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: the process-wide EventBus.
 */
public final class EventDispatcher {
    private static final EventDispatcher DEFAULT = new EventDispatcher();

    private final EventBus bus = EventBus.getDefault();

    public static EventDispatcher getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.post(event);
    }

    public void register(Object subscriber) {
        // EventBus throws if the subscriber has no @Subscribe methods or is already registered, so
        // isRegistered can be checked first.
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return bus.isRegistered(subscriber);
    }
}
