package com.ixvoro.cash.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.game.slots.R;
import com.ixvoro.cash.ServerTest;
import com.ixvoro.cash.bean.TaskBaseBean;
import com.ixvoro.cash.task.ads.TaskDataCache;
import com.ixvoro.cash.task.widget.EarnMoreActivity;
import com.ixvoro.cash.task.widget.TaskAdView;
import com.ixvoro.cash.wall.bean.WallTaskBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.util.List;

/** The task screens' offer lists: the wall-offer cache, installed apps dropped, the child ad divider. */
public class TaskOfferListsTest extends ServerTest {

    /** The offers the Earn tab load keeps (with creatives) reach getWallTasks, the purchase page's source. */
    @Test
    public void loadedWallOffersAreCachedForGetWallTasks() throws Exception {
        boolean[] done = new boolean[1];
        TaskDataCache.getInstance(app).setCallback(code -> done[0] = true);
        assertTrue(settle(() -> done[0]));
        List<WallTaskBean> offers = TaskDataCache.getInstance(app).getWallTasks();
        assertEquals(3, offers.size());
        assertEquals("Puzzle Quest", offers.get(0).getTask_name());
        assertEquals(offers.get(0).getTask_amount(), offers.get(0).getOffer_amount());
        assertEquals("image/png", new URL(offers.get(0).getCreatives().get(0)).openConnection().getContentType());
    }

    /** An offer whose app gets installed leaves the shown list (the adapter holds a copy). */
    @Test
    public void earnMoreDropsAnOfferOnceItsAppIsInstalled() {
        EarnMoreActivity earn = Robolectric.buildActivity(EarnMoreActivity.class).setup().get();
        RecyclerView list = earn.findViewById(R.id.recyclerview);
        assertTrue(settle(() -> list.getAdapter().getItemCount() == 3));
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.example.offer.music";
        shadowOf(app.getPackageManager()).installPackage(pkg);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg.packageName)));
        assertTrue(settle(() -> list.getAdapter().getItemCount() == 2));
    }

    /** An ad in a child row has a 5 dp side margin on its divider, converted once (10 px, not 20, at 2x). */
    @Test
    @Config(qualifiers = "xhdpi")
    public void childAdDividerMarginIsFiveDp() {
        awaitAdConfig();
        TaskAdView view = new TaskAdView(app);
        view.setChildren(true);
        TaskBaseBean bean = new TaskBaseBean();
        bean.setTask_type_id(10001);
        bean.setTask_ad_pid("lottery_ad");
        view.setBean(bean);
        ViewGroup ads = view.findViewById(R.id.ad);
        assertTrue(settle(() -> ads.getChildCount() > 0));
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ads.getChildAt(0).getLayoutParams();
        assertEquals(10, lp.leftMargin);
        assertEquals(10, lp.rightMargin);
    }
}
