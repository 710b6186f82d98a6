/*
 * Wraps an EditText in an inflated layout with a suffix button that switches between hidden and
 * plain text, and a prefix that shows either an icon or a text tip. It starts in password mode
 * with inputMode 1, and each toggle swaps the input type, inputMode and suffix icon together.
 * setShow hides the suffix, wraps the caller's focus listener and adds a text watcher. The static
 * updateClearButton and togglePassword forward to the private refresh and toggle methods.
 */
package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockbooster.R;

import unnamed.ClearButtonWatcher;
import unnamed.FocusChangeDelegate;
import unnamed.FocusSelectClickListener;
import unnamed.ShowPasswordClickListener;

public class PasswordEditTextEnhanced extends FrameLayout {
    /**
     * 1 means password and 0 means plain text; any other value makes toggleInputType only move the
     * caret.
     */
    protected int inputMode;
    public EditText editText;
    protected ImageView clearButton;
    protected ImageView prefixIcon;
    protected TextView prefixText;
    protected ViewGroup prefixContainer;

    public PasswordEditTextEnhanced(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public PasswordEditTextEnhanced(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PasswordEditTextEnhanced(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_clearable_edittext_inhance, this);
        editText = (EditText) findViewById(R.id.edtContent);
        clearButton = (ImageView) findViewById(R.id.imgViewClear);
        prefixText = (TextView) findViewById(R.id.txtPrefix);
        prefixIcon = (ImageView) findViewById(R.id.imgViewPrefix);
        prefixContainer = (ViewGroup)findViewById(R.id.containerPrefix);
        // 设置为密码输入模式
        editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        inputMode = 1;
        // 设置点击按钮事件
        clearButton.setOnClickListener(new ShowPasswordClickListener(this));
        prefixContainer.setOnClickListener(new FocusSelectClickListener(this));
        clearButton.setImageResource(R.drawable.edittext_suffix_password);
    }

    public static void updateClearButton(PasswordEditTextEnhanced passwordEditTextEnhanced) {
        passwordEditTextEnhanced.refreshClearButton();
    }

    public static void togglePassword(PasswordEditTextEnhanced passwordEditTextEnhanced) {
        passwordEditTextEnhanced.toggleInputType();
    }

    /**
     * The suffix shows only while the field has focus and holds text; otherwise it is gone.
     */
    private void refreshClearButton() {
        if (editText.hasFocus()) {
            String content = editText.getEditableText().toString();
            if (content != null && !content.equals(""))
                clearButton.setVisibility(View.VISIBLE);
            else
                clearButton.setVisibility(View.GONE);
        } else
            clearButton.setVisibility(View.GONE);
    }

    /**
     * Icon and text prefixes are mutually exclusive, and each setter hides the other.
     */
    public void setEditImagePrefix(int imageId) {
        prefixIcon.setVisibility(View.VISIBLE);
        prefixText.setVisibility(View.GONE);
        prefixIcon.setImageResource(imageId);
    }

    public void setEditTipsPrefix(String tip) {
        prefixIcon.setVisibility(View.GONE);
        prefixText.setVisibility(View.VISIBLE);
        prefixText.setText(tip);
    }

    public void setShow(OnFocusChangeListener onFocusChangeListener) {
        // 8 is View.GONE, so the suffix stays hidden until refreshClearButton shows it.
        this.clearButton.setVisibility(8);
        this.editText.setOnFocusChangeListener(new FocusChangeDelegate(this, onFocusChangeListener));
        this.editText.addTextChangedListener(new ClearButtonWatcher(this));
    }

    private void toggleInputType() {
        if (this.inputMode == 1) {
            // 隐藏密码，显示文本。设置明文模式
            this.editText.setInputType(InputType.TYPE_CLASS_TEXT);
            this.inputMode = 0;
            this.clearButton.setImageResource(R.drawable.edittext_suffix_text);
        } else if (this.inputMode == 0) {
            // 设置为密码输入模式
            this.editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            this.inputMode = 1;
            this.clearButton.setImageResource(R.drawable.edittext_suffix_password);
        }
        // 设置光标位置为最后一个字符位置
        Editable editable = this.editText.getEditableText();
        // Uses the text length, or 0 when there is no editable, so the selection index is always
        // within range.
        this.editText.setSelection(editable != null ? editable.toString().length() : 0);
    }
}
