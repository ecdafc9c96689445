/*
 * Shows toasts built from the layout_toast view, placed 58dp above the bottom of the screen and
 * converted with the system display metrics. Every public overload goes through makeText. The text
 * overloads pass the CharSequence with 0 as the id, and the resource overloads pass null text with
 * the id. makeText uses the text when it is non-null and otherwise uses the id as a string
 * resource.
 */
package com.talrarix.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talrarix.dalian.R;

public class ToastUtil {

	public static void makeText(Context context, CharSequence message, int msg, int showTime) {
		// 实例化
		Toast toast = new Toast(context);
		LayoutInflater inflate = LayoutInflater.from(context);
		// 绑定布局
		View layout = inflate.inflate(R.layout.layout_toast, null);
		TextView tv_toast_msg = layout.findViewById(R.id.tv_toast_msg);
		// If the inflated layout has no tv_toast_msg view, the toast still shows, with no text
		// set.
		if (null != tv_toast_msg) {
			if (null != message) {
				tv_toast_msg.setText(message);
			} else {
				tv_toast_msg.setText(msg);// 内容
			}

		}

		// 底部显示，距底部58dp
		toast.setGravity(Gravity.BOTTOM, 0, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 58, Resources.getSystem().getDisplayMetrics())));

		// The custom view replaces the default toast view, so its text must be set before this
		// point.
		toast.setView(layout);

		// showTime goes straight to setDuration; the short and long helpers pass
		// Toast.LENGTH_SHORT or LENGTH_LONG, while the show overloads pass any int the caller
		// gives.
		toast.setDuration(showTime);
		toast.show();
	}

	/**
	 * ToastUtil[短时间显示Toast]
	 * 
	 */
	public static void showShort(Context context, CharSequence message) {
		makeText(context, message, 0, Toast.LENGTH_SHORT);
	}

	/**
	 * ToastUtil[短时间显示Toast]
	 * 
	 */
	public static void showShort(Context context, int message) {
		makeText(context, null, message, Toast.LENGTH_SHORT);
	}

	/**
	 * ToastUtil[长时间显示Toast]
	 * 
	 */
	public static void showLong(Context context, CharSequence message) {

		makeText(context, message, 0, Toast.LENGTH_LONG);
	}

	/**
	 * ToastUtil[长时间显示Toast]
	 * 
	 */
	public static void showLong(Context context, int message) {
		makeText(context, null, message, Toast.LENGTH_LONG);
	}

	/**
	 * ToastUtil[自定义显示Toast时间]
	 * 
	 */
	public static void show(Context context, CharSequence message, int duration) {
		makeText(context, message, 0, duration);
	}

	/**
	 * ToastUtil[自定义显示Toast时间]
	 * 
	 */
	public static void show(Context context, int message, int duration) {
		makeText(context, null, message, duration);
	}

}
