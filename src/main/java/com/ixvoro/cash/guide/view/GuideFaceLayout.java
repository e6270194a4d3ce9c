/*
 * Builds a full-screen guide panel by inflating a gift guide layout into itself. The panel shows
 * an animated loading indicator and reveals a start button that forwards taps to a registered
 * StartClickListener. A host normally calls startLoading while work is pending, then hideLoading
 * and setStartClick once the user may continue. Until setStartClick runs, the start button has no
 * click handler, so onStartClick cannot fire. The agreement link text is filled in at construction
 * and can be hidden with hideLink.
 */
package com.ixvoro.cash.guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.game.listener.ButtonTouchListener;
import com.ixvoro.cash.reward.view.DotsTextView;
import com.ixvoro.cash.util.TextHelper;
import com.game.slots.R;

public class GuideFaceLayout extends RelativeLayout implements View.OnClickListener {
    private StartClickListener listener;
    private RelativeLayout contentView;
    /**
     * Both constructors store this before initView runs, because initView passes it to
     * TextHelper.setAgreementText.
     */
    private Context context;
    private DotsTextView loadingView;
    private TextView startButton;
    private TextView linkView;
    public GuideFaceLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }
    public GuideFaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public void setListener(StartClickListener listener) {
        this.listener = listener;
    }

    public interface StartClickListener{
        void onStartClick();
    }
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {
            // Inflating with no parent ignores the root's own layout attributes, so the
            // MATCH_PARENT params given to addView below are what make the content fill this
            // layout.
            contentView = (RelativeLayout) inflater.inflate(R.layout.gift_guide_layout, null, false);
            loadingView = (DotsTextView) contentView.findViewById(R.id.guide_loading);
            startButton = (TextView) contentView.findViewById(R.id.btn_start);
            linkView = (TextView) contentView.findViewById(R.id.tv_link);
            TextHelper.setAgreementText(context, linkView);
            addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void startLoading() {
        // The isPlaying checks let startLoading and stopLoading be called repeatedly without
        // restarting or re-stopping the animation.
        if (!loadingView.isPlaying()) {
            loadingView.start();
        }
    }

    public void stopLoading() {
        if (loadingView.isPlaying()) {
            loadingView.stop();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the start button's id is handled, and clicks from any other view are ignored.
        switch(v.getId()) {
            case R.id.btn_start:
                if (listener != null) {
                    listener.onStartClick();
                }
                break;
            default:
                break;
        }
    }
    public void hideLink(){
        linkView.setVisibility(INVISIBLE);
    }
    public void hideLoading() {
        stopLoading();
        // INVISIBLE rather than GONE keeps the indicator's space in the RelativeLayout, so views
        // positioned relative to it do not shift.
        loadingView.setVisibility(INVISIBLE);
    }

    public void setStartClick() {
        startButton.setVisibility(VISIBLE);
        startButton.setOnTouchListener(new ButtonTouchListener());
        // Registering this layout as the click listener is what routes taps through onClick to
        // StartClickListener.onStartClick.
        startButton.setOnClickListener(this);
    }
}
