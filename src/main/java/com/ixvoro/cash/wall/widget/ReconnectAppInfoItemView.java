/*
 * Shows one reconnect offer as a list row with its icon, name, task text, guide text and the coin
 * amount of the detail entry marked CURRENTSIGN, and switches between an install button and the
 * sign and amount views depending on whether the offer's package is installed. setAppData stores
 * the bean and drives each refresh. onClick reads the same bean again, re-checks installation and
 * routes taps to an AppOperatorListener as open, install or detail requests. Open and install taps
 * also send a report event.
 */
package com.ixvoro.cash.wall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.ImageLoader;
import com.ixvoro.cash.wall.bean.CountTimeBean;
import com.ixvoro.cash.wall.bean.ReconnectBean;
import com.ixvoro.cash.wall.bean.ReconnectSignBean;
import com.ixvoro.cash.wall.bean.ReconnectStateType;
import com.game.slots.R;

import java.util.Iterator;
import java.util.List;

public class ReconnectAppInfoItemView extends LinearLayout implements View.OnClickListener {
	private Context context;
	private ImageView icon;
	private TextView title;
	private TextView desc;
	private TextView time;
	private TextView sign;

	private LinearLayout content;
	private TextView surplusDes;
	private TextView coinAmount;
	private TextView install;
	private LinearLayout bottomDesc;

	/**
	 * Set by setAppData and read again on every click for the package check, the listener
	 * callbacks and the campaign id sent with the open event.
	 */
	private ReconnectBean data;
	private AppOperatorListener listener;

	public ReconnectAppInfoItemView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public ReconnectAppInfoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated children straight into this LinearLayout,
		// so the lookups below search this view's own tree.
		View view = inflater.inflate(R.layout.reconnect_app_item_layout, this);

		icon = (ImageView) view.findViewById(R.id.reconnect_item_icon);
		// The icon, content area and bottom description open details, while sign, coin amount and
		// install open or install the app, as sorted in onClick.
		icon.setOnClickListener(this);
		title = (TextView) view.findViewById(R.id.reconnect_item_title);
		desc = (TextView) view.findViewById(R.id.reconnect_item_des);
		time = (TextView) view.findViewById(R.id.reconnect_item_time);
		sign = (TextView) view.findViewById(R.id.reconnect_item_sign);
		sign.setOnClickListener(this);

		content = (LinearLayout) view.findViewById(R.id.reconnect_item_content);
		content.setOnClickListener(this);
		surplusDes = (TextView) view.findViewById(R.id.reconnect_surplus_des);

