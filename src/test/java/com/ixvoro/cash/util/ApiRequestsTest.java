package com.ixvoro.cash.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ixvoro.cash.ServerTest;
import com.ixvoro.cash.bean.JsonStatusType;
import com.ixvoro.cash.bean.UserBalance;
import com.ixvoro.cash.task.callback.TaskListCallback;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

/** The request transport against the stand-in cash server: funid 13, the balance. */
public class ApiRequestsTest extends ServerTest {

    private Context context;
    private final Object[] outcome = new Object[1];

    @Before
    public void setUp() {
        context = app;
    }

    /** As RewardModel.loadBalance: postPlacement, then HttpClient2.post on funid 13. */
    private void loadBalance() {
        ApiRequests.postPlacement(context, new TaskListCallback() {
            @Override
            public void onTasksLoaded(List<HttpClient2.RequestParam> params) {
                HttpClient2.post(context, DeviceInfo2.buildUrl("13"), new HttpClient2.ResponseCallback<UserBalance>() {
                    @Override
                    public void onSuccess(UserBalance balance) {
                        outcome[0] = balance;
                    }

                    @Override
                    public void onFailure(String msg) {
                        outcome[0] = msg;
                    }
                }, params);
            }
        });
        settle(() -> outcome[0] != null);
    }

    @Test
    public void balanceReachesTheServerAndComesBackParsed() {
        account.earn(700);
        account.spend(200);
        loadBalance();
        UserBalance balance = (UserBalance) outcome[0];
        assertNotNull(balance);
        assertEquals(1, balance.getResult().getStatus());
        assertEquals(500, balance.getBalance());
        assertEquals(700, balance.getTotal_balance());
    }

    @Test
    public void serverAndBusinessErrorsReachOnFailure() {
        server.forcedStatus = JsonStatusType.SERVER_IS_EXCEPTION;
        loadBalance();
        assertEquals(JsonStatusType.SERVER_EXCEPTION, outcome[0]);
        outcome[0] = null;
        server.forcedStatus = JsonStatusType.BUSINESS_IS_EXCEPTION;
        loadBalance();
        assertEquals(JsonStatusType.BUSINESS_EXCEPTION, outcome[0]);
    }

    @Test
    public void noNetworkFailsWithoutARequest() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        loadBalance();
        assertEquals(JsonStatusType.NO_NETWORK, outcome[0]);
        assertEquals(0, server.requestCount);
    }
}
