/*
 * Fills a full-screen detail page for one reconnect offer with a header showing icon, name, guide
 * text and total coins, three reward steps for install, daily opening and the extra bonus, a
 * sign-in progress view, a description and one action button. bindData copies the bean's values
 * into these views. updateStepColors then highlights or greys each step from the bean's type and
 * the statuses of its first and last detail entries, and updateSignButton picks the button label
 * and colours from the type, install state, countdown and current sign entry. onClick routes the
 * back arrow to a BackListener and the action button to a SignListener, choosing the call from the
 * label the button currently shows.
 */
package com.ixvoro.cash.wall.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.cash.task.widget.ReconnectSignView;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.ImageLoader;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.wall.bean.ReconnectBean;
import com.ixvoro.cash.wall.bean.ReconnectSignBean;
import com.ixvoro.cash.wall.bean.ReconnectStateType;
import com.game.slots.R;

import java.util.List;

public class ReconnectDetailLayout extends FrameLayout implements View.OnClickListener {
	private Context context;
	private ImageView backButton;
	private BackListener backListener;
	private ImageView mainIcon;
	private TextView mainTitle;
	private TextView mainDesc;
    private TextView mainAmount;
    private LinearLayout mainAmountLayout;
	private ImageView installTag;
	 private ImageView installIcon;
	 private TextView installTitle;
	 private TextView installDesc;
	 private TextView installAmount;
	 private ImageView dailyIcon;
	 private TextView dailyTitle;
	 private TextView dailyDesc;
	 private TextView dailyAmount;
	 private ImageView extraIcon;
	 private TextView extraTitle;
	 private TextView extraDesc;
	 private TextView extraAmount;
	 private ReconnectSignView signView;
	 
	 private LinearLayout signContainer;
	
