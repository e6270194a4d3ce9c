// Stand-in for the Obrivio ad SDK core (com.obrivio): an extra ad source the app registers by name.
package com.obrivio;

public interface IThirdSDK {
    void load(ThirdSDKListener listener, String adUnitId);

    String sdkName();
}
