/*
 * Builds a dialog body from one inflated layout: a title, a content area that callers fill with
 * addContentView, optional dividers, a cancel button, and an ok button with an optional image. The
 * hosting Dialog is passed in so that both buttons can close it. Each button first runs the
 * listener last stored by setNegativeButton or setPositiveButton, then dismisses. The setters only
 * touch views found in the layout, and they skip the change when a view is missing or already in
 * the requested state, so they can be called in any order after construction.
 */
package com.ixvoro.cash.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.slots.R;

public class BaseDialogView extends LinearLayout {
    private Context context;

    private TextView titleView;
    private TextView cancelView;
    private TextView okView;
    /**
     * Listeners live in fields rather than on the views because initButtonListeners installs fixed
     * click handlers once; replacing a field changes what the next click runs.
     */
    private OnClickListener negativeListener;
    private OnClickListener positiveListener;
    private LinearLayout contentLayout;
    private LinearLayout cancelLayout, okLayout;
    private LinearLayout baseDialogLayout;

    private Dialog dialog;
    private ImageView okImage;

    /**
     * The button handlers read the dialog field at click time to dismiss it.
     */
    public BaseDialogView(Context context, Dialog dialog) {
        super(context);

        this.context = context;
        this.dialog = dialog;

        initViews(context);
    }

    /**
     * Layout-inflation constructor; it stores neither context nor a Dialog, so the dialog field
     * stays null.
     */
    public BaseDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this as root makes the layout's views children of this LinearLayout, and
        // the returned view is this, so the lookups below search them.
        View view = LayoutInflater.from(context).inflate(R.layout.base_dialog_layout, this);

        baseDialogLayout = (LinearLayout) view.findViewById(R.id.base_dialog);
        contentLayout = (LinearLayout) view.findViewById(R.id.base_dialog_content);
        titleView = (TextView) view.findViewById(R.id.base_title);
        cancelView = (TextView) view.findViewById(R.id.base_cancel);
        okView = (TextView) view.findViewById(R.id.base_ok);
        cancelLayout = (LinearLayout) view.findViewById(R.id.cancel_layout);
        okLayout = (LinearLayout) view.findViewById(R.id.ok_layout);
        okImage = (ImageView) view.findViewById(R.id.base_ok_img);

