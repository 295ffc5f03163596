package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the masked phone-number EditText: getRawText() gives the digits typed, without the
 * brackets, spaces and dashes of the phone format.
 */
public class MaskedEditText extends EditText {

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getRawText() {
        return getText().toString().replaceAll("[^0-9]", "");
    }
}
