/*
 * Dialog button listener that dismisses the dialog and requests one permission again.
 */
package callbacks;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.example.administrator.flashlight.ui.activity.MainActivity;

/**
 * OK of the dialog that explains a denied permission: asks for that permission again, with the
 * request code 1 that MainActivity.onRequestPermissionsResult handles.
 */
public final class PermissionClickListener implements DialogInterface.OnClickListener {

    public final MainActivity mainActivity;

    public final Activity activity;

    public final String[] permissions;

    /**
     * Position in permissions of the single permission asked again; it must lie inside the array,
     * or onClick throws.
     */
    public final int index;

    public PermissionClickListener(MainActivity mainActivity, Activity activity, String[] permissions, int index) {
        this.mainActivity = mainActivity;
        this.activity = activity;
        this.permissions = permissions;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // The array holds one element, so the other permissions in the array are not asked for
        // again.
        ActivityCompat.requestPermissions(activity, new String[]{permissions[index]}, 1);
    }
}
