/*
 * A small menu dialog with two text rows, switch account and log out, split by a 1 dp grey line
 * and built in code. onCreateView builds the views through initView and returns the white
 * LinearLayout. onActivityCreated makes the dialog cancelable by back and by outside touch.
 * onStart sets a transparent window background and sizes the window to 200 by 100 dp at screen
 * centre. Row taps go to the OnFloatDialogListener set by setOnFloatDialogListener, and a tap on
 * the layout outside the rows dismisses the dialog.
 */
package com.lanlevio.platfrom.window.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlevio.platfrom.utils.SDKDensityUtil;

public class FloatDialog extends DialogFragment{
	
	private TextView txt_logout,txt_switch;
	private LinearLayout layout;
	/**
	 * Stays null until set; in that case the row taps do nothing in this class.
	 */
	private OnFloatDialogListener listener;
	
	/**
	 * Callbacks for the two rows; the dialog does not dismiss itself after either, so dismissing
	 * is left to the listener.
	 */
	public interface OnFloatDialogListener{
		void onClickSwitchAccount();
		void onClickLogout();
	}
	
	public void setOnFloatDialogListener(OnFloatDialogListener listener){
		this.listener = listener;
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// The views are rebuilt each time the fragment creates its view, replacing the earlier
		// fields.
		initView(getActivity());
		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getDialog().getWindow().setBackgroundDrawable(null);
		// Both outside taps and the back key cancel the dialog.
		getDialog().setCanceledOnTouchOutside(true);
		getDialog().setCancelable(true);
	}

	
	public void initView(Context context){
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// The layout asks for 200 by 200 dp, though onStart later limits the window to 100 dp
		// high.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				SDKDensityUtil.dip2px(context, 200),SDKDensityUtil.dip2px(context, 200));
		layout.setLayoutParams(layoutParams);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.WHITE);
		
		// One params object is shared by both rows, each 200 by 48 dp.
		ViewGroup.LayoutParams txtParams = new ViewGroup.LayoutParams(
				SDKDensityUtil.dip2px(context, 200),SDKDensityUtil.dip2px(context, 48));
		
		ViewGroup.LayoutParams viewParam = new ViewGroup.LayoutParams(
				SDKDensityUtil.dip2px(context, 200),SDKDensityUtil.dip2px(context, 1));
		
		txt_logout = new TextView(context);
		txt_logout.setText("注销账号");
		txt_logout.setLayoutParams(txtParams);
		txt_logout.setGravity(Gravity.CENTER);
		txt_logout.setTextSize(SDKDensityUtil.dip2px(context, 5));
		txt_logout.setTextColor(Color.BLACK);
		
		TextView view = new TextView(context);
		view.setBackgroundColor(Color.GRAY);
		view.setLayoutParams(viewParam);
		
		txt_switch = new TextView(context);
		txt_switch.setText("切换账号");
		txt_switch.setTextSize(SDKDensityUtil.dip2px(context, 5));
		txt_switch.setLayoutParams(txtParams);
		txt_switch.setGravity(Gravity.CENTER);
		txt_switch.setTextColor(Color.BLACK);
		
		// Order from top to bottom: switch, divider, logout.
		layout.addView(txt_switch);
		layout.addView(view);
		layout.addView(txt_logout);
		
		// Only taps that land on the layout itself reach this listener and dismiss the dialog,
		// since the rows have their own click listeners.
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		txt_switch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onClickSwitchAccount();
				}
			}
		});
		
		txt_logout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onClickLogout();
				}
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		// A transparent window background, so only the white layout shows.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		@SuppressWarnings("deprecation")
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.CENTER;
		wlp.width = SDKDensityUtil.dip2px(getActivity(), 200);
		// The rows stack to 48 + 1 + 48 = 97 dp, so they fit inside this 100 dp window height.
		wlp.height = SDKDensityUtil.dip2px(getActivity(), 100);
		window.setAttributes(wlp);
	}
}