		coinAmount = (TextView) view.findViewById(R.id.reconnect_item_coin_amount);
		coinAmount.setOnClickListener(this);
		install = (TextView) view.findViewById(R.id.reconnect_item_install);
		install.setOnClickListener(this);
		bottomDesc = (LinearLayout) view.findViewById(R.id.reconnect_item_bottom_desc);
		bottomDesc.setOnClickListener(this);
	}

	public void setAppData(ReconnectBean data,CountTimeBean countTime) {
		this.data = data;

		ImageLoader.loadImageSizedWithFallbacks(context, icon, data.getIcon(), 50, 50, R.drawable.ic_default,
				R.drawable.ic_default);

		title.setText(data.getName());
		desc.setText(data.getTask_desc());	
		surplusDes.setText(data.getGuide_desc());
		updateCoinAmount();
		updateViewVisibility(data,data.getDetail(),countTime);
	}

	/**
	 * Scans the detail list in order and shows the first entry whose status matches CURRENTSIGN.
	 * With no bean, no list or no match, the previous text is left unchanged, which matters when
	 * the same view is bound again.
	 */
	private void updateCoinAmount() {
		if (data != null && data.getDetail() != null) {
			Iterator<ReconnectSignBean> iterator = data.getDetail().iterator();
			while (iterator.hasNext()) {
				ReconnectSignBean signBean = iterator.next();
				if (signBean.getStatus() == ReconnectStateType.CURRENTSIGN.getState()) {
					// For example, an entry with amount 20 gives the text +20.
					coinAmount.setText("+" + signBean.getAmount());
					return;
				}
			}
		}
	}
	  /**
	   * Decides visibility from the install state at bind time and then, for an installed package,
	   * from the bean's countdown and whether a current sign entry exists.
	   */
	  private void updateViewVisibility(ReconnectBean reconnectBean,List<ReconnectSignBean> signBeans,CountTimeBean countTime){
	    	if (AppUtils.isPackageInstalled(context, reconnectBean.getPkg_name())) {
	    	   if(install.getVisibility() == View.VISIBLE){
	    		   install.setVisibility(View.GONE);
	    	   }
	    	   if(coinAmount.getVisibility() == View.GONE){
	    		   coinAmount.setVisibility(View.VISIBLE);
	    	   }
	    	   if(sign.getVisibility() == View.GONE){
	    		   sign.setVisibility(View.VISIBLE);
	    	   }
	    		// Branch order matters: a current entry with zero countdown shows Today, any
	    		// non-zero countdown shows the time view instead of sign, and zero countdown
	    		// without a current entry falls through to the error label.
	    		ReconnectSignBean signBean = findCurrentSign(signBeans);
				if(signBean != null && reconnectBean.getCountdown() == 0){
					if(time.getVisibility() == VISIBLE){
						time.setVisibility(GONE);
					}
					if(sign.getVisibility() == GONE){
						sign.setVisibility(VISIBLE);
					}
	    		   sign.setText("Today");
	    	   }else if(reconnectBean.getCountdown() != 0){
	    		   if(time.getVisibility() == GONE){
	    			   time.setVisibility(View.VISIBLE);
	    		   }
	    		   if(sign.getVisibility() ==VISIBLE){
	    			   sign.setVisibility(View.GONE);
	    		   }
	    	   }else if(reconnectBean.getCountdown() == 0){
	    		   if(time.getVisibility()==VISIBLE){
	    			   time.setVisibility(GONE);
	    		   }
	    		   if(sign.getVisibility() ==GONE){
	    			   sign.setVisibility(View.VISIBLE);
	    		   }
	    		   sign.setText("Error!");
	    	   }
			}else{
				if(time.getVisibility() == VISIBLE){
					time.setVisibility(GONE);
				}
				if(install.getVisibility() == GONE){
					install.setVisibility(View.VISIBLE);
				}
				if(coinAmount.getVisibility() == VISIBLE){
					coinAmount.setVisibility(View.GONE);
				}
				if(sign.getVisibility()==VISIBLE){
					sign.setVisibility(GONE);
				}
			}
	  }
	  
	  //find current sign bean
	  private ReconnectSignBean findCurrentSign(List<ReconnectSignBean> signBeans){
		  // Returns the first entry whose status equals the CURRENTSIGN state, or null for a null
		  // or empty list or when none matches.
		  if(signBeans != null && signBeans.size()>0){
			  for(int i=0;i<signBeans.size();i++){
				  if(signBeans.get(i).getStatus() == ReconnectStateType.CURRENTSIGN.getState()){
					  return signBeans.get(i);
				  }
			  }
		  }
		  return null;
	  }

	@Override
	public void onClick(View v) {
		if (v.equals(sign) || v.equals(coinAmount) || v.equals(install)) {
			// Installation is checked again on each tap rather than taken from bind time, so a
			// package installed or removed since the last setAppData still gets the matching
			// callback.
			if (AppUtils.isPackageInstalled(context, data.getPkg_name())) {
				if (listener != null) {
					listener.onOpen(data);
					// Both report calls sit inside the listener check, so taps with no listener
					// set are neither handled nor reported.
					GiftBoxReporter.reportGiftBoxEvent1203(context, ""+data.getCamp_id());
				}
			} else {
				if (listener != null) {
					listener.onInstall(data);
					GiftBoxReporter.reportGiftBoxEvent1204(context);
				}
			}
		} else if (v.equals(content) || v.equals(icon) ||v.equals(bottomDesc)) {
			if (listener != null) {
				listener.onDetail(data);
			}
		}
	}

	public void setAppOperatorListner(AppOperatorListener listener) {
		this.listener = listener;
	}

	public interface AppOperatorListener {
		public void onOpen(ReconnectBean reconnectBean);

		public void onDetail(ReconnectBean reconnectBean);

		public void onInstall(ReconnectBean reconnectBean);
	}
}
