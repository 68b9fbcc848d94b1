/*
 * A numeric field capped at six characters that calls its listener each time the text becomes
 * exactly six characters long. The listener can be set at any time; changes made before it is set
 * call nothing.
 */
package com.obnotix.buding.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The SMS code field: digits only, six at most; the listener gets the code once all six are in.
 */
public final class VerificationCodeInput extends AppCompatEditText {
    /**
     * Serves as both the input cap and the length that triggers the listener.
     */
    private static final int CODE_LENGTH = 6;
    private OnCompleteListener onCompleteListener;

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input beyond six characters is cut off; for example, pasting 12345678 into an empty
        // field keeps 123456.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves six characters, so deleting one digit and
                // typing another fires again.
                if (s.length() == CODE_LENGTH && onCompleteListener != null) {
                    onCompleteListener.onComplete(s.toString());
                }
            }
        });
    }

    public final void setOnCompleteListener(OnCompleteListener listener) {
        this.onCompleteListener = listener;
    }

    public final void clearCode() {
        // Empties the field without calling the listener, since the length is then 0.
        setText("");
    }

    public interface OnCompleteListener {
        void onComplete(String code);
    }
}
