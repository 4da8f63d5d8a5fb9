package com.zaldatix.mobile.ZaldatixBank.view.inputlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;

/**
 * The app's text input layout, used in the layouts by this name. Errors and hints behave as in
 * TextInputLayout; the validators and UIUtils find it by walking up from an input.
 */
public class BufferTextInputLayout extends TextInputLayout {

    public BufferTextInputLayout(Context context) {
        super(context);
    }

    public BufferTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BufferTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
