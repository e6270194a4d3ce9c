package com.ixvoro.cash.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.business.lock.ChargeLockService;
import com.business.lock.util.PrefsUtils;
import com.ixvoro.cash.ServerTest;
import com.ixvoro.cash.ad.luck.AdPlacements;
import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.guide.LuckyMoneyGuide;
import com.ixvoro.cash.util.PreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The ad config (funid 49), loaded by the guide once the account is synced. */
public class AdConfigTest extends ServerTest {

    @Test
    public void guideLoadsConfigFillsUrlsAndPlacementsAndStartsTheLockSdk() {
        PreferencesHelper.putString(app, "referrer", "utm_source=friend");
        Robolectric.buildActivity(LuckyMoneyGuide.class).setup();
        assertTrue(settle(() -> AdPlacements.AdPlacement.lockOpenPid.endsWith("_lock_open")));
        assertEquals("utm_source=friend", account.data.get("referrer"));
        assertTrue(PreferencesHelper.getString(app, "config").contains("fb_pid_configs"));
        assertEquals(server.baseUrl() + "privacy", AppConstants.privacyPolicy);
        assertEquals(server.baseUrl() + "terms", AppConstants.termsOfService);
        assertEquals(server.baseUrl() + "faq", AppConstants.appFaq);
        assertEquals("10005_friend_ad", AdPlacements.AdPlacement.friendAdPid);
        assertEquals("10007_locker", PrefsUtils.getValue(app, "placement_id", ""));
        assertEquals("100010_lock", PrefsUtils.getValue(app, "screen_lock_placement_id", ""));
        boolean lockStarted = false;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            lockStarted |= ChargeLockService.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(lockStarted);
    }
}
