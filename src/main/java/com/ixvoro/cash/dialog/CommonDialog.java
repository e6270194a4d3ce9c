/*
 * Base for a rating-style popup: subclasses supply text, colors and flags in initContent, and the
 * constructor then inflates the layout and builds a styled Dialog from those values. buildDialog
 * reads the fields once, so the setters only change the result when called from initContent; later
 * calls update fields that nothing reads again. The rate button calls onRatingUsClick, which is
 * empty by default, and the later button calls onLaterClick, which dismisses; subclasses can
 * override either.
 */
package com.ixvoro.cash.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.cash.util.AppUtils;
import com.game.slots.R;

public abstract class CommonDialog {

    protected Context context;

    protected Object extraArg1;
    protected Object extraArg2;
    protected Object extraArg3;
    protected Object extraArg4;

    private String title;
    private String desc;
    private String ratingUsText;
    private String laterText;

    private TextView titleView;
    private ImageView titleBgView;
    private TextView descView;
    private TextView ratingUsView;
    private TextView laterView;

    private Dialog dialog;
    /**
     * Color fields hold resource ids, resolved through getColor when the dialog is built, not ARGB
     * values.
     */
    private int titleColor = R.color.color_winning;
    private int descColor = R.color.display_guide_background;
    private int ratingUsColor = R.color.white;
    private int laterColor = R.color.color_winning;
    private int titleBgResource = R.drawable.less_rating_bg;

    /**
     * Sizes are in sp, applied with COMPLEX_UNIT_SP.
     */
    private float titleSize = 16f;
    private float descSize = 13f;
    private float ratingUsSize = 14f;
    private float laterSize = 14f;

    private boolean titleVisible = true;
    private boolean ratingUsVisible = true;
    private boolean laterVisible = true;
    private boolean cancelableOutside = true;



    /**
     * The extra arguments are stored before initContent so that it can read them.
     */
    public CommonDialog(Context context, Object extraArg1, Object extraArg2, Object extraArg3, Object extraArg4) {
        this.context = context;

        this.extraArg1 = extraArg1;
        this.extraArg2 = extraArg2;
        this.extraArg3 = extraArg3;
        this.extraArg4 = extraArg4;

        // This runs inside the superclass constructor, before a subclass's field initializers and
        // constructor body, so initContent can rely on context and the extraArg fields but not on
        // subclass fields.
        initContent();
        buildDialog();
    }

    /**
     * Each shorter constructor passes null for the missing extra arguments and ends in the
     * five-argument one.
     */
    public CommonDialog(Context context, Object extraArg1, Object extraArg2, Object extraArg3) {
        this(context, extraArg1, extraArg2, extraArg3, null);
    }

    public CommonDialog(Context context, Object extraArg1) {
        this(context, extraArg1, null, null);
    }

    public CommonDialog(Context context) {
        this(context, null);
    }

    public abstract void initContent();

    private void buildDialog() {
        // Inflated without a parent; the Dialog takes it through setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.rating_dialog2, null, false);

        titleView = (TextView) view.findViewById(R.id.tv_title);
        titleBgView = (ImageView) view.findViewById(R.id.rating_title_bg);
        descView = (TextView) view.findViewById(R.id.tv_desc);
        ratingUsView = (TextView) view.findViewById(R.id.rating_us);
        laterView = (TextView) view.findViewById(R.id.later);

        // A field left unset is null, which TextView shows as empty text.
        titleView.setText(title);
        descView.setText(desc);
        ratingUsView.setText(ratingUsText);
        laterView.setText(laterText);

        titleView.setTextColor(context.getResources().getColor(titleColor));
        descView.setTextColor(context.getResources().getColor(descColor));
        ratingUsView.setTextColor(context.getResources().getColor(ratingUsColor));
        laterView.setTextColor(context.getResources().getColor(laterColor));

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descSize);
        ratingUsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ratingUsSize);
        laterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, laterSize);

        titleBgView.setImageResource(titleBgResource);

        // Views are only hidden here, never shown, so a true flag keeps the visibility the layout
        // declares.
        if (!titleVisible) {
            titleView.setVisibility(View.GONE);
        }

        if (!ratingUsVisible) {
            ratingUsView.setVisibility(View.GONE);
        }

        if (!laterVisible) {
            laterView.setVisibility(View.GONE);
        }

        ratingUsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRatingUsClick();
            }
        });

        laterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLaterClick();
            }
        });

        dialog = new Dialog(context, R.style.CongratulationDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(cancelableOutside);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // Width is fixed at 270 dp converted to pixels; the height keeps the window's current
        // value.
        attr.width = AppUtils.dpToPx(context, 270);
        window.setAttributes(attr);
    }

    public void onRatingUsClick() {

    }

    /**
     * The default closes the dialog; an override that does not call super keeps it open.
     */
    public void onLaterClick() {
        dismiss();
    }

    public void show() {
        // The call does nothing unless the context is an Activity and the dialog is not already
        // showing.
        if ((context instanceof Activity) && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRatingUsText(String ratingUsText) {
        this.ratingUsText = ratingUsText;
    }

    public void setLaterText(String laterText) {
        this.laterText = laterText;
    }

    public void setTitleBgResource(int titleBgResource) {
        this.titleBgResource = titleBgResource;
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    public void setLaterVisible(boolean laterVisible) {
        this.laterVisible = laterVisible;
    }

    public void setCancelableOutside(boolean cancelableOutside) {
        this.cancelableOutside = cancelableOutside;
    }
}
