package com.ixvoro.cash.bean;

import java.io.Serializable;

/**
 * One entry of the prize history (HistoryPrizesBean); no field is read.
 */
public class HistoryPrizeBean implements Serializable {
}
