// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. The placement's waterfall. The real one comes from the
// Obrivio server; the stand-in gives every placement own offers first, then the lock SDK's
// "dsp_sdk" source, then Facebook.
package com.obrivio.impl.task;

import android.content.Context;

import com.obrivio.impl.model.PriorityConfig;

import java.util.ArrayList;
import java.util.List;

public class PriorityLoader {
    public static List<PriorityConfig.Entry> load(Context context, String placementId) {
        List<PriorityConfig.Entry> list = new ArrayList<PriorityConfig.Entry>();
        list.add(new PriorityConfig.Entry("bat_sdk", placementId));
        list.add(new PriorityConfig.Entry("dsp_sdk", placementId));
        list.add(new PriorityConfig.Entry("fb_sdk", placementId));
        return list;
    }
}
