package utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import helpers.UserSession;

/**
 * A text view that shows bold while the party's text style is "BOLD", as the menu's text-style
 * toggle sets it.
 */
public class CTextView extends AppCompatTextView {

    public CTextView(Context context) {
        super(context);
        applyFontStyle();
    }

    public CTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontStyle();
    }

    public CTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontStyle();
    }

    private void applyFontStyle() {
        if (UserSession.getFontStyle().equalsIgnoreCase("BOLD")) {
            setTypeface(getTypeface(), Typeface.BOLD);
        }
    }
}
