/*
 * Collects feedback text and passes it to another app through a share chooser. The theme is chosen
 * from the intent before any view is built. Send checks the text, builds a plain-text share with a
 * subject and starts the chooser for a result; a RESULT_OK return closes the form. Leaving with
 * text still in the field asks first.
 */
package net.fenvaro.android.xmlparser.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.appbar.MaterialToolbar;

import callbacks.DialogClickListener;
import net.fenvaro.promotionsdk.R;

/**
 * Feedback form. Its text is handed on to an app of the user's choice (mail, messages). The
 * extra "ui_mode" 2 (night) gives the form a dark theme.
 */
public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Matched in onActivityResult to tell the chooser's return apart from other results.
     */
    public static final int REQUEST_CODE = 1102;
    public EditText feedbackEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any value but MODE_NIGHT_YES, or no extra at all, keeps the default theme.
        if (getIntent().getIntExtra("ui_mode", AppCompatDelegate.MODE_NIGHT_NO) == AppCompatDelegate.MODE_NIGHT_YES) {
            // setTheme has to come before super.onCreate and setContentView for the views to take
            // the dark theme.
            setTheme(R.style.FeedbackDarkTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        MaterialToolbar toolbar = findViewById(R.id.feedback_toolbar);
        // The toolbar's navigation arrow goes through onBackPressed, so it asks the same discard
        // question as the back key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        feedbackEditText = findViewById(R.id.feedback_et);
        findViewById(R.id.feedback_send_btn).setOnClickListener(this);
    }

    /**
     * Sends the text on; an empty text is refused with a message.
     */
    @Override
    public void onClick(View v) {
        // Trimmed, so text made only of spaces or newlines counts as empty.
        String text = feedbackEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, R.string.feedback_empty_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject is the app name, a space, then the feedback title string.
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + getString(R.string.fenvaro_setting_feedback_title));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.fenvaro_setting_feedback_title)), REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves the form open with its text kept, so the user can send again.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Leaving with unsent text asks first whether to discard it.
     */
    @Override
    public void onBackPressed() {
        // Uses the same trim as onClick, so blank text leaves without asking.
        if (feedbackEditText.getText().toString().trim().isEmpty()) {
            super.onBackPressed();
            return;
        }
        // The negative button has no listener and only closes the alert; the positive button's
        // DialogClickListener is given this activity.
        new AlertDialog.Builder(this)
                .setMessage(R.string.feedback_discard)
                .setPositiveButton(R.string.feedback_discard_ok, new DialogClickListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
