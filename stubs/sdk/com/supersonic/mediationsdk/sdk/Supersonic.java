// Stand-in for the Supersonic mediation SDK (com.supersonic): the SDK object the app shows the offerwall with.
package com.supersonic.mediationsdk.sdk;

public interface Supersonic {
    void showOfferwall();
}