        // Runs after the lookups because it only attaches handlers to buttons that were found.
        initButtonListeners();
    }

    /**
     * Each call appends, so repeated calls stack views in order; null is rejected with a
     * RuntimeException rather than ignored.
     */
    public void addContentView(View view) {
        if (view == null) {
            throw new RuntimeException("content view must not null!");
        } else {
            contentLayout.addView(view);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a malformed color string; the catch
     * logs it and the title keeps its color.
     */
    public void setTitleColor(String color) {
        try {
            if (titleView != null) {
                titleView.setTextColor(Color.parseColor(color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is a View visibility constant (VISIBLE, INVISIBLE or GONE), as it is for every
     * setXxxVisible method here.
     */
    public void setTitleVisible(int visible) {
        if ((titleView != null) && (titleView.getVisibility() != visible)) {
            titleView.setVisibility(visible);
        }
    }

    public void setTitleDividerVisible(int visible) {
        // Divider views are looked up by id on each call instead of being cached in fields.
        if ((findViewById(R.id.divider_title) != null)
                && (findViewById(R.id.divider_title).getVisibility() != visible)) {
            findViewById(R.id.divider_title).setVisibility(visible);
        }
    }

    public void setVerticalDividerVisible(int visible) {
        if ((findViewById(R.id.divider_vertical) != null)
                && (findViewById(R.id.divider_vertical).getVisibility() != visible)) {
            findViewById(R.id.divider_vertical).setVisibility(visible);
        }
    }

    public void setHorizontalDividerVisible(int visible) {
        if ((findViewById(R.id.divider_horizontal) != null)
                && (findViewById(R.id.divider_horizontal).getVisibility() != visible)) {
            findViewById(R.id.divider_horizontal).setVisibility(visible);
        }
    }

    public void setContentViewVisible(int visible) {
        if ((contentLayout != null) && (contentLayout.getVisibility() != visible)) {
            contentLayout.setVisibility(visible);
        }
    }

    /**
     * Keeps the button's current label and only replaces the listener; with null, a click just
     * dismisses.
     */
    public void setNegativeButton(final OnClickListener listener) {
        if (cancelView != null) {
            negativeListener = listener;
        }
    }

    /**
     * getText keeps any styling in the string resource.
     */
    public void setNegativeButton(int resId, final OnClickListener listener) {
        if (cancelView != null) {
            cancelView.setText(getContext().getText(resId));
            negativeListener = listener;
        }
    }

    public void setCancelLayoutVisible(int visible) {
        if ((cancelLayout != null) && (cancelLayout.getVisibility() != visible)) {
            cancelLayout.setVisibility(visible);
        }
    }

    public void setOkLayoutVisible(int visible) {
        if ((okLayout != null) && (okLayout.getVisibility() != visible)) {
            okLayout.setVisibility(visible);
        }
    }

    /**
     * Unlike setPositiveButton(String, ...), a null text here also skips storing the listener, so
     * the previous one stays.
     */
    public void setNegativeButton(String text, final OnClickListener listener) {
        if ((cancelView != null) && (text != null)) {
            cancelView.setText(text);
            negativeListener = listener;
        }
    }

    /**
     * If parseColor throws, the new text is already set but the listener is not stored.
     */
    public void setNegativeButton(String text, String color, final OnClickListener listener) {
        try {
            if ((cancelView != null) && (text != null)) {
                cancelView.setText(text);
                cancelView.setTextColor(Color.parseColor(color));
                negativeListener = listener;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNegativeButtonVisible(int visible) {
        if ((cancelView != null) && (cancelView.getVisibility() != visible)) {
            cancelView.setVisibility(visible);
        }
    }

    public void setPositiveButton(final OnClickListener listener) {
        if (okView != null) {
            positiveListener = listener;
        }
    }

    public void setPositiveButton(int resId, final OnClickListener listener) {
        if (okView != null) {
            okView.setText(getContext().getText(resId));
            positiveListener = listener;
        }
    }

    /**
     * A null text keeps the current label but still stores the listener.
     */
    public void setPositiveButton(String text, final OnClickListener listener) {
        if (okView != null) {
            if (text != null) {
                okView.setText(text);
            }
            positiveListener = listener;
        }
    }

    /**
     * Text is set before the color is parsed, so a bad color leaves the new text with the old
     * color and the old listener.
     */
    public void setPositiveButton(String text, String color, final OnClickListener listener) {
        try {
            if (okView != null) {
                if (text != null) {
                    okView.setText(text);
                }
                okView.setTextColor(Color.parseColor(color));
                positiveListener = listener;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPositiveButtionVisible(int visible) {
        if ((okView != null) && (okView.getVisibility() != visible)) {
            okView.setVisibility(visible);
        }
    }

    /**
     * Each handler calls the caller's listener first and then dismisses, so a listener cannot keep
     * the dialog open.
     */
    private void initButtonListeners() {
        if (cancelView != null) {
            cancelView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
        }
        if (okView != null) {
            okView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    public void setOkImgVisible(int visible) {
        if (okImage != null && okImage.getVisibility() != visible) {
            okImage.setVisibility(visible);
        }
    }

    /**
     * Only a GONE image is made visible; an INVISIBLE one stays invisible while its resource
     * changes.
     */
    public void setOkImg(int res) {
        if (okImage != null) {
            if (okImage.getVisibility() == View.GONE) {
                okImage.setVisibility(View.VISIBLE);
            }
            okImage.setImageResource(res);
        }
    }
}
