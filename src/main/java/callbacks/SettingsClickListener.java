/*
 * One click handler for several targets: the constructor picks kind and target together, and
 * onClick casts the target back by kind. Kind 0 goes back from the settings activity, kind 1
 * dismisses a timing dialog, and the AlertDialog kind dismisses that dialog.
 */
package callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.administrator.flashlight.ui.activity.SettingsActivity;
import com.example.administrator.flashlight.ui.dialog.TimingDialog;

import ad.AdLoadCallback;

public final class SettingsClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public SettingsClickListener(SettingsActivity settingsActivity) {
        this.kind = 0;
        this.target = settingsActivity;
    }

    public SettingsClickListener(TimingDialog timingDialog) {
        this.kind = 1;
        this.target = timingDialog;
    }

    public SettingsClickListener(AlertDialog alertDialog) {
        this.kind = 3;
        this.target = alertDialog;
    }

    public SettingsClickListener(AdLoadCallback callback) {
        this.kind = 2;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        // Kind numbers do not follow constructor order: the AlertDialog constructor sets 3, which
        // only the default branch handles.
        switch (this.kind) {
            case 0:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                settingsActivity.onBackPressed();
                return;
            case 1:
                TimingDialog timingDialog = (TimingDialog) this.target;
                timingDialog.dismiss();
                return;
            case 2:
                AdLoadCallback callback = (AdLoadCallback) this.target;
                return;
            default:
                ((AlertDialog) this.target).dismiss();
                return;
        }
    }
}
