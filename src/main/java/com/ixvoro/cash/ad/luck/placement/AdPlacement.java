package com.ixvoro.cash.ad.luck.placement;

import com.ixvoro.cash.ad.luck.AdPlacements;

/**
 * The placement the lottery ad (LotteryAdLoader) is reported under.
 */
public class AdPlacement {
    public static String adPlacementId = AdPlacements.AdPlacement.DEFAULT;
}
