/*
 * The state string is final and set once, so an event never changes after it is made.
 */
package event;

/**
 * A torch state message between MainActivity, MainService and WidgetService: "getState", "on",
 * "off", "close", "closeByNotify", "closeNotify" or "W" (the widget's toggle).
 */
public class StateEvent {
    public final String state;

    public StateEvent(String state) {
        this.state = state;
    }
}
