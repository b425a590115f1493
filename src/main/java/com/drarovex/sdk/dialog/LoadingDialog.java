/*
 * Builds a cancelable, full-size loading dialog and dismisses it without failing on null. Its
 * layout, view ids, animation and style are all looked up by name through ResourceUtils.
 * createLoadingDialog returns the dialog without showing it; the caller shows it and later passes
 * it to closeLoadingDialog.
 */
package com.drarovex.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.pdemo.util.ResourceUtils;

public class LoadingDialog {


	public static Dialog createLoadingDialog(Context context, String msg) {


		LayoutInflater inflater = LayoutInflater.from(context);

		View v = inflater.inflate(ResourceUtils.getLayoutId(context, "guu_loading_dialog"), null);// 得到加载view

		// The view found here, not v, is what setContentView uses below. Each id must exist in the
		// guu_loading_dialog layout, because findViewById returns null for a missing id and the
		// next call on that view throws.
		LinearLayout layout = (LinearLayout) v.findViewById(ResourceUtils.getId(context, "guu_dialog_view"));// 加载布局

		ImageView spaceshipImage = (ImageView) v.findViewById(ResourceUtils.getId(context, "guu_img_loading"));

		TextView tipTextView = (TextView) v.findViewById(ResourceUtils.getId(context, "guu_tipTextView"));// 提示文字

		// 加载动画

		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(

				context, ResourceUtils.getAnimId(context,"guu_dialog_animation"));

		// 使用ImageView显示动画

		spaceshipImage.startAnimation(hyperspaceJumpAnimation);

		tipTextView.setText(msg);// 设置加载信息

		Dialog loadingDialog = new Dialog(context, ResourceUtils.getStyleId(context, "guu_loading_dialog"));// 创建自定义样式dialog

		loadingDialog.setCancelable(true);// 可以用“返回键”取消
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(

				LinearLayout.LayoutParams.MATCH_PARENT,

				LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
		return loadingDialog;

	}


	public static void closeLoadingDialog(Dialog loadingDialog) {
		if (loadingDialog!=null){
			loadingDialog.dismiss();
		}
	}
}
