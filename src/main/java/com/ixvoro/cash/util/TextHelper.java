package com.ixvoro.cash.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.game.slots.R;

public class TextHelper {

    //判断 "" 与 " "
    public static boolean isBlank(String text) {
        // text must be non-null. A null text throws here.
        return TextUtils.isEmpty(text.trim());
    }

    public static String toTrimmedString(Object object) {
        // null becomes "" rather than "null".
        if (object == null) {
            object = "";
        }
        return object.toString().trim();
    }

    public static void setAgreementText(Context context, TextView textView) {
        SpannableString str = new SpannableString(context.getString(R.string.agree_to_privacy));
        String s = str.toString();
        // The string resource needs at least nine space-separated words, or the indexing throws.
        // indexOf finds the first occurrence of each word.
        String[] split = s.split(" ");
        int firstStart = str.toString().indexOf(split[3]);
        int firstEnd = str.toString().indexOf(split[4]);
        int secondStart = str.toString().indexOf(split[6]);
        int secondEnd = str.toString().indexOf(split[8]);
        // The first link runs from the start of word 4 to 6 chars past the start of word 5. For
        // example, a start at 20 ends at 26.
        str.setSpan(new LinkSpan(1, context), firstStart, firstEnd + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new LinkSpan(2, context), secondStart, secondEnd + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(str);
        textView.setTextColor(context.getResources().getColor(R.color.white));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
