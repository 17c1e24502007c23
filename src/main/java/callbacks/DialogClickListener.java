/*
 * One dialog click handler shared by three targets. The constructor used sets both kind and
 * target, and onClick casts the target back by kind and acts on it, whichever button was pressed.
 */
package callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import com.example.administrator.flashlight.ui.activity.MainActivity;

import net.fenvaro.android.xmlparser.feedback.FeedbackActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final Object target;

    public final int kind;

    public DialogClickListener(com.google.android.play.core.appupdate.AppUpdateManager updater) {
        this.kind = 2;
        this.target = updater;
    }

    public DialogClickListener(FeedbackActivity feedbackActivity) {
        this.kind = 1;
        this.target = feedbackActivity;
    }

    public DialogClickListener(MainActivity mainActivity) {
        this.kind = 0;
        this.target = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Kind 0 confirms on the main activity, kind 1 finishes the feedback activity, and any
        // other kind (2) asks the update manager to complete the update. Only kinds 0 and 2
        // dismiss the dialog themselves.
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.onDialogConfirm();
                dialogInterface.dismiss();
                return;
            case 1:
                Activity feedbackActivity = (FeedbackActivity) this.target;
                feedbackActivity.finish();
                return;
            default:
                ((com.google.android.play.core.appupdate.AppUpdateManager) this.target).completeUpdate();
                dialogInterface.dismiss();
                return;
        }
    }
}
