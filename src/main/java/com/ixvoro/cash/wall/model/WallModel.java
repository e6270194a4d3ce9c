/*
 * Contract for loading the offer wall and for sending a first and a second activation for a
 * campaign id.
 */
package com.ixvoro.cash.wall.model;

import android.content.Context;

public interface WallModel {
    void loadWall(Context context,IntegralwallModelImpl.WallInfoCallback callback);
    void activate(Context context,int camp_id );
    void activateSecond(Context context,int camp_id );
}