	 private TextView signButton;
	 private TextView detailDesc;
	 private SignListener signListener;
    private ReconnectBean data;
	public ReconnectDetailLayout(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	private void initViews(){
		LayoutInflater inflate = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflate.inflate(R.layout.reconnect_detail_main, this);
		
		// The header and each step reuse one row layout, so every lookup first finds the container
		// by its id and then the shared child id inside it.
		backButton = (ImageView)view.findViewById(R.id.toolbar_layout).findViewById(R.id.toolbar_back);
		backButton.setOnClickListener(this);
		
		mainIcon = (ImageView)view.findViewById(R.id.reconnect_detail_item).findViewById(R.id.icon);
		mainTitle = (TextView) view.findViewById(R.id.reconnect_detail_item).findViewById(R.id.title);
		mainDesc = (TextView) view.findViewById(R.id.reconnect_detail_item).findViewById(R.id.desc);
		mainAmount = (TextView) view.findViewById(R.id.reconnect_detail_item).findViewById(R.id.amount);
		mainAmountLayout = (LinearLayout)view.findViewById(R.id.reconnect_detail_item).findViewById(R.id.amount_layout);
		installTag = (ImageView)view.findViewById(R.id.tag_has_install);
		
		installIcon = (ImageView)view.findViewById(R.id.wall_detail_install).findViewById(R.id.icon);
		installTitle = (TextView) view.findViewById(R.id.wall_detail_install).findViewById(R.id.title);
		installDesc = (TextView) view.findViewById(R.id.wall_detail_install).findViewById(R.id.desc);
		installAmount = (TextView)view.findViewById(R.id.wall_detail_install).findViewById(R.id.amount);
		
		dailyIcon = (ImageView)view.findViewById(R.id.wall_detail_daily).findViewById(R.id.icon);
		dailyTitle = (TextView)view.findViewById(R.id.wall_detail_daily).findViewById(R.id.title);
		dailyDesc = (TextView)view.findViewById(R.id.wall_detail_daily).findViewById(R.id.desc);
		dailyAmount = (TextView)view.findViewById(R.id.wall_detail_daily).findViewById(R.id.amount);
		// Only the daily row's divider is hidden; the extra row's divider stays but is painted
		// white below.
		view.findViewById(R.id.wall_detail_daily).findViewById(R.id.line).setVisibility(View.GONE);
		
		extraIcon = (ImageView) view.findViewById(R.id.wall_detail_extra).findViewById(R.id.icon);
		extraTitle = (TextView)view.findViewById(R.id.wall_detail_extra).findViewById(R.id.title);
		extraDesc = (TextView) view.findViewById(R.id.wall_detail_extra).findViewById(R.id.desc);
		extraAmount = (TextView)view.findViewById(R.id.wall_detail_extra).findViewById(R.id.amount);
		view.findViewById(R.id.wall_detail_extra).findViewById(R.id.line).setBackgroundColor(Color.parseColor("#ffffffff"));
		
		signContainer = (LinearLayout) view.findViewById(R.id.reconnect_detail_sign);
		
		detailDesc = (TextView)view.findViewById(R.id.reconnect_detail_content);
		signButton = (TextView)view.findViewById(R.id.sign);
		signButton.setOnClickListener(this);
		// A single ReconnectSignView is created here and reused; bindData re-attaches this same
		// instance on each call.
		signView = new ReconnectSignView(context);
	}
	
	public void setBackListener(BackListener backListener){
		this.backListener = backListener;
	}
	
	public void setSignListener(SignListener signListener){
		this.signListener = signListener;
	}
	
		/**
		 * Does nothing for a null bean; otherwise the bean is stored first because the helpers
		 * called below read it from the field rather than taking it as an argument.
		 */
		public void bindData(ReconnectBean data){
			if(data != null){
				LogUtils.logDebug("walldetail", "extra_coins = "+data.getExtra_reward());
				LogUtils.logDebug("walldetail", "reconnect_details = "+data.getDetails_desc());
				this.data = data;
				// Clearing the container first detaches signView from any earlier bind; adding a
				// view that still has a parent throws IllegalStateException, so a second bindData
				// would fail without this.
				if(signContainer.getChildCount() > 0){
					signContainer.removeAllViews();
				}
			  loadIcon(mainIcon,data.getIcon());
			  // A null or whitespace-only name hides the title instead of showing empty text; the
			  // guide description follows the same rule.
			  if(data.getName()!=null && !data.getName().trim().equals("")){
				  mainTitle.setText(data.getName());
			  }else{
				  mainTitle.setVisibility(GONE);
			  }
			  if(data.getGuide_desc()!=null && !data.getGuide_desc().trim().equals("")){
				  mainDesc.setText(data.getGuide_desc());
			  }else{
				  mainDesc.setVisibility(GONE);
			  }
			  
			  // Total coins shown in the header, e.g. count_amount 100 gives +100; the daily step
			  // derives its amount from this total.
			  mainAmount.setText("+"+this.data.getCount_amount());
			  
			  installTitle.setText(context.getString(R.string.step_install));
			  installDesc.setText("Install and open for 1 minute");
			  installAmount.setText("+"+this.data.getInstall_amount());
			  
			  dailyTitle.setText(context.getString(R.string.step_daily));
			  dailyDesc.setText("Daily open for 7 days");
			  updateDailyAmount();
			  
			  extraTitle.setText(context.getString(R.string.step_extra));
			  extraDesc.setText(context.getString(R.string.extra_bonus));
			  extraAmount.setText("+"+data.getExtra_reward());
			  
			  LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			  layoutParams.gravity = Gravity.BOTTOM;
			  signContainer.addView(signView,layoutParams);
			  signView.setData(this.data.getDetail());
			  
			  // Styling runs after every value is set, since both helpers read the stored bean and
			  // updateStepColors may hide the sign container just filled.
			  updateStepColors();
			  updateSignButton();
			  
			  
			  if(data.getDetails_desc() != null){
				  // Every period becomes a newline, so "Open daily. Keep it." is shown as "Open
				  // daily", then " Keep it", then a trailing empty line.
				  String text = data.getDetails_desc().replace(".", "\n");
				  detailDesc.setText(text);
			  }
			}
		
			
		}
		
		//update Step Colors
		private void updateStepColors(){
			// Picks one of four styles. Type -1 or -2 marks install done but greys daily and extra
			// and hides the sign view. Otherwise, a first detail entry with status 0 removes the
			// install tag and uses the same greyed steps. Otherwise, the tag and sign view show
			// and daily is highlighted, while extra is highlighted only when the last detail entry
			// is the current sign and is_has_extra is 1.
			if(data != null){
				if(data.getType() == -1 || data.getType() == -2){
					installTag.setVisibility(View.VISIBLE);
					installTag.setImageResource(R.drawable.ic_install_done);
				  
				  installIcon.setImageResource(R.drawable.wall_detail_install_icon);
				  installDesc.setTextColor(getResources().getColor(R.color.earn_detail_desc_color));
				  installAmount.setTextColor(getResources().getColor(R.color.earn_detail_amount_color));
				  
				  dailyIcon.setImageResource(R.drawable.reconnect_detail_daily_icon_grey);
				  dailyDesc.setTextColor(getResources().getColor(R.color.history_tab_text_normal));
				  dailyAmount.setTextColor(getResources().getColor(R.color.history_tab_text_normal));
				  
				  signContainer.setVisibility(View.GONE);
				  
				  extraIcon.setImageResource(R.drawable.wall_detail_extra_bg_grey);
				  extraAmount.setTextColor(getResources().getColor(R.color.history_tab_text_normal));
				  extraDesc.setTextColor(getResources().getColor(R.color.history_tab_text_normal));
				  
				  
				}else{
				 // For types other than -1 and -2 the detail list must be non-null and non-empty,
				 // since its first and last entries are read without checks.
				 if(data.getDetail().get(0).getStatus() == 0){
					 installTag.setVisibility(View.GONE);
					  installIcon.setImageResource(R.drawable.wall_detail_install_icon);
					  installDesc.setTextColor(getResources().getColor(R.color.earn_detail_desc_color));
					  installAmount.setTextColor(getResources().getColor(R.color.earn_detail_amount_color));
					  
					  dailyIcon.setImageResource(R.drawable.reconnect_detail_daily_icon_grey);
					  dailyDesc.setTextColor(getResources().getColor(R.color.history_tab_text_normal));
					  dailyAmount.setTextColor(getResources().getColor(R.color.history_tab_text_normal));
					  
					  signContainer.setVisibility(View.GONE);
					  
					  extraIcon.setImageResource(R.drawable.wall_detail_extra_bg_grey);
					  extraAmount.setTextColor(getResources().getColor(R.color.history_tab_text_normal));
					  extraDesc.setTextColor(getResources().getColor(R.color.history_tab_text_normal));
				 }else{
					 installTag.setVisibility(View.VISIBLE);
					 installTag.setImageResource(R.drawable.ic_install_done);
					 signContainer.setVisibility(View.VISIBLE);
					 // Example: with seven entries where the seventh is the current sign and
					 // is_has_extra is 1, all three steps use the highlighted colours.
					 if(data.getDetail().get(data.getDetail().size()-1).getStatus() == ReconnectStateType.CURRENTSIGN.getState() && data.getIs_has_extra() == 1){
						    
						  installIcon.setImageResource(R.drawable.wall_detail_install_icon);
						  installDesc.setTextColor(getResources().getColor(R.color.earn_detail_desc_color));
						  installAmount.setTextColor(getResources().getColor(R.color.earn_detail_amount_color));
						  
						  dailyIcon.setImageResource(R.drawable.reconnect_detail_daily_icon);
						  dailyDesc.setTextColor(getResources().getColor(R.color.earn_detail_desc_color));
						  dailyAmount.setTextColor(getResources().getColor(R.color.earn_detail_amount_color));
						  
						  extraIcon.setImageResource(R.drawable.wall_detail_extra_bg);
						  extraDesc.setTextColor(getResources().getColor(R.color.earn_detail_desc_color));
						  extraAmount.setTextColor(getResources().getColor(R.color.earn_detail_amount_color));
					 }else{
						 installIcon.setImageResource(R.drawable.wall_detail_install_icon);
						  installDesc.setTextColor(getResources().getColor(R.color.earn_detail_desc_color));
						  installAmount.setTextColor(getResources().getColor(R.color.earn_detail_amount_color));
						  
						  dailyIcon.setImageResource(R.drawable.reconnect_detail_daily_icon);
						  dailyDesc.setTextColor(getResources().getColor(R.color.earn_detail_desc_color));
						  dailyAmount.setTextColor(getResources().getColor(R.color.earn_detail_amount_color));
						 
						  extraIcon.setImageResource(R.drawable.wall_detail_extra_bg_grey);
						  extraAmount.setTextColor(getResources().getColor(R.color.history_tab_text_normal));
						  extraDesc.setTextColor(getResources().getColor(R.color.history_tab_text_normal));
						 
					 }
				 }
				}
			}
		}
		/**
		 * Sets the action button's label and colours. For an installed package the checks run in
		 * order, so types -2 and -1 win over any countdown. After them, a current entry with zero
		 * countdown gives earn_now, a non-zero countdown gives sign_tomorrow, and zero countdown
		 * with no current entry gives sign_error.
		 */
		private void updateSignButton(){
			if(AppUtils.isPackageInstalled(context, data.getPkg_name())){
			ReconnectSignBean tepSignBean = findCurrentSign(data.getDetail());
				if(data.getType()== -2){
					if(signButton.getVisibility() == GONE){
						signButton.setVisibility(VISIBLE);
					}
					signButton.setTextColor(Color.parseColor("#C0C0C0"));
				   signButton.setBackgroundResource(R.drawable.reward_detail_gray_btn_bg);
				   signButton.setText("Verification failed");
				}else if(data.getType() == -1){
					if(signButton.getVisibility() == GONE){
						signButton.setVisibility(VISIBLE);
					}
					signButton.setTextColor(Color.parseColor("#C0C0C0"));
				   signButton.setBackgroundResource(R.drawable.reward_detail_gray_btn_bg);
				   signButton.setText("Wait for verification");
				}else if(tepSignBean != null && data.getCountdown() == 0){
					if(signButton.getVisibility() == GONE){
						signButton.setVisibility(VISIBLE);
					}
					signButton.setTextColor(Color.parseColor("#ffffff"));
				   signButton.setBackgroundResource(R.color.earn_detail_sign_color);
				   signButton.setText(context.getString(R.string.earn_now));
			    }else if(data.getCountdown() != 0 ){
			    	if(signButton.getVisibility() == GONE){
						signButton.setVisibility(VISIBLE);
					}
					signButton.setTextColor(Color.parseColor("#C0C0C0"));
			    	signButton.setBackgroundResource(R.drawable.reward_detail_gray_btn_bg);
				   signButton.setText(context.getString(R.string.sign_tomorrow));
				}else if(data.getCountdown() == 0){
					if(signButton.getVisibility() == GONE){
						signButton.setVisibility(VISIBLE);
					}
				  signButton.setBackgroundResource(R.color.earn_detail_sign_color);
				  signButton.setTextColor(Color.parseColor("#ffffff"));
				   signButton.setText(context.getString(R.string.sign_error));
				}
			}else{
				// When the package is not installed the button offers install, and its visibility
				// is left as it is in this branch.
				signButton.setBackgroundResource(R.color.earn_detail_sign_color);
				signButton.setTextColor(Color.parseColor("#ffffff"));
			   signButton.setText(context.getString(R.string.install));
			}
			
		}
		
		/**
		 * Same search as in ReconnectAppInfoItemView: the first entry whose status equals
		 * CURRENTSIGN, or null for a null or empty list or when none matches.
		 */
		private ReconnectSignBean findCurrentSign(List<ReconnectSignBean> signBeans){
			  if(signBeans != null && signBeans.size()>0){
				  for(int i=0;i<signBeans.size();i++){
					  if(signBeans.get(i).getStatus() == ReconnectStateType.CURRENTSIGN.getState()){
						  return signBeans.get(i);
					  }
				  }
			  }
			  return null;
		  }

		/**
		 * The daily reward is what remains of the total after the install and extra rewards, e.g.
		 * 100 - 30 - 20 gives +50. A bean whose parts exceed the total shows a negative value such
		 * as +-10.
		 */
		private void updateDailyAmount() {
			if (data != null) {
				dailyAmount.setText("+"+(data.getCount_amount() - data.getInstall_amount()-data.getExtra_reward()));
			}
		}
	
	
	
	/**
	 * The header icon is loaded at 40 by 40, with ic_default given for both fallback drawables.
	 */
	private void loadIcon(ImageView imageView,String url){
		ImageLoader.loadImageSizedWithFallbacks(context, imageView, url, 40, 40,
				R.drawable.ic_default, R.drawable.ic_default);
	}

	@Override
	public void onClick(View v) {
		if(v.equals(backButton)){
			if(backListener != null){
				backListener.onBack();
			}
		}else if(v.equals(signButton)){
			// The action is chosen by comparing the current label with the earn_now and install
			// strings, so labels such as sign_tomorrow, sign_error or the verification texts make
			// the button do nothing.
			if(signButton.getText().equals(context.getString(R.string.earn_now))){
				if(signListener != null){
					signListener.onEarnNow(data);
				}
			}else if(signButton.getText().equals(context.getString(R.string.install))){
				if(signListener != null){
					signListener.onInstall(data);
				}
			}
			
		}
	}
	/**
	 * Receives the toolbar back-arrow tap.
	 */
	public interface BackListener{
		public void onBack();
	}
	
	/**
	 * Receives action button taps: onEarnNow for the earn_now label and onInstall for the install
	 * label, each with the bound bean.
	 */
	public interface SignListener{
		public void onEarnNow(ReconnectBean data);
		public void onInstall(ReconnectBean data);
	}
}
