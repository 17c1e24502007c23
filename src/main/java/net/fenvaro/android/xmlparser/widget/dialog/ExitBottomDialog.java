/*
 * Builds the exit bottom sheet: onCreateView inflates it, wires the rate and exit buttons to
 * exit(), and moves the shared exit ad view held by SplashAdManager into the sheet.
 */
package net.fenvaro.android.xmlparser.widget.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import net.fenvaro.android.xmlparser.activity.ExitRateActivity;
import net.fenvaro.android.xmlparser.ads.SplashAdManager;

/**
 * The exit sheet: its exit button closes the screen under it, users who have not rated get a
 * rate button (argument "is_rated"), and a loaded exit ad shows in it.
 */
public class ExitBottomDialog extends BottomSheetDialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(net.fenvaro.promotionsdk.R.layout.layout_dialog_exit, container, false);
        // Without arguments the user counts as not rated, so the rate button shows.
        boolean isRated = getArguments() != null && getArguments().getBoolean("is_rated");
        View rateButton = view.findViewById(net.fenvaro.promotionsdk.R.id.btn_rate);
        rateButton.setVisibility(isRated ? View.GONE : View.VISIBLE);
        rateButton.setOnClickListener(v -> {
            // The rate screen is started before exit() finishes the current one.
            startActivity(new Intent(requireActivity(), ExitRateActivity.class));
            exit();
        });
        view.findViewById(net.fenvaro.promotionsdk.R.id.btn_exit).setOnClickListener(v -> exit());
        ViewGroup exitAdLayout = SplashAdManager.getInstance().exitAdLayout;
        // An ad layout with no children means no ad is loaded, and the sheet's ad slot stays
        // empty.
        if (exitAdLayout != null && exitAdLayout.getChildCount() > 0) {
            // The ad view is shared between sheets and can have only one parent, so it is detached
            // from the previous sheet first; otherwise addView would throw.
            if (exitAdLayout.getParent() != null) {
                ((ViewGroup) exitAdLayout.getParent()).removeView(exitAdLayout);
            }
            ((ViewGroup) view.findViewById(net.fenvaro.promotionsdk.R.id.fl_exit_ad)).addView(exitAdLayout);
        }
        return view;
    }

    /**
     * Closes the sheet and the screen under it.
     */
    public void exit() {
        dismiss();
        requireActivity().finish();
    }
}
