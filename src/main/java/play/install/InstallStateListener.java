package play.install;

import com.google.android.play.core.install.InstallState;

import updates.StateUpdateListener;

/**
 * StateUpdateListener fixed to InstallState updates; it declares nothing of its own.
 */
public interface InstallStateListener extends StateUpdateListener<InstallState> {
}
