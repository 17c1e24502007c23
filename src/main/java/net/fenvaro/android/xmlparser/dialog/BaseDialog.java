/*
 * Dialog whose content, cancel rules and width come from a Builder. The Builder holds the context
 * weakly, and the constructor reads it at once to create the dialog. show sets the window's width
 * as a share of the screen width and lets the height follow the content.
 */
package net.fenvaro.android.xmlparser.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialog;

import java.lang.ref.WeakReference;

/**
 * A dialog around the Builder's view, as wide as widthRatio of the screen.
 */
public class BaseDialog extends AppCompatDialog {
    public final View contentView;
    public final float widthRatio;

    public BaseDialog(Builder builder, int themeId) {
        // The weak context is read here once; if it has already been collected, get returns null.
        super(builder.contextRef.get(), themeId);
        this.contentView = builder.view;
        this.widthRatio = builder.widthRatio;
        setContentView(contentView);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show; a 1080-pixel-wide screen with widthRatio 0.8 gives 864 pixels,
        // and the cast drops any fraction.
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * widthRatio),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setClickListener(int viewId, View.OnClickListener listener) {
        // Throws NullPointerException if viewId is not found in the content view.
        contentView.findViewById(viewId).setOnClickListener(listener);
    }

    public static class Builder {
        public WeakReference<Context> contextRef;
        public View view;
        /**
         * By default the dialog is full screen width and can be cancelled by the back key or by
         * touching outside.
         */
        public float widthRatio = 1.0f;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public int themeId;

        public Builder(Context context, int themeId) {
            this.contextRef = new WeakReference<>(context);
            this.themeId = themeId;
        }
    }
}
