/*
 * A card view that inflates a reward item layout into itself and fills it from a RewardNewsBean.
 * Construction inflates the layout and looks up the child views. bindData then sets the background
 * by card type, loads the icon and writes the texts. It shows an original amount only when that
 * amount exceeds the current one. Its type argument chooses between a tag image and a
 * remaining-discount count.
 */
package com.ixvoro.cash.reward.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.bean.RewardNewsBean;
import com.ixvoro.cash.util.ImageLoader;
import com.game.slots.R;

public class RewardCard extends RelativeLayout{
    private ImageView iconView;
    private ImageView discountTagView;
    private TextView titleView;
    private TextView priceView;
    private TextView descView;
    private TextView amountView;
    private TextView lastCoinView;
    private View lineView;

    private LinearLayout discountAmountLayout;

    private TextView onlyView;
    private TextView discountAmountView;

    private RelativeLayout rootLayout;
    private Context context;
    public RewardCard(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public RewardCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Inflating with this card as the root attaches the layout's children directly to it, so the
     * lookups below find them; each id must exist in that layout.
     */
    private void initViews(){
        ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.item_reward, this);
        rootLayout = (RelativeLayout)findViewById(R.id.rl_root);
        titleView = (TextView)findViewById(R.id.title);
        priceView = (TextView)findViewById(R.id.price);
        descView = (TextView)findViewById(R.id.desc);
        amountView = (TextView)findViewById(R.id.amount);
        iconView = (ImageView)findViewById(R.id.icon);
        lastCoinView = (TextView)findViewById(R.id.last_coin);
        lineView = findViewById(R.id.line);
        discountTagView = (ImageView)findViewById(R.id.discount_tag);
        discountAmountLayout = (LinearLayout)findViewById(R.id.ll_discount_amount);
        onlyView = (TextView)findViewById(R.id.tv_only);
        discountAmountView = (TextView)findViewById(R.id.tv_discount_amonut);
    }

    /**
     * A null bean leaves every view as it was. Type 0 shows an optional tag image and type 1 shows
     * the remaining-discount count. Any other type leaves both parts as an earlier call set them.
     */
    public void bindData(RewardNewsBean bean, int type){
        if(bean != null){
            // Card type ids 1 to 5 each pick a background drawable; any other id falls back to the
            // same drawable as id 2.
            switch (bean.getCard_type_id()){
                case 1:
                    rootLayout.setBackgroundResource(R.drawable.paypal);
                    break;
                case 2:
                    rootLayout.setBackgroundResource(R.drawable.google_pay);
                    break;
                case 3:
                    rootLayout.setBackgroundResource(R.drawable.amazon);
                    break;
                case 4:
                    rootLayout.setBackgroundResource(R.drawable.itunes);
                    break;
                case 5:
                    rootLayout.setBackgroundResource(R.drawable.starbucks);
                    break;
                default:
                    rootLayout.setBackgroundResource(R.drawable.google_pay);
            }
            setCardBanner(bean.getIcon());
            titleView.setText(bean.getCard_type_name());
            descView.setText(bean.getDesc());
            priceView.setText(bean.getPrice());
            // Concatenating with an empty string turns the number into text, so the CharSequence
            // overload of setText is used.
            amountView.setText(bean.getAmount() + "");

            // Hidden first so a reused card does not keep a previous bean's original amount. With
            // an original amount of 120 and an amount of 100, both views are shown; an equal or
            // lower original amount keeps them hidden.
            lastCoinView.setVisibility(GONE);
            lineView.setVisibility(GONE);

            if(bean.getOriginal_amount() > bean.getAmount()){
                lastCoinView.setText(String.valueOf(bean.getOriginal_amount()));
                lastCoinView.setVisibility(VISIBLE);
                lineView.setVisibility(VISIBLE);
            }

            if(type == 0){
                discountAmountLayout.setVisibility(GONE);
                if(bean.getTag_img() != null && !TextUtils.isEmpty(bean.getTag_img())){
                    discountTagView.setVisibility(VISIBLE);
                    ImageLoader.loadImageSized(discountTagView, bean.getTag_img(), 30, 30);
                }else {
                    discountTagView.setVisibility(GONE);
                }
            }else if(type == 1){
                discountAmountLayout.setVisibility(VISIBLE);
                discountTagView.setVisibility(GONE);
                // The count text is written even when it is zero, so 0 still appears; only the
                // label beside it depends on the count being positive.
                if(bean.getRemain_discount_count() > 0){
                    onlyView.setVisibility(VISIBLE);
                }else {
                    onlyView.setVisibility(GONE);
                }

                discountAmountView.setText(bean.getRemain_discount_count() + "");
            }
        }
    }

    private void setCardBanner(String path){
        ImageLoader.loadImageSized(iconView, path, 50, 50);
    }

    public void reset(){

    }
}
