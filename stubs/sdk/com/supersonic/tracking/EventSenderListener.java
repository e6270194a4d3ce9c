// Stand-in for the Supersonic mediation SDK (com.supersonic): hears whether a batch was sent.
package com.supersonic.tracking;

public interface EventSenderListener {
    void onEventsSenderResult(boolean result);
}
