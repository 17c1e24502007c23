package play.install;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.listener.StateUpdatedListener;

/**
 * StateUpdatedListener fixed to InstallState updates; it declares nothing of its own.
 */
public interface InstallStateListener extends StateUpdatedListener<InstallState> {
}
