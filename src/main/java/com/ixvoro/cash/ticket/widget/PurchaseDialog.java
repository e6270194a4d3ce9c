/*
 * Builds a bottom-anchored purchase dialog that shows the chosen white numbers and the first red
 * number, lets the user pick a ticket count, and reports the numbers and count to an
 * OnPurchaseListener. setData must run before build, which reads the number lists. build must run
 * before show, which uses the dialog that build creates. A TextWatcher on the count field rewrites
 * out-of-range input, keeping the count at most 20 and at most what the balance pays for.
 */
package com.ixvoro.cash.ticket.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.cash.bean.TicketDetailsBean;
import com.ixvoro.cash.ticket.TicketNumberLayout;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.DensityUtil;
import com.ixvoro.cash.util.ToastUtil;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.List;

public class PurchaseDialog {

    private Context context;
    private int balance;
    private int maxCount;
    private int unitPrice;
    /**
     * Replaced by setData; build reads redNumbers.get(0), so at least one red number is needed.
     */
    private List<Integer> whiteNumbers = new ArrayList<>();
    private List<Integer> redNumbers = new ArrayList<>();
    private Dialog dialog;
    private TextView surplusText;
    private TextView needAmountText;
    private ImageButton plusButton;
    private TicketNumberLayout numberLayout;
    private ImageButton minusButton;
    private EditText countInput;
    private OnPurchaseListener listener;
    private TextView purchaseButton;
    private LinearLayout container;

    public PurchaseDialog(Context context) {
        this.context = context;
    }

    /**
     * maxCount is fixed at 20 whatever the bean holds. balance and unitPrice come from the bean's
     * balance and amount, and both lists are kept by reference.
     */
    public PurchaseDialog setData(TicketDetailsBean bean, List<Integer> whites, List<Integer> reds) {
        this.maxCount = 20;
        this.balance = bean.getBalance();
        this.unitPrice = bean.getAmount();
        this.whiteNumbers = whites;
        this.redNumbers = reds;
        return this;
    }

    public void setListener(OnPurchaseListener listener) {
        this.listener = listener;
    }

    /**
     * Listeners are attached before the final countInput.setText("1"), so that first change
     * already runs the watcher. With unitPrice 100 and balance 50 the count becomes 0 with an
     * insufficient-coins toast; otherwise the amount texts are filled for 1.
     */
    public PurchaseDialog build() {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_purchase_dialog, null, false);
        view.setMinimumWidth(DensityUtil.getScreenWidth(context));

        container = (LinearLayout) view.findViewById(R.id.ll_purchase);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each side margin is a seventh of the screen width with integer division, e.g. 1080 px
        // gives 154 px, plus a 7 dp top margin.
        lp.setMargins(AppUtils.getScreenWidth(context) / 7, AppUtils.dpToPx(context, 7.0F), AppUtils.getScreenWidth(context) / 7, 0);
        container.setLayoutParams(lp);

