/*
 * Base class for dialogs that sit on a transparent, title-less window almost as wide as the screen
 * and wrap the subclass's view in a BaseDialogView. The constructor does all the setup: it sizes
 * the window, installs a height cap through a layout listener, and then calls createContentView().
 * That call comes from the base constructor, so a subclass override runs before the subclass's own
 * constructor body and cannot rely on its fields being set. show() and dismiss() do nothing while
 * the owning activity is finishing.
 */
package com.ixvoro.cash.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.ixvoro.cash.util.DensityUtil;

public abstract class BaseDialog extends Dialog {

    protected Activity activity;

    /**
     * 14 dp converted to pixels; it is subtracted from the window width only in portrait.
     */
    protected int padding;

    protected BaseDialogView contentView;

    public BaseDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setupWindow(activity);
    }

    private void setupWindow(Context context) {
        padding = DensityUtil.dpToPx(context, 14);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        contentView = new BaseDialogView(context, this);
        setContentView(contentView);

        // In portrait the width is the screen width minus padding. For example, a 1080 px screen
        // with 42 px of padding gives 1038. Otherwise the width becomes the full screen height and
        // no padding is taken.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DensityUtil.getScreenWidth(context);
        lp.width -= padding;
        if (!DensityUtil.isPortrait(context)) {
            lp.width = DensityUtil.getScreenHeight(context);
        }
        getWindow().setAttributes(lp);

        // default is 0.7
        limitHeight(0.7f);
        // The listener is installed first, so the height cap is in place when the subclass content
        // is first laid out.
        contentView.addContentView(createContentView());
    }

    public abstract View createContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void dismiss() {
        // A null activity still lets the dismissal through. Only a finishing activity blocks it.
        if (activity == null || !activity.isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        if (activity == null || !activity.isFinishing()) {
            super.show();
        }
    }

    /**
     * Limits the content height to the given ratio of the screen height in portrait.
     *
     * @param hRatio for example, 0.4
     */
    protected void limitHeight(final float hRatio) {
        if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // In landscape the limit equals the measured height, so the check below cannot
                    // pass and no cap applies. In portrait with ratio 0.7 and a 2000 px screen,
                    // the cap is 1400 px.
                    int h = contentView.getMeasuredHeight();

                    int limitHeight;
                    if (DensityUtil.isPortrait(activity)) {
                        limitHeight = (int) (DensityUtil.getScreenHeight(activity) * hRatio);
                    } else {
                        limitHeight = h;
                    }

                    if (h > limitHeight) {
                        contentView.getLayoutParams().height = limitHeight;
                        contentView.setLayoutParams(contentView.getLayoutParams());
                        // The listener removes itself only after it applies a cap. Until then it
                        // checks again on every layout pass.
                        contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }
}
