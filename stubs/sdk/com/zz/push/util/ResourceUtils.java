// Stand-in for the push SDK (com.zz.push): looks up the app's resources by name.
package com.zz.push.util;

import android.content.Context;

public class ResourceUtils {
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
