/*
 * Header view with setters for a title, a description and two coin counters. Each setter writes to
 * its TextView fields inside a try block and prints any exception instead of passing it on.
 */
package com.ixvoro.cash.wall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ReconnectHeadView extends LinearLayout {
	private Context context;
    private TextView headTitle;
    private TextView headDesc;
    private TextView coinsView;
    private TextView bonusView;
	
	public ReconnectHeadView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	public ReconnectHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public ReconnectHeadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}
	private void initViews(){
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	 /**
	  * Both texts are set inside one try block, so if the title write throws, the description is
	  * not written.
	  */
	 public void setHeadDes(String title,String desc){
	    	try {
				headTitle.setText(title);
				headDesc.setText(desc);
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	    
	    /**
	     * Like setHeadDes, failures from setting the texts are caught and printed rather than thrown.
	     */
	    public void setEarnCoins(int coins,int bonus){
	    	try {
				// Counts are shown as plain decimal text, e.g. 1200 and 50 become "1200" and "50".
				coinsView.setText(""+coins);
				bonusView.setText(""+bonus);
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	
}
