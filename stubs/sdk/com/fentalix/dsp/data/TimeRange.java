// Stand-in for the fentalix DSP SDK core (com.fentalix.dsp), which the bundled banner files call:
// hours of the day, start to end inclusive (see util/TimeUtil.getCurrentTime).
package com.fentalix.dsp.data;

public class TimeRange {
    public final int start;
    public final int end;

    public TimeRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
