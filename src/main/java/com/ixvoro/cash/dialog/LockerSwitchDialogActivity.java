/*
 * Dialog-style activity that offers to turn on the locker feature. Tapping the try-it button
 * stores "locker_open" as true, sends two refresh broadcasts, reports an event and closes. A touch
 * outside closes it with no change.
 */
package com.ixvoro.cash.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.PreferencesHelper;
import com.game.slots.R;

public class LockerSwitchDialogActivity extends Activity implements View.OnClickListener {

    private TextView tryItButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locker_switch_dialog);
        tryItButton = (TextView) findViewById(R.id.try_it);
        tryItButton.setOnClickListener(this);
        setFinishOnTouchOutside(true);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.try_it:
                // The flag is written before the broadcasts are sent, so that step runs first.
                PreferencesHelper.putBoolean(this, "locker_open",true);
                // Both broadcasts carry only an action and no extras.
                sendBroadcast(new Intent("refresh_task_locker_switch"));
                sendBroadcast(new Intent("refresh_main_locker_switch"));
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "1951");

                finish();
                break;
        }
    }
}
