/*
 * Asks the user to confirm submitting an order id for a task, using a BaseDialog subclass.
 * setOrderId and setTask feed setupButtons, which fills the base content view and shows the
 * dialog. Commit passes the activity, order id and task id to a WallPresenter that was created
 * with this dialog as its GoldReceiveListener. The result comes back through onReceiveCode or
 * onReceiveError, which dismiss the dialog.
 */
package com.ixvoro.cash.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.ixvoro.cash.bean.AmazonTaskBean;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.task.listener.GoldReceiveListener;
import com.ixvoro.cash.task.presenter.FetchCallback;
import com.ixvoro.cash.task.presenter.WallPresenter;
import com.ixvoro.cash.util.LogUtils;
import com.game.slots.R;

public class OrderIdConfirmDialog extends BaseDialog implements GoldReceiveListener {

    private String orderId;

    private AmazonTaskBean task;

    /**
     * Built at field initialization with this as listener, so the presenter's results arrive in
     * the callbacks below.
     */
    private FetchCallback uploader = new WallPresenter(this);


    public OrderIdConfirmDialog(Activity context) {
        super(context);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTask(AmazonTaskBean task) {
        this.task = task;
    }

    @Override
    public View createContentView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.dialog_order_id_confirm, null);
    }

    /**
     * Requires setTask first, since commit reads the task id; the dialog is shown at the end.
     */
    public void setupButtons() {

        contentView.setTitle(activity.getString(R.string.confirmation));
        contentView.setContentViewVisible(0);
        contentView.setPositiveButton(activity.getString(R.string.commit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftBoxReporter.reportGiftBoxEvent1807(activity);
                // Commit does not dismiss; the dialog stays until the presenter calls back.
                uploader.onFetch(activity, orderId, task.getTask_id());

            }
        });
        contentView.setNegativeButton(activity.getString(R.string.check), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftBoxReporter.reportGiftBoxEvent1808(activity);
                dismiss();
            }
        });
        show();
    }

    @Override
    public void onReceiveStart() {

    }

    @Override
    public void onReceiveEnd() {

    }

    /**
     * Any code is handled as success: toast, three update broadcasts, dismiss, then the host
     * activity is finished.
     */
    @Override
    public void onReceiveCode(int code) {
        LogUtils.showToast(activity, activity.getString(R.string.upload_success));
        activity.sendBroadcast(new Intent("com.ixvoro.cash.update.currency"));
        activity.sendBroadcast(new Intent("update_task_product"));
        activity.sendBroadcast(new Intent("update_task_product_history"));
        dismiss();
        activity.finish();
    }

    /**
     * On error only the dialog closes; the activity stays open and the message is toasted.
     */
    @Override
    public void onReceiveError(String error) {
        dismiss();
        LogUtils.showToast(activity, error);
    }
}
