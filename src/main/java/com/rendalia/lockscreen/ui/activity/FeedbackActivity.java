/*
 * Collects the user's email and feedback text. onCreate builds the suggestion view, has a
 * PopupWindowProcessor create the popup around it, and wraps both in an
 * EmailAutoCompleteController. The listeners are handed only the activity and reach the fields
 * through the static getters at the end. onDestroy hides the popup through that controller, which
 * onCreate always sets, so it is never null there.
 */
package com.rendalia.lockscreen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.ui.activity.autocomplete.FeedBackCompleteView;

import unnamed.CloseClickListener;
import unnamed.EmailAutoCompleteController;
import unnamed.FeedbackEmailWatcher;
import unnamed.FeedbackFocusListener;
import unnamed.FeedbackSubmitListener;
import unnamed.FeedbackTextListener;
import unnamed.PopupWindowProcessor;

/**
 * Sends the user's email and feedback text. While the email field has focus, a popup under it
 * offers completions from the asset email.json.
 */
public class FeedbackActivity extends BaseActivity {
    private EditText emailEdit;
    private EditText feedbackEdit;
    private View emailView;
    /**
     * Set once in onCreate and used until onDestroy; it owns both the suggestion view and the
     * popup that shows it.
     */
    private EmailAutoCompleteController completeController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        emailView = findViewById(R.id.layout_feedback_email);
        emailEdit = (EditText) findViewById(R.id.et_feedback_email);
        feedbackEdit = (EditText) findViewById(R.id.et_feedback_content);

        // The popup and controller are built before any listener is attached, so the first focus
        // change or keystroke on the email field already finds getCompleteController non-null.
        FeedBackCompleteView completeView = new FeedBackCompleteView(this);
        completeView.setOnItemClickListener(new FeedbackTextListener(this));
        PopupWindowProcessor popupProcessor = new PopupWindowProcessor(this);
        popupProcessor.createPopup(completeView);
        completeController = new EmailAutoCompleteController(completeView, popupProcessor);

        // Each listener gets the activity rather than a view, so it must read the fields through
        // the getters below.
        emailEdit.setOnFocusChangeListener(new FeedbackFocusListener(this));
        emailEdit.addTextChangedListener(new FeedbackEmailWatcher(this));
        findViewById(R.id.btn_feedback_send).setOnClickListener(new FeedbackSubmitListener(this));
        findViewById(R.id.btn_feedback_close).setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void onDestroy() {
        // A popup still showing would leak its window.
        completeController.hide();
        super.onDestroy();
    }

    /**
     * Static accessors for the listener classes, which only hold this activity; each returns the
     * field as onCreate set it.
     */
    public static EditText getEmailEdit(FeedbackActivity activity) {
        return activity.emailEdit;
    }

    public static EditText getFeedbackEdit(FeedbackActivity activity) {
        return activity.feedbackEdit;
    }

    /**
     * The anchor the suggestions drop down from.
     */
    public static View getEmailView(FeedbackActivity activity) {
        return activity.emailView;
    }

    public static EmailAutoCompleteController getCompleteController(FeedbackActivity activity) {
        return activity.completeController;
    }
}
