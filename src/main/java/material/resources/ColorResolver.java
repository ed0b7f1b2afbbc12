package material.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import com.google.android.material.resources.MaterialResources;

public final class ColorResolver {

    /**
     * The colour list at that index of the attributes, whether given as a colour or a resource.
     */
    public static ColorStateList resolve(Context context, TypedArray attributes, int index) {
        return MaterialResources.getColorStateList(context, attributes, index);
    }
}
