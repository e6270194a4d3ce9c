/*
 * Tappable list item that shows a reconnect offer's name, guide text and icon. A tap on its
 * content area asks the ReconnectManager singleton to open the detail page for the bean last set.
 */
package com.ixvoro.cash.wall.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.util.ImageLoader;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.wall.manager.ReconnectManager;
import com.ixvoro.cash.wall.bean.ReconnectBean;
import com.game.slots.R;

public class RemindBounsItemLayout extends LinearLayout implements View.OnClickListener {
    private Context context;
	private RelativeLayout contentLayout;
	private ImageView icon;
	private TextView title;
	private TextView desc;
    private ReconnectBean data;
	public RemindBounsItemLayout(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	private void initViews(){
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout's children to this view directly.
		View view = inflater.inflate(R.layout.reconnect_remind_bouns_item_layout, this);
		
		contentLayout = (RelativeLayout)view.findViewById(R.id.reconnect_content);
		contentLayout.setOnClickListener(this);
		
		icon = (ImageView) view.findViewById(R.id.reconnect_item_bonus_icon);
		title = (TextView)view.findViewById(R.id.reconnect_item_bonus_title);
		desc = (TextView)view.findViewById(R.id.reconnect_item_bonus_des);
	}
	
	/**
	 * These getters return the inner views themselves, so changes a caller makes to them apply to
	 * this item directly.
	 */
	public ImageView getIcon(){
		return icon;
	}
	public TextView getTitle(){
		return title;
	}
	public TextView getDes(){
		return desc;
	}
	

	public void setData(ReconnectBean data){
		// A null bean is ignored, leaving the previous contents and stored bean in place; the icon
		// is loaded at 45 by 45.
		if(data != null){
			this.data = data;
			title.setText(data.getName());
			desc.setText(data.getGuide_desc());
			ImageLoader.loadImageSizedWithFallbacks(context, icon, data.getIcon(), 45, 45, R.drawable.ic_default, R.drawable.ic_default);
			
		}
	}

	@Override
	public void onClick(View v) {
		if(v.equals(contentLayout)){
			LogUtils.logDebug("wss", "open_reconnect_detail");
		  // Passes the stored bean, which is still null if setData has never received a non-null
		  // bean.
		  ReconnectManager.getInstance(context).openReconnectDetail(data);
		}
	}
	
}
