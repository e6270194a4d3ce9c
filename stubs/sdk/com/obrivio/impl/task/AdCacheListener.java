// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. Hears that cached offers were asked for.
package com.obrivio.impl.task;

public interface AdCacheListener {
    void onCacheRequested(int adCategory);
}
