/*
 * Builds and controls a 270dp-wide dialog that confirms an order for a reward card, showing the
 * card name, price and email with the value parts in bold. The constructor inflates the layout and
 * wires the buttons. setOrderInfo fills in the text and keeps the bean whose card id the submit
 * button hands to the listener. open and close show or dismiss the dialog only when its state
 * requires it, and submit and cancel each close the dialog and report a gift-box event.
 */
package com.ixvoro.cash.reward.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvoro.cash.bean.RewardNewsBean;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.AppUtils;
import com.game.slots.R;

public class OrderConfirmDialog {

    private Activity activity;
    private Dialog dialog;

    private TextView titleView;
    private TextView nameView;
    private TextView priceView;
    private TextView emailView;
    private TextView tipsView;
    private TextView submitView;
    private TextView cancelView;

    private OrderConfirmListener listener;
    /**
     * Set only by setOrderInfo and read by the submit click, so setOrderInfo must be called before
     * the user can press submit while a listener is set.
     */
    private RewardNewsBean newsBean;

    public OrderConfirmDialog(Activity activity) {
        this.activity = activity;
        this.initView();
    }

    /**
     * Only makes the tips line visible; the dialog appears on screen through open.
     */
    public void show() {
        this.tipsView.setVisibility(View.VISIBLE);
    }

    public void setListener(OrderConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Bolds from index 8 through the digits plus six more characters; for a price of 150 the span
     * is 8 to 17, so the formatted order_price text must be at least that long or setSpan throws.
     */
    public void showPrice(int price) {
        String priceText = this.activity.getString(R.string.order_price, price);
        SpannableStringBuilder priceBuilder = new SpannableStringBuilder(priceText);
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        priceBuilder.setSpan(bold, 8, 8 + 6 + String.valueOf(price).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.priceView.setText(priceBuilder);
    }

    public void setOrderInfo(RewardNewsBean newsBean, int price, String email) {
        this.newsBean = newsBean;

        // The name span starts at index 7 and covers the length of the description; a description
        // "Gift Card" bolds 7 to 16.
        String nameText = this.activity.getString(R.string.order_name, this.newsBean.getDesc());
        SpannableStringBuilder nameBuilder = new SpannableStringBuilder(nameText);
        StyleSpan boldName = new StyleSpan(Typeface.BOLD);
        nameBuilder.setSpan(boldName, 7, 7 + this.newsBean.getDesc().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.nameView.setText(nameBuilder);

        String priceText = this.activity.getString(R.string.order_price, price);
        SpannableStringBuilder priceBuilder = new SpannableStringBuilder(priceText);
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        // Uses the same span rule as showPrice.
        priceBuilder.setSpan(bold, 8, 8 + 6 + String.valueOf(price).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.priceView.setText(priceBuilder);

        String emailText = this.activity.getString(R.string.order_email, email);
        SpannableStringBuilder emailBuilder = new SpannableStringBuilder(emailText);
        StyleSpan boldEmail = new StyleSpan(Typeface.BOLD);
        // The email span runs from index 8 for the length of the email; String.valueOf makes a
        // null email count as four characters.
        emailBuilder.setSpan(boldEmail, 8, 8 + String.valueOf(email).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.emailView.setText(emailBuilder);
    }

    private void initView() {
        View root = LayoutInflater.from(this.activity).inflate(R.layout.dialog_order_confirm, null, false);
        this.titleView = root.findViewById(R.id.title);
        this.nameView = root.findViewById(R.id.name);
        this.priceView = root.findViewById(R.id.price);
        this.emailView = root.findViewById(R.id.email);
        this.tipsView = root.findViewById(R.id.tips);
        this.submitView = root.findViewById(R.id.submit);
        this.cancelView = root.findViewById(R.id.cancel);

        this.submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 提交
                if (listener != null) {
                    // Reads the card id from the bean passed to setOrderInfo.
                    listener.onConfirm(newsBean.getCard_id());
                }
                // Closes the dialog even when no listener is set, then reports the submit event.
                close();
                GiftBoxReporter.reportGiftBoxEventCustomAlt(activity, "1540");
            }
        });

        this.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 取消
                close();
                GiftBoxReporter.reportGiftBoxEventCustomAlt(activity, "1541");
            }
        });

        // Built once per instance, and open and close reuse it.
        this.dialog = new Dialog(this.activity, R.style.CongratulationDialogStyle);
        this.dialog.setContentView(root);
        // Tapping outside dismisses the dialog without the cancel report that the cancel button
        // sends.
        this.dialog.setCanceledOnTouchOutside(true);

        Window window = this.dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Converts 270dp to pixels so the width scales with screen density.
        lp.width = AppUtils.dpToPx(this.activity, 270.0F);
        window.setAttributes(lp);
    }

    public void open() {
        // The guards make repeated open or close calls harmless.
        if(this.dialog != null && !this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    public void close() {
        if(this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public interface OrderConfirmListener {

        void onConfirm(int cardId);

    }

}
