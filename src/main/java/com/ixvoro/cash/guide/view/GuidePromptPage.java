/*
 * Provides a single guide page view that inflates its layout directly into itself. Callers can
 * swap the page's background image either by resource id or by bitmap drawable.
 */
package com.ixvoro.cash.guide.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.game.slots.R;

public class GuidePromptPage extends LinearLayout{
    private int pageId;
    private ImageView backgroundView;
    public GuidePromptPage(Context context) {
        super(context);
        initView(context);
    }
    public GuidePromptPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children to this LinearLayout, so the
        // lookup below searches those attached children.
        View pageView = inflater.inflate(R.layout.guide_prompt_page, this);
        backgroundView = (ImageView) pageView.findViewById(R.id.page_bg);
    }

    @Override
    public void setId(int id) {
        // The id goes only into pageId and super.setId is not called, so the View's own id stays
        // unchanged and id-based view lookups will not find this page by it.
        pageId= id;
    }

    public void setPageBg(int id) {
        // The null guard covers a layout without a page_bg view, in which case both background
        // setters do nothing.
        if (backgroundView != null) {
            backgroundView.setImageResource(id);
        }
    }
    public void setPageBg(BitmapDrawable drawable){
        if (backgroundView != null) {
            backgroundView.setImageDrawable(drawable);
        }
    }
}
