/*
 * Shows a dialog that asks the user either to install and log in to Facebook or only to log in,
 * along with a coin amount. createDialog inflates the views and builds a 270dp-wide dialog.
 * configure must come after it because it writes into those views. show and dismiss do nothing
 * until a dialog exists. Tapping the login text passes the configured type to the listener,
 * reports an event chosen by that type, and closes the dialog.
 */
package com.ixvoro.cash.task;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.AppUtils;
import com.game.slots.R;

public class FacebookLoginOrInstallDialog implements View.OnClickListener {

    private Context                             context;
    private Dialog                              dialog;
    private ImageView                           logoView;
    private TextView                            tipsView, coinsView, loginView;
    /**
     * Set by configure and handed back unchanged through LoginListener.onLoginClick.
     */
    private int                                 loginType;
    private   LoginListener listener;

    public FacebookLoginOrInstallDialog(Context context) {
        this.context = context;
    }

    /**
     * Returns this so that configure and show can be chained onto the call.
     */
    public FacebookLoginOrInstallDialog createDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.facebook_login_or_install_dialog, null, false);
        logoView = (ImageView) view.findViewById(R.id.iv_logo);
        tipsView = (TextView) view.findViewById(R.id.tv_tips);
        coinsView = (TextView) view.findViewById(R.id.tv_coins);
        loginView = (TextView) view.findViewById(R.id.tv_login);
        loginView.setOnClickListener(this);

        dialog = new Dialog(context, R.style.CongratulationDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = AppUtils.dpToPx(context, 270f);
        dialogWindow.setAttributes(lp);
        return this;
    }

    /** type 0: install and log in to Facebook, type 1: log in only. */
    public FacebookLoginOrInstallDialog configure(int type, int coins) {
        // Types other than 0 and 1 leave the logo and tip text as they were inflated, and only the
        // coins text is updated.
        loginType = type;
        if (type == 0) {
            logoView.setImageResource(R.drawable.ic_fb_install);
            tipsView.setText(context.getString(R.string.intall_and_login_fb));
        } else if (type == 1) {
            logoView.setImageResource(R.drawable.ic_fb_login);
            tipsView.setText(context.getString(R.string.login_fb));
        }
        coinsView.setText(context.getString(R.string.fb_login_or_install_coins, coins));
        return this;
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // Without a listener the click still reports the event and dismisses the dialog.
                if (listener != null) {
                    listener.onLoginClick(loginType);
                }
                // Every type other than 0, not just 1, reports the second event.
                if (loginType == 0) {
                    GiftBoxReporter.reportGiftBoxEventCustomAlt(context, "1947");
                } else {
                    GiftBoxReporter.reportGiftBoxEventCustomAlt(context, "1949");
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public void show() {
        // The guards make repeated show or dismiss calls harmless, as well as calls made before
        // createDialog.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface LoginListener {
        void onLoginClick(int type);
    }
}
