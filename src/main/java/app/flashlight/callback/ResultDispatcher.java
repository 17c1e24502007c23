/*
 * Routes results from boolean tasks, icon loads and the icon adapter to a single target object
 * fixed at construction. Each constructor stores its argument together with a type code. onResult
 * ignores the code and forwards the boolean to the service as the flash state. onBitmapLoaded uses
 * the code to choose how the bitmap reaches an image view.
 */
package app.flashlight.callback;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.administrator.flashlight.service.MainService;

import java.lang.ref.WeakReference;

import list.IconAdapter;
import net.fenvaro.android.xmlparser.IconLoader;
import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;
import net.fenvaro.android.xmlparser.activity.ExitRateActivity;
import net.fenvaro.android.xmlparser.widget.dialog.ExitBottomDialog;
import net.fenvaro.android.xmlparser.widget.dialog.ExitBottomRandomDialog;
import task.BooleanTask;

public final class ResultDispatcher implements BooleanTask.Callback, IconLoader.Callback, IconAdapter.Callback {
    public final Object target;
    /**
     * Codes: 0 service, 1 image view, 2 launch activity, 3 rate activity, 4 weak reference to a
     * view, 5 view holder, 6 and 7 the two exit dialogs.
     */
    public final int targetType;

    public ResultDispatcher(MainService service) {
        this.target = service;
        this.targetType = 0;
    }

    public ResultDispatcher(AbstractLaunchActivity activity) {
        this.target = activity;
        this.targetType = 2;
    }

    public ResultDispatcher(ExitBottomDialog dialog) {
        this.target = dialog;
        this.targetType = 6;
    }

    public ResultDispatcher(ExitBottomRandomDialog dialog) {
        this.target = dialog;
        this.targetType = 7;
    }

    public ResultDispatcher(ExitRateActivity activity) {
        this.target = activity;
        this.targetType = 3;
    }

    public ResultDispatcher(ImageView imageView) {
        this.target = imageView;
        this.targetType = 1;
    }

    public ResultDispatcher(WeakReference reference) {
        this.target = reference;
        this.targetType = 4;
    }

    public ResultDispatcher(IconAdapter.ViewHolder holder) {
        this.target = holder;
        this.targetType = 5;
    }

    @Override
    public void onResult(Boolean enabled) {
        // Expects the target to be the service stored by the MainService constructor, since any
        // other target fails this cast; unboxing also needs a non-null result.
        MainService service = (MainService)target;
        boolean value = enabled;
        service.setFlashState(value);
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        switch (targetType) {
            // Any code other than 1 and 4 lands here and treats the target as a view holder; a
            // null bitmap leaves the icon unchanged.
            default: {
                IconAdapter.ViewHolder holder = (IconAdapter.ViewHolder)target;
                if (bitmap != null) {
                    holder.icon.setImageBitmap(bitmap);
                }
                break;
            }
            case 4: {
                WeakReference weakReference = (WeakReference)target;
                // The referenced view may already be cleared; a null referent or a null bitmap
                // skips the update.
                if (bitmap != null && weakReference.get() != null) {
                    ((ImageView)weakReference.get()).setImageBitmap(bitmap);
                }
                break;
            }
            case 1: {
                ImageView imageView = (ImageView)target;
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
                break;
            }
        }
    }
}
