/*
 * Shows the privacy policy and, when the caller asks for options, sends back the user's choice.
 * Accept and decline share one click handler, which tells them apart by view id, sets the result
 * and closes the screen.
 */
package net.fenvaro.android.xmlparser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import net.fenvaro.promotionsdk.R;

/**
 * Shows the privacy policy. Started with "show_options", it offers accept and decline and answers
 * with the boolean extra "accept".
 */
public class PrivacyActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy);
        // Without the extra the options keep the layout's own visibility and no button gets a
        // listener, so the screen only shows the policy.
        if (getIntent().getBooleanExtra("show_options", false)) {
            findViewById(R.id.ll_privacy_options).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_privacy_accept).setOnClickListener(this);
            findViewById(R.id.btn_privacy_decline).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Decline, like any click but accept, gives accept=false; the result code is always
        // RESULT_OK, so callers must read the extra.
        setResult(RESULT_OK, new Intent().putExtra("accept", view.getId() == R.id.btn_privacy_accept));
        finish();
    }
}
