package material.res;

import com.google.android.material.R;

public final class StyleResIds {
    public static final int checkboxStyleRes = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;
}
