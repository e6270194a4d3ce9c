package com.ixvoro.cash.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.game.slots.R;
import com.ixvoro.cash.ServerTest;
import com.ixvoro.cash.bean.DailyAttendanceBean;
import com.ixvoro.cash.bean.FixedTimeReceiveGoldBean;
import com.ixvoro.cash.bean.JsonStatusType;
import com.ixvoro.cash.main.widget.MainActivity;
import com.ixvoro.cash.task.model.TaskModelImpl;
import com.ixvoro.cash.task.widget.AmazonTaskDetailActivity;
import com.ixvoro.cash.task.widget.AmazonTaskProductDetailActivity;
import com.ixvoro.cash.task.widget.AmazonTasksActivity;
import com.ixvoro.cash.task.widget.FixReceiveGoldDialogActivity;
import com.ixvoro.cash.task.widget.TaskFragment;
import com.ixvoro.cash.util.PreferencesHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The Earn tab and the task screens it opens, against the stand-in server. */
public class TaskJobsTest extends ServerTest {

    @Test
    public void earnTabShowsTheTaskListsAndATapOpensTheTask() {
        boolean[] claimed = new boolean[1];
        new TaskModelImpl().fixedTimeReceiveGold(app, 13, 1, new TaskModelImpl.FixReceiveGoldListener() {
            @Override
            public void onGoldReceived(FixedTimeReceiveGoldBean result) {
                claimed[0] = true;
            }

            @Override
            public void onGoldFailed(String message) {
            }
        });
        assertTrue(settle(() -> claimed[0]));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskFragment) tab = f.getView();
        }
        ListView list = tab.findViewById(R.id.listview);
        assertTrue(settle(() -> list.getAdapter().getCount() == 5));
        assertEquals("Daily sign-in", text(tab, R.id.daily_offer_title));
        assertEquals("Share on Facebook", text(list.getAdapter().getView(2, null, list), R.id.title3));
        assertEquals("Slots", text(list.getAdapter().getView(3, null, list), R.id.title5)); // a folder shows 5 tasks
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Free coins", text(row, R.id.title1));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_countdown1).getVisibility());
        row.findViewById(R.id.task_item1).performClick();
        assertEquals(app.getString(R.string.please_wait), toast());
        tab.findViewById(R.id.daily_offer).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(DailySignActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("daily_detail", 0));
    }

    /** A plain task sent without a "task_childrens" array still fills the Earn tab. */
    @Test
    public void earnTabLoadsATaskWithoutChildren() {
        server.on(36, (account, request, reply) -> reply.put("top_task_list", new JSONArray()
                .put(new JSONObject().put("task_id", 1).put("task_type_id", 3).put("task_name", "Daily sign-in")))
                .put("bottom_task_list", new JSONArray()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(settle(() -> text(main, R.id.daily_offer_title).equals("Daily sign-in")));
    }

    /** Taps the earn tab's task titled {@code title}, in whichever row the list shows it. */
    private static void tap(ListView list, String title) {
        ArrayList<View> found = new ArrayList<>();
        assertTrue(title, settle(() -> {
            for (int i = 0; found.isEmpty() && i < list.getAdapter().getCount(); i++) {
                list.getAdapter().getView(i, null, list).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            }
            return !found.isEmpty();
        }));
        View v = found.get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    @Test
    public void facebookShareLikeAndLoginTasksPayOnceDone() {
        ShareDialog.testResult = new Sharer.Result();
        LoginManager.testResult = new LoginResult(new AccessToken());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskFragment) list = f.getView().findViewById(R.id.listview);
        }
        tap(list, "Share on Facebook");
        assertTrue(settle(() -> account.balance == 50));
        tap(list, "Like our page");
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertTrue(settle(() -> account.balance == 100));
        tap(list, "Log in with Facebook");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_login).performClick();
        assertTrue(settle(() -> account.balance == 200));
        ShareDialog.testResult = null;
        LoginManager.testResult = null;
    }

    @Test
    public void dailySignInSignsTheDayOncePaysAndShowsTheStreak() {
        Intent intent = new Intent(app, DailySignActivity.class).putExtra("daily_detail", 1);
        for (int visit = 0; visit < 2; visit++) {
            Activity sign = Robolectric.buildActivity(DailySignActivity.class, intent).setup().get();
            ViewGroup tasks = sign.findViewById(R.id.ll_daily_task);
            assertTrue(settle(() -> tasks.getChildCount() == 3));
            ViewGroup row = sign.findViewById(R.id.daily_detail_seven_sign);
            assertTrue(settle(() -> row.getChildAt(0).getHeight() > 0));
            assertEquals("Signed in for 1 day", text(sign.getWindow().getDecorView(), R.id.daily_detail_sign_desc));
            assertEquals("10", text(sign.getWindow().getDecorView(), R.id.daily_detail_total_coins));
            assertTrue(text(sign.getWindow().getDecorView(), R.id.sign_desc).startsWith("Signed in 1 day(s) in a row"));
            assertEquals(10, account.balance);
            assertEquals("0/3", text(tasks.getChildAt(0), R.id.tv_task_process));
        }
    }

    @Test
    public void dailyTaskClaimPaysOnceTheTaskIsDone() {
        boolean[] done = new boolean[1];
        new TaskModelImpl().dailyAttendance(app, new TaskModelImpl.DailyAttendanceListener() {
            @Override
            public void onAttendanceSuccess(Context context, DailyAttendanceBean bean, int amount) {
                done[0] = true;
            }

            @Override
            public void onAttendanceFailed(int code, String message) {
            }
        }, 11, 20);
        assertTrue(settle(() -> done[0]));
        Activity sign = Robolectric.buildActivity(DailySignActivity.class).setup().get();
        ViewGroup tasks = sign.findViewById(R.id.ll_daily_task);
        assertTrue(settle(() -> tasks.getChildCount() == 3));
        assertFalse(tasks.getChildAt(0).findViewById(R.id.tv_amount).hasOnClickListeners());
        TextView reward = tasks.getChildAt(2).findViewById(R.id.tv_amount);
        assertEquals("1/1", text(tasks.getChildAt(2), R.id.tv_task_process));
        reward.performClick();
        assertTrue(settle(() -> reward.getText().toString().equals("Got")));
        assertEquals(20 + 10 + 50, account.balance);
    }

    /** Opens the product page of Amazon list row {@code row} through the list and detail screens. */
    private Activity openProduct(int row) {
        AmazonTasksActivity tasks = Robolectric.buildActivity(AmazonTasksActivity.class).setup().get();
        ListView list = tasks.findViewById(R.id.amazon_tasks);
        assertTrue(settle(() -> list.getAdapter().getCount() > row));
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Activity detail = Robolectric.buildActivity(AmazonTaskDetailActivity.class,
                shadowOf(tasks).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.go_to_task).performClick();
        return Robolectric.buildActivity(AmazonTaskProductDetailActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    private static void submitOrder(Activity product, String orderId) {
        ((EditText) product.findViewById(R.id.order_id)).setText(orderId);
        product.findViewById(R.id.commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.base_ok).performClick();
    }

    @Test
    public void amazonOrderIdPaysOnceAndAUsedOneIsRefused() {
        Activity product = openProduct(1);
        ((EditText) product.findViewById(R.id.order_id)).setText("123-45");
        assertFalse(product.findViewById(R.id.commit).isEnabled());
        submitOrder(product, "123-1234567-1234567");
        assertTrue(settle(product::isFinishing));
        assertEquals(300, account.balance);
        Activity again = openProduct(1);
        submitOrder(again, "123-1234567-1234567");
        assertTrue(settle(() -> toast().equals("This order id was already used")));
        assertFalse(again.isFinishing());
        assertEquals(300, account.balance);
    }

    @Test
    public void amazonBrowseTaskPaysAfterItsCountdown() {
        openProduct(0);
        settleFor(17000);
        assertTrue(settle(() -> account.balance == 10));
        assertEquals(app.getString(R.string.browse_success), toast());
    }

    @Test
    public void fixedTimeCoinsPayThenWaitForTheNextTime() {
        awaitAdConfig();
        Intent intent = new Intent(app, FixReceiveGoldDialogActivity.class).putExtra("coins", 30).putExtra("taskId", 13);
        Activity gold = Robolectric.buildActivity(FixReceiveGoldDialogActivity.class, intent).setup().get();
        assertEquals("+30", text(gold.getWindow().getDecorView(), R.id.tv_coins_above));
        assertTrue(settle(() -> PreferencesHelper.getInt(app, "tag_ad_type") == 2));
        gold.findViewById(R.id.tv_confirm).performClick();
        assertTrue(settle(gold::isFinishing));
        assertEquals(30, account.balance);
        Intent result = shadowOf(gold).getNextStartedActivity();
        assertEquals(TagResultActivity.class.getName(), result.getComponent().getClassName());
        Activity tag = Robolectric.buildActivity(TagResultActivity.class, result).setup().get();
        assertEquals(1, ((ViewGroup) tag.findViewById(R.id.ad)).getChildCount());
        Activity again = Robolectric.buildActivity(FixReceiveGoldDialogActivity.class, intent).setup().get();
        again.findViewById(R.id.tv_confirm).performClick();
        assertTrue(settle(() -> JsonStatusType.BUSINESS_EXCEPTION.equals(toast())));
        assertFalse(again.isFinishing());
        assertEquals(30, account.balance);
    }
}
