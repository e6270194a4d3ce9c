// Stand-in for the AdColony SDK (com.adcolony.sdk): the app options given to configure (the stand-in keeps none).
package com.adcolony.sdk;

public class AdColonyAppOptions {
    public AdColonyAppOptions setUserID(String userId) {
        return this;
    }
}
