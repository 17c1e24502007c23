/*
 * A click listener that opens the gift screen from the activity given at construction.
 */
package net.fenvaro.android.xmlparser;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity;
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

/**
 * A tap on the toolbar's cycling gift icon opens the gift screen.
 */
public class GiftClickListener implements View.OnClickListener {
    public final GiftSwitchView giftView;
    public final Activity activity;

    public GiftClickListener(GiftSwitchView giftView, Activity activity) {
        this.giftView = giftView;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Started from the held activity rather than from the clicked view, so the gift screen
        // stacks on top of that activity.
        activity.startActivity(new Intent(activity, GiftWithGameActivity.class));
    }
}
