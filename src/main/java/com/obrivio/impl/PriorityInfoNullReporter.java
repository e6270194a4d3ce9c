/*
 * Sends a priority_info_null statistic for the loader's context. loadAd runs it on TaskExecutor
 * when the placement has no priority list.
 */
package com.obrivio.impl;

import com.obrivio.impl.ads.AdUtils;

final class PriorityInfoNullReporter implements Runnable {
	private ObrivioNativeAdLoader owner;

	PriorityInfoNullReporter(ObrivioNativeAdLoader loader) {
		owner = loader;
	}

	@Override
	public final void run() {
		AdUtils.reportStat(owner.context, "priority_info_null", "priority_info_null");
	}
}
