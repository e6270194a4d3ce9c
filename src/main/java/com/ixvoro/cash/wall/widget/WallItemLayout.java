/*
 * Binds one offer-wall task to an inflated list row, choosing between a promotion style and a
 * normal style by the task's quantity. Because WallListAdapter reuses rows, each branch of setData
 * resets what the other branch may have set. That covers coin padding, text color, and the
 * backgrounds of the coin text and price area. The divider views are hidden on every bind.
 */
package com.ixvoro.cash.wall.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.cash.util.DensityUtil;
import com.ixvoro.cash.util.ImageLoader;
import com.ixvoro.cash.wall.bean.WallTaskBean;
import com.game.slots.R;

public class WallItemLayout extends LinearLayout {
    private Context context;
    //标签图标
    private ImageView icon;
    //标签title
    private TextView titleText;
    //标签描述
    private TextView descText;
    //标签引导信息
    private TextView introText;
    //标签金币值
    private TextView coinText;
    //标签促销信息
    private TextView promoteText;
    //分割线
    private LinearLayout divideLine;
    //分割内容
    private LinearLayout divideContent;
    //价格部分
    private LinearLayout priceLayout;

    public WallItemLayout(Context context){
        super(context);
        this.context = context;
        initViews();
    }

    public WallItemLayout(Context context, AttributeSet attr){
        super(context, attr);
        this.context = context;
        initViews();
    }


    private void initViews() {
        LayoutInflater layoutInflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemLayout = layoutInflater.inflate(R.layout.integral_wall_item_layout, this);
        icon = (ImageView)itemLayout.findViewById(R.id.wall_item_icon);
        titleText = (TextView)itemLayout.findViewById(R.id.wall_item_title);
        descText = (TextView)itemLayout.findViewById(R.id.wall_item_des);
        introText = (TextView)itemLayout.findViewById(R.id.wall_item_introduction);
        coinText = (TextView)itemLayout.findViewById(R.id.wall_item_coin);
        promoteText = (TextView)itemLayout.findViewById(R.id.wall_item_promote);
        divideLine = (LinearLayout)itemLayout.findViewById(R.id.wall_item_divide_line);
        divideContent = (LinearLayout)itemLayout.findViewById(R.id.wall_item_divide_content);
        priceLayout = (LinearLayout)itemLayout.findViewById(R.id.wall_item_price);
    }

    /**
     * A nonzero quantity selects the promotion style, in which the promote label shows the base
     * task amount and the coin label the sum, so amount 50 and quantity 10 show 50 and +60.
     * Quantity 0 hides the promote label and shows +50.
     */
    public void setData(WallTaskBean task){
        if(task.getQuantity()!= 0){
            //设置促销文案
            if(promoteText.getVisibility() == View.GONE){
                promoteText.setVisibility(View.VISIBLE);
                promoteText.setText(task.getTask_amount() + "");
            }else{
                promoteText.setText(task.getTask_amount() + "");
            }
            // Clears the normal-style background that a reused row may carry.
            coinText.setBackgroundResource(0);
            priceLayout.setBackgroundResource(R.drawable.wall_item_icon_promote_bg);
            // getApp() is dereferenced in both branches, so the task must carry an app.
            setIcon(task.getApp().getIcon());
            //适配商品名称输出格式，去除多余的字符
            if(task.getApp().getName() != null){
                titleText.setText(task.getApp().getName().trim());
            }
            //设置描述
            if(task.getTask_desc() != null){
                descText.setText(task.getTask_desc().trim());
            }
            introText.setText(task.getGuide_desc());
            //设置加减价
            coinText.setPadding(0,0,0,0);
            coinText.setTextColor(Color.parseColor("#ff9a33"));
            coinText.setText("+"+ (task.getTask_amount() + task.getQuantity()));
        }else{
            //促销隐藏起来
            if(promoteText.getVisibility() == View.VISIBLE){
                promoteText.setVisibility(View.GONE);
            }
            // Removes the promotion background that a reused row may carry.
            priceLayout.setBackgroundResource(0);
            //设置基础信息
            setIcon(task.getApp().getIcon());
            titleText.setText(task.getApp().getName());
            descText.setText(task.getTask_desc());
            introText.setText(task.getGuide_desc());
            //设置加减价格
            coinText.setPadding(DensityUtil.dpToPx(context, 6.0f),DensityUtil.dpToPx(context, 6.0f),DensityUtil.dpToPx(context, 6.0f),DensityUtil.dpToPx(context, 6.0f));
            coinText.setTextColor(Color.parseColor("#ffffff"));
            coinText.setText("+" + task.getTask_amount());
            // setBackground exists from API 16, so older releases use setBackgroundDrawable
            // instead.
            if (Build.VERSION.SDK_INT > 15) {
                coinText.setBackground(getResources().getDrawable(R.drawable.wall_item_icon_normal_bg));
            } else {
                coinText.setBackgroundDrawable(getResources().getDrawable(R.drawable.wall_item_icon_normal_bg));
            }
        }
        //由于没有分割的部分，所以就去掉分割部分的展示
        if(divideContent.getVisibility() == View.VISIBLE){
            divideContent.setVisibility(View.GONE);
        }
        if (divideLine.getVisibility() == View.VISIBLE) {
            divideLine.setVisibility(View.GONE);
        }
    }
    /**
     * 通过Url获取展示的图标
     */
    private void setIcon(String url){
        // Loads the icon at 55 by 55, with the default icon used for both fallbacks.
        ImageLoader.loadImageSizedWithFallbacks(context, icon, url, 55, 55, R.drawable.ic_default, R.drawable.ic_default);
    }
}
