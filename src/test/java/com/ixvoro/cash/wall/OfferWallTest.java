package com.ixvoro.cash.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.game.slots.R;
import com.ixvoro.cash.ServerTest;
import com.ixvoro.cash.task.widget.EarnMoreActivity;
import com.ixvoro.cash.task.widget.FullyLinearLayoutManager;
import com.ixvoro.cash.wall.bean.WallOfferBean;
import com.ixvoro.cash.wall.bean.WallTaskBean;
import com.ixvoro.cash.wall.manager.IntegralWallManager;
import com.ixvoro.cash.wall.manager.ReconnectManager;
import com.ixvoro.cash.wall.util.AppLaunchMonitor;
import com.ixvoro.cash.wall.util.DelayOpenAlarm;
import com.ixvoro.cash.wall.util.DelayOpenOfferStore;
import com.ixvoro.cash.wall.util.DialogActivity;
import com.ixvoro.cash.wall.util.PackageMonitor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The offer wall (funid 38), the offer detail and the redirect to the store. */
public class OfferWallTest extends ServerTest {

    @Before
    public void setUp() {
        fresh(app);
    }

    /**
     * The app's process-wide singletons keep the first context (and receivers) they see: each test
     * starts them afresh. Usage access is granted, as the wall asks before opening an offer.
     */
    static void fresh(Context app) {
        for (Class<?> c : new Class<?>[]{IntegralWallManager.class, ReconnectManager.class}) {
            ReflectionHelpers.setStaticField(c, "sInstance", null);
        }
        for (Class<?> c : new Class<?>[]{PackageMonitor.class, AppLaunchMonitor.class, DelayOpenAlarm.class, DelayOpenOfferStore.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** An offer app appears on the device, with a launcher activity. */
    static void install(Context app, String pkg) {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /** The wall loaded, the offer at index opened and "Earn now" tapped: the redirect screen's intent. */
    static Intent earnNow(Application app, int index) {
        IntegralwallActivity wall = Robolectric.buildActivity(IntegralwallActivity.class).setup().get();
        ListView offers = findList(wall.getWindow().getDecorView());
        assertTrue(settle(() -> offers.getAdapter().getCount() == 3));
        WallTaskBean task = (WallTaskBean) offers.getAdapter().getItem(index);
        ActivityController<WallDetailActivity> c = Robolectric.buildActivity(WallDetailActivity.class,
                new Intent(app, WallDetailActivity.class).putExtra("wall_detail", task)).setup();
        c.windowFocusChanged(true);
        WallDetailActivity detail = c.get();
        TextView earnNow = detail.findViewById(R.id.reconnect_detail_sign_btn);
        assertTrue(texts(detail.getWindow().getDecorView()).contains(task.getApp().getName()));
        assertEquals(detail.getString(R.string.earn_now), earnNow.getText().toString());
        earnNow.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void wallListsTheOffersAndATapOpensTheDetail() {
        EarnMoreActivity earn = Robolectric.buildActivity(EarnMoreActivity.class).setup().get();
        RecyclerView list = earn.findViewById(R.id.recyclerview);
        assertTrue(settle(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3));
        View row = list.getChildAt(1);
        assertEquals("Music Box", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("280", ((TextView) row.findViewById(R.id.amount)).getText().toString());
        row.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(WallDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(302, ((WallTaskBean) detail.getSerializableExtra("wall_detail")).getApp().getCamp_id());

        IntegralwallActivity wall = Robolectric.buildActivity(IntegralwallActivity.class).setup().get();
        ListView offers = findList(wall.getWindow().getDecorView());
        assertTrue(settle(() -> offers.getAdapter().getCount() == 3));
        assertTrue(texts(wall.getWindow().getDecorView()).contains("Coins to earn 625 coins"));
    }

    @Test
    public void earnNowFollowsTheClickUrlToTheStore() {
        Intent redirect = earnNow(app, 0);
        assertEquals(DialogActivity.class.getName(), redirect.getComponent().getClassName());
        assertEquals(301, ((WallOfferBean) redirect.getSerializableExtra("giftcard_extra_appinfo")).getCamp_id());

        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, redirect).setup().get();
        assertTrue(settle(dialog::isFinishing));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.offer.puzzle", store.getDataString());
    }

    /** The list's layout manager measures every row, not row 0 for each. */
    @Test
    public void wallListManagerAddsUpEveryRowsHeight() {
        RecyclerView list = new RecyclerView(app);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(app, RecyclerView.VERTICAL, false);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int height) {
                View row = new View(app);
                row.setLayoutParams(new RecyclerView.LayoutParams(10, height));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemViewType(int position) {
                return 10 * (position + 1);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        int exactly = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        list.measure(exactly, exactly);
        list.layout(0, 0, 100, 100);
        int any = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        manager.onMeasure(list.new Recycler(), new RecyclerView.State(), any, any);
        assertEquals(60, list.getMeasuredHeight());
    }

    static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }
}