        numberLayout = (TicketNumberLayout) view.findViewById(R.id.ticketlayout_now);
        numberLayout.setWhiteData(whiteNumbers);
        numberLayout.setRedData(redNumbers.get(0));
        purchaseButton = (TextView) view.findViewById(R.id.purchase_btn);
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast. Otherwise the listener fires when the balance
                // covers at least one ticket, e.g. balance 250 and unitPrice 100 give 250 / 100 =
                // 2. The count itself is not rechecked here and relies on the TextWatcher having
                // clamped it.
                if (TextUtils.isEmpty(countInput.getText().toString())) {
                    ToastUtil.showToast(context, context.getString(R.string.not_least_one));
                } else {
                    int number = Integer.valueOf(countInput.getText().toString());
                    if (balance / unitPrice <= 0) {
                        ToastUtil.showToast(context, context.getString(R.string.coins_is_insufficient));
                    } else {
                        // Dialog内部事件处理
                        if (listener != null) {
                            // 对话框外需要使用的实际数据
                            listener.onPurchaseConfirmed(whiteNumbers, redNumbers.get(0), number);
                        }
                    }
                }
            }
        });

        countInput = (EditText) view.findViewById(R.id.item_shoppingcart_list_item_num);
        needAmountText = (TextView) view.findViewById(R.id.purchase_number);
        surplusText = (TextView) view.findViewById(R.id.purchase_desc);
        countInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is left alone. An affordable count above maxCount is reset to 20 with
                // a toast, and one below 1 becomes 1 only when a ticket is affordable. A valid
                // count moves the cursor to the end and refreshes the amounts. Each setText
                // re-enters this method with the new value.
                if (!TextUtils.isEmpty(s.toString())) {
                    // 输入的数量
                    int number = Integer.valueOf(s.toString());
                    if (unitPrice * number <= balance) {
                        // 超过最大购买数量
                        if (number > maxCount) {
                            countInput.setText(String.valueOf(maxCount));
                            ToastUtil.showToast(context, context.getString(R.string.purchase_count_more));
                        }// 小于一
                        else if (number < 1) {
                            // 余额不足一张时不设置为1
                            if (balance / unitPrice > 0) {
                                countInput.setText(String.valueOf(1));
                            }
                        } else {
                            countInput.setSelection(countInput.getText().toString().length());
                            // 更新所需金额和剩余金额
                            updateAmounts(context, number);
                        }
                    } else {
                        // An unaffordable count drops to balance / unitPrice. For example, with
                        // balance 350 and unitPrice 100, typing 5 gives 500 > 350, so the text
                        // becomes 3 and the re-entered watcher refreshes the amounts for 3.
                        try {
                            number = balance / unitPrice;
                            countInput.setText(String.valueOf(number));
                            ToastUtil.showToast(context, context.getString(R.string.coins_is_insufficient));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        minusButton = (ImageButton) view.findViewById(R.id.item_shoppingcart_list_item_sub);
        plusButton = (ImageButton) view.findViewById(R.id.item_shoppingcart_list_item_plus);

        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty counts as 1, and the value only decreases while above 1, so this button
                // never writes less than 1. The new text still passes through the TextWatcher.
                int number;
                if (TextUtils.isEmpty(countInput.getText().toString())) {
                    number = 1;
                } else {
                    number = Integer.valueOf(countInput.getText().toString());
                }
                if (balance < number) {
                }
                if (number <= 1) {
                    if (balance < 1) {
                    }

                } else {
                    countInput.setText(String.valueOf(--number));
                }
            }
        });

        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds one with no limit of its own, so empty becomes 2; the TextWatcher then caps
                // the result at maxCount or the affordable count.
                int number;
                // 当前数量
                if (TextUtils.isEmpty(countInput.getText().toString())) {
                    number = 1;
                } else {
                    number = Integer.valueOf(countInput.getText().toString());
                }

                countInput.setText(String.valueOf(++number));
            }
        });

        countInput.setText("1");
        dialog = new Dialog(context, R.style.PurchaseDialogStyle);
        dialog.setContentView(view);

        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Pinned to the bottom-left at offset 0,0, while the inflated view's minimum width is the
        // screen width.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        window.setAttributes(layoutParams);
        return this;
    }

    /**
     * Fills both HTML strings, e.g. unitPrice 100, count 3 and balance 350 give 300 needed and 50
     * remaining.
     */
    private void updateAmounts(Context context, int number) {
        needAmountText.setText(Html.fromHtml(context.getString(R.string.need_amount, unitPrice * number)));
        surplusText.setText(Html.fromHtml(context.getString(R.string.surplus_amount, balance - (unitPrice * number))));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Does nothing if build has not run or the dialog is hidden.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public interface OnPurchaseListener {
        /**
         * Receives the white list from setData, the first red number and the parsed count.
         */
        void onPurchaseConfirmed(List<Integer> whites, int redNum, int count);
    }
}
