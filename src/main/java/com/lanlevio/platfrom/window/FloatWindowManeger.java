/*
 * Manages one floating overlay button, shared through a singleton, that adds a small text view to
 * the window manager and opens a FloatDialog menu when tapped. On first use, showFloatWindow
 * checks the overlay permission on Android 6.0 and later, then builds the window manager, layout
 * params and view through createFloarWindow. It adds the view only once, tracked by isShow.
 * hideFloadWindow removes the view and clears all three fields, so the next show rebuilds them
 * with the Activity then passed. The dialog's switch-account and logout callbacks hide the overlay
 * and dismiss the dialog.
 */
package com.lanlevio.platfrom.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.lanlevio.platfrom.utils.SDKDensityUtil;
import com.lanlevio.platfrom.view.ui.CustomTestView;
import com.lanlevio.platfrom.window.dialog.FloatDialog;
import com.lanlevio.platfrom.window.dialog.FloatDialog.OnFloatDialogListener;

/**
 *创建悬浮窗 
 *
 */
public class FloatWindowManeger implements OnFloatDialogListener{

	// 声明一个单例私有变量
	private static FloatWindowManeger mInstance = new FloatWindowManeger();
	
	// 声明弹窗
	private FloatDialog dialog;
	
	// 声明一个wm给用户提供窗口
	private WindowManager windowManager;
	// 设置参数对象
	private WindowManager.LayoutParams layoutParams;
	
	// 定义一个TextView用于显示内容
	private CustomTestView textView;
	
	/**
	 * The Activity from the latest createFloarWindow call, kept so the dialog callbacks have a
	 * context to pass when hiding.
	 */
	private Activity mContext;
	
	/**
	 * True while textView is attached to windowManager; it stops the same view from being added
	 * twice.
	 */
	private boolean isShow = false;
	
	
	/**
	 * 创建一个单例对象
	 * 
	 * @return
	 */
	public static FloatWindowManeger getInstance() {
		// The instance is created when the class loads, so every caller shares the same window
		// state.
		return mInstance;
	}
	
	/**
	 * 定义TextView
	 * 
	 * @param context
	 */
	private void createFloarWindow(final Activity context) {
		mContext = context;
		// A new dialog is made on each build, with this manager as its listener, so menu taps
		// route back to onClickSwitchAccount and onClickLogout.
		dialog = new FloatDialog();
		dialog.setOnFloatDialogListener(this);
		
		// 给windowManager赋值
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		// Below Android 6.0 the system alert type is set here; from 6.0 on no type is set, and
		// showFloatWindow checks the overlay permission instead.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		}
		// Top-left gravity makes x and y offsets from the top-left corner: 10 px right and 20 px
		// down, for a window of 140 by 140 px.
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		
		layoutParams.height = 140;
		layoutParams.width = 140;
		
		layoutParams.x = 10;
		layoutParams.y = 20;

		layoutParams.format = PixelFormat.RGBA_8888;
		// Not focusable and not touch modal, so key input and touches outside the 140 px square
		// still reach the windows behind it.
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		textView = new CustomTestView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(2, 2, 2, 2);
		textView.setTextColor(Color.WHITE);
		textView.setTypeface(Typeface.DEFAULT_BOLD);
		textView.setTextSize(SDKDensityUtil.dip2px(context, 4));
		textView.setText("叶子戏");
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The menu dialog is shown on the Activity passed to the first createFloarWindow
				// call, under the tag "float"; a tap while it is shown adds it no second time.
				if (!dialog.isAdded()) {
					dialog.show(context.getFragmentManager(),"float");
					context.getFragmentManager().executePendingTransactions();
				}
			}
		});
	}

	/**
	 * 显示窗口
	 * @param context
	 */
	public void showFloatWindow(final Activity context) {
		//android 6.0 需要悬浮窗权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { 
		    // Without the overlay permission, a toast asks the user to grant it, and nothing is
		    // created or added.
		    boolean canDraw = Settings.canDrawOverlays(context);
		    if(!canDraw) { 
		    	Toast.makeText(context, "没有悬浮窗权限，请去开启APP悬浮窗权限", Toast.LENGTH_LONG).show();
            	return;
		    } 
		} 
		
		// Any missing piece, as after hideFloadWindow, rebuilds all of them and resets isShow
		// before adding.
		if (windowManager == null || layoutParams == null || textView == null) {
			createFloarWindow(context);
			isShow = false;
		}
		// The view is added only when not yet shown. A call while already shown adds nothing.
		if(!isShow && windowManager != null && layoutParams != null && textView != null){
			windowManager.addView(textView, layoutParams);
			isShow = true;
		}
		
	}
	
	/**
	 * 隐藏窗口
	 * @param context
	 */
	public void hideFloadWindow(Activity context){
		// Removal runs only when all three fields are set, so a second hide does nothing; clearing
		// them makes the next showFloatWindow rebuild from scratch.
		if (windowManager != null && layoutParams != null && textView != null){
			windowManager.removeView(textView);
			isShow = false;
			windowManager = null;
			layoutParams = null;
			textView = null;
		}
	}
	
	/**
	 * Removes the view and clears the manager and params but keeps textView; the null
	 * windowManager still makes the next show rebuild everything.
	 */
	public void detoryFloadWindow(Activity context){
		if (windowManager != null && layoutParams != null && textView != null ){
			windowManager.removeView(textView);
			isShow = false;
			windowManager = null;
			layoutParams = null;
		}
	}
	/**
	 * Hides the overlay before dismissing the menu; mContext is passed along, but hideFloadWindow
	 * does not use its argument.
	 */
	@Override
	public void onClickSwitchAccount() {
		// 切换账号
		hideFloadWindow(mContext);
		dialog.dismiss();
	}
	@Override
	public void onClickLogout() {
		// 注销
		hideFloadWindow(mContext);
		dialog.dismiss();
	}
}
