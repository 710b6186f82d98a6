/*
 * Holds an EditText and a clear button overlaid at its end in a FrameLayout. Each constructor
 * calls init, which builds the children through initView before attaching the text and focus
 * listeners.
 */
package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.ClearTextOnClickListener;
import unnamed.ClearableFocusChangeListener;
import unnamed.ClearableTextWatcher;

/**
 * An EditText with a clear button at its end that shows only while the field has focus and holds
 * text. Subclasses with another layout override initView and assign editText and clearButton.
 */
public class ClearableEditText extends FrameLayout {
    public EditText editText;
    public ImageView clearButton;

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    /**
     * initView must assign editText and clearButton first, or the next lines fail. An override
     * runs from the superclass constructor, before the subclass's own field initialisers.
     */
    private void init() {
        initView();
        editText.addTextChangedListener(new ClearableTextWatcher(this, null));
        editText.setOnFocusChangeListener(new ClearableFocusChangeListener(this, null));
        // Sets the starting visibility; a new field has no focus, so the button starts GONE.
        updateClearButton();
    }

    /** Builds the field and its clear button. */
    protected void initView() {
        editText = new EditText(getContext());
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        clearButton = new ImageView(getContext());
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // END with CENTER_VERTICAL places the button over the right side of the field, centred in
        // its height.
        addView(clearButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        clearButton.setOnClickListener(new ClearTextOnClickListener(this));
    }

    public void updateClearButton() {
        // The button shows only when both hold; an empty focused field or an unfocused filled one
        // hides it.
        boolean show = editText.hasFocus() && editText.getText().length() > 0;
        clearButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
