package updates;

import com.google.android.play.core.listener.StateUpdatedListener;

/**
 * Play Core's state listener: onStateUpdate receives each new state.
 */
public interface StateUpdateListener<T> extends StateUpdatedListener<T> {
}
