// Stand-in for the Obrivio ad SDK core (com.obrivio): its preferences helper.
package com.obrivio;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {
    public static SharedPreferences getSP(String name, Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
