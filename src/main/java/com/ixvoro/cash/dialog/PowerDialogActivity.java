/*
 * Dialog-style activity that guides the user toward granting usage access. It shows a tips text
 * naming the app, and the login button opens the system Usage Access settings screen. One second
 * after that tap, a handler shows PowerSwitchOverlay with ApplicationProxy.getInstance() and
 * finishes this activity. onDestroy() clears the pending message, so the overlay is not shown if
 * the activity closes earlier.
 */
package com.ixvoro.cash.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.cash.application.ApplicationProxy;
import com.game.slots.R;

/**
 * 权限引导
 */
public class PowerDialogActivity extends Activity implements View.OnClickListener {
    private TextView loginButton;
    private TextView tipsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_power);
        loginButton = (TextView) findViewById(R.id.tv_login);
        loginButton.setOnClickListener(this);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        // power_msg is formatted with the app name and then parsed as HTML.
        tipsText.setText(Html.fromHtml(getString(R.string.power_msg,getString(R.string.app_name))));
        setFinishOnTouchOutside(true);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                try {
                    Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    // NEW_TASK starts the settings screen in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 延迟1秒后关闭当前页面
                finishHandler.sendEmptyMessageDelayed(0,1000);

                break;
        }
    }

    Handler finishHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PowerSwitchOverlay.show(ApplicationProxy.getInstance());
            // Repeated taps queue several messages. Clearing them here makes the overlay show
            // once.
            removeCallbacksAndMessages(null);
            PowerDialogActivity.this.finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finishHandler.removeCallbacksAndMessages(null);
    }
}
