// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. Something picked by weight (ads.WeightedSelector).
package com.obrivio.impl.model;

public interface WeightedItem {
    int getWeight();
}
