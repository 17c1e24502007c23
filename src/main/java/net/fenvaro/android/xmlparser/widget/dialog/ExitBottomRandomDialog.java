/*
 * Extends the exit sheet with a block that promotes one app. pickApp builds the list of promoted
 * apps not installed on the device and picks one at random, avoiding the index shown last.
 * onCreateView fills the block with that app's title, description and icon, or hides the block
 * when pickApp gives null. Clicking the block sets AppConstants.isLeavingApp, opens the store page
 * and closes the sheet.
 */
package net.fenvaro.android.xmlparser.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.flashlight.callback.ResultDispatcher;

import checker.ProStatusChecker;

import java.util.ArrayList;
import java.util.Random;

import net.fenvaro.android.xmlparser.AppConstants;
import net.fenvaro.android.xmlparser.AppInfo;
import net.fenvaro.android.xmlparser.ImageDownloader;
import net.fenvaro.android.xmlparser.StartDialogClickListener;
import net.fenvaro.android.xmlparser.gift.GiftConfig;

/**
 * The exit sheet with one promoted app, picked at random among those not installed. Opening it
 * marks the app as being left, so the main screen says so and closes on the way back.
 */
public class ExitBottomRandomDialog extends ExitBottomDialog {
    public static final String TAG = "ExitBottomRandomDialog";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view already has its buttons and exit ad wired; only the app block is added
        // here.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View appLayout = view.findViewById(net.fenvaro.promotionsdk.R.id.rl_exit_app);
        AppInfo app = pickApp();
        if (app == null) {
            appLayout.setVisibility(View.GONE);
            return view;
        }
        ((TextView) view.findViewById(net.fenvaro.promotionsdk.R.id.tv_exit_app_title)).setText(app.title);
        GiftConfig.setDescription(view.findViewById(net.fenvaro.promotionsdk.R.id.tv_exit_app_description),
                GiftConfig.getDescriptionMap(requireContext()), app.description, app.descriptionKey);
        ImageView icon = view.findViewById(net.fenvaro.promotionsdk.R.id.iv_exit_app_icon);
        // The icon is cached under iconDir plus the package name, so each app has its own file.
        ImageDownloader.download(app.iconUrl, AppConstants.iconDir + app.packageName, new ResultDispatcher(icon));
        appLayout.setOnClickListener(v -> {
            // Set before the store opens, so the flag is already true when the main screen comes
            // back.
            AppConstants.isLeavingApp = true;
            StartDialogClickListener.openStorePage(requireActivity(), app.packageName);
            dismiss();
        });
        return view;
    }

    /**
     * A random listed app that is not installed, other than the one shown last time when there is
     * a choice; null when there is none.
     */
    public AppInfo pickApp() {
        ArrayList<AppInfo> candidates = new ArrayList<>();
        if (AppConstants.promotionApps != null) {
            for (AppInfo app : AppConstants.promotionApps) {
                if (!ProStatusChecker.isInstalled(requireContext(), app.packageName)) {
                    candidates.add(app);
                }
            }
        }
        if (candidates.isEmpty()) {
            return null;
        }
        // Worked case: with three candidates, lastIndex 2 and a draw of 2, the index moves to (2 +
        // 1) % 3 = 0, while a draw of 0 or 1 is kept. With a single candidate the same app may
        // repeat.
        int index = new Random().nextInt(candidates.size());
        if (candidates.size() > 1 && index == AppConstants.lastIndex) {
            index = (index + 1) % candidates.size();
        }
        // lastIndex is a static shared by all sheets, so the next sheet avoids this position.
        AppConstants.lastIndex = index;
        return candidates.get(index);
    }
}
