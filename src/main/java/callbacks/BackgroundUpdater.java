/*
 * A Runnable that sets the main activity's layout background to the open or the closed setting
 * drawable, chosen by the flag given at construction.
 */
package callbacks;


import com.example.administrator.flashlight.ui.activity.MainActivity;

import fenvaro.app.tools.flashlight.R;

public final class BackgroundUpdater implements Runnable {
    public final MainActivity activity;
    public final boolean open;

    public BackgroundUpdater(MainActivity mainActivity, boolean open) {
        this.activity = mainActivity;
        this.open = open;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        boolean isOpen = this.open;
        try {
            // Nothing changes unless isAviLable is true and the layout exists, and a
            // NullPointerException thrown inside is only printed, so run never fails.
            if (mainActivity.isAviLable && mainActivity.mainLayout != null) {
                mainActivity.mainLayout.setBackgroundResource(isOpen ? R.drawable.icon_setting_open : R.drawable.icon_setting_close);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
