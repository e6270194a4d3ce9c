/*
 * Shows an update prompt whose icon, title and text come from an AppUpdateTipBean, using a
 * platform Dialog that is built once in the constructor. Both buttons dismiss the dialog, report
 * an event and notify an optional OnUpdateListener. show reports an event and then opens the
 * dialog only if it is hidden; dismiss closes it only if it is showing. The listener can be set at
 * any time before a button is tapped, because the click handlers read the field when they run.
 */
package com.ixvoro.cash.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvoro.cash.bean.AppUpdateTipBean;
import com.ixvoro.cash.common.widget.CircleImageView;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.ImageLoader;
import com.game.slots.R;

public class AppUpdateDialog{

    private Activity activity;

    private Dialog dialog;
    private OnUpdateListener listener;

    private CircleImageView logoView;
    private TextView titleView;
    private TextView contentView;

    private TextView installButton;
    private TextView laterButton;


    private AppUpdateTipBean updateTip;


    public void setListener(OnUpdateListener listener) {
        this.listener = listener;
    }


    /**
     * init runs here, so updateTip must be non-null and the activity must be able to inflate
     * layouts; every view exists once the constructor returns.
     */
    public AppUpdateDialog(Activity activity,AppUpdateTipBean updateTip) {
        this.activity = activity;
        this.updateTip = updateTip;
        init();
    }


    private void init() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null, false);
        logoView = (CircleImageView) view.findViewById(R.id.logo);
        titleView = (TextView) view.findViewById(R.id.title);
        contentView = (TextView) view.findViewById(R.id.content);
        installButton = (TextView) view.findViewById(R.id.install);
        laterButton = (TextView) view.findViewById(R.id.later);
        // The launcher icon resource goes in as the last argument, alongside the tip's icon.
        ImageLoader.loadImageWithError(activity,logoView,updateTip.getIcon(),R.mipmap.ic_launcher);
        titleView.setText(updateTip.getTitle());
        contentView.setText(updateTip.getContent());
        // Install dismisses first, then reports, then calls onInstall; the null check makes the
        // listener optional.
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                GiftBoxReporter.reportGiftBoxEventCustomAlt(activity,"1967");
                if (listener != null){
                    listener.onInstall();
                }
            }
        });

        // Later calls onLater before reporting, the reverse of the install button's order.
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null){
                    listener.onLater();
                }
                GiftBoxReporter.reportGiftBoxEventCustomAlt(activity,"1968");

            }
        });

        dialog = new Dialog(activity, R.style.CongratulationDialogStyle);
        dialog.setContentView(view);
        // A touch outside closes the dialog without going through either button, so no button
        // event is reported and no listener callback runs.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams l = window.getAttributes();
        // Width is fixed at 270 dp converted to pixels; height keeps whatever the window
        // attributes already hold.
        l.width = AppUtils.dpToPx(activity, 270.0f);
        window.setAttributes(l);
    }

    public void show() {
        // The event is reported on every call, even when the dialog is already showing and the
        // show is skipped.
        GiftBoxReporter.reportGiftBoxEventCustomType1(activity,"1966");
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnUpdateListener{
        void onInstall();
        void onLater();
    }
}
