/*
 * Shows a promotion sentence in a lightly dimmed dialog at the bottom of the screen that the back
 * key and outside taps do not close. The sentence is built once in the constructor from the
 * "description" template in Config.messagePromo and the promo's value range, then rendered as HTML
 * in onCreateView. Tapping the message or the "xemChiTiet" text hands the promo to the
 * OnXemChiTiet callback, while the close button or touching view_below dismisses the dialog.
 */
package com.quaronix.taxi.sun.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaronix.taxi.sun.R;
import com.quaronix.taxi.sun.activity.MainActivity;
import com.quaronix.taxi.sun.config.Config;

public class PanelPromoDialogFragment extends DialogFragment {
    
	/**
	 * Receives the promo shown in the panel when the user asks for its details.
	 */
	public interface OnXemChiTiet{
		public void onClickChiTiet(MainActivity.PromoSelected content);
	}
	
	private MainActivity.PromoSelected mContent;
	private String mMessage;
	private OnXemChiTiet mCallback ;

	public PanelPromoDialogFragment() {
		super();
		mMessage = "";
	}

	@SuppressLint("ValidFragment")
	public PanelPromoDialogFragment(MainActivity.PromoSelected content,OnXemChiTiet callback) {
		mContent = content;
		mCallback = callback;
		// The result is used as a format string a second time, which turns each "%%" unit into a
		// single "%": a percent promo with equal bounds of 10 gives convertMoney(10) followed by
		// "%%", and this call leaves "%".
		mMessage = String.format(getCauThongBaoKhuyenMai(content));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_dialog_ong_phu,
				container);

		TextView tvContent = (TextView) view.findViewById(R.id.tv_msg_dialog);
		tvContent
		.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("dialog", "Xem Chi tiết");
				// A panel the system recreated has no callback, and its taps do nothing.
				if (mCallback != null) {
					mCallback.onClickChiTiet(mContent);
				}
			}
		});
		View vBelow = view.findViewById(R.id.view_below);
		vBelow.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch event on this view, the first ACTION_DOWN included, closes the dialog;
				// returning false leaves the event unconsumed.
				getDialog().dismiss();
				Log.e("dialog", "quan");
				return false;
			}
		});
		TextView xemChiTiet = (TextView) view.findViewById(R.id.xemChiTiet);
		xemChiTiet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("dialog", "Xem Chi tiết");
				if (mCallback != null) {
					mCallback.onClickChiTiet(mContent);
				}
			}
		});
		ImageView btnClose = (ImageView) view.findViewById(R.id.btn_close);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDialog().dismiss();
			}
		});
		// Html.fromHtml lets the template carry markup such as bold text; plain text passes
		// through unchanged.
		tvContent.setText(Html.fromHtml(mMessage));
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getDialog().getWindow().setDimAmount(0.15f);
		// Because the dialog is not cancelable, closing it depends on the close button or the
		// touch on view_below.
		getDialog().setCancelable(false);
		getDialog().getWindow().setGravity(Gravity.BOTTOM);

		return view;

	}

	public void onDestroy() {
		super.onDestroy();
		Log.e("dialog", "Hủy dialog");
	}
	/**
	 * Returns an empty sentence when no template is loaded. Otherwise it fills the template with
	 * one argument: a single value when min equals max, or "min unit - max unit" when they differ,
	 * with "%%" as the unit for percent promos and "VND" otherwise. Example: percent, 5 to 20,
	 * gives convertMoney(5)+"%% - "+convertMoney(20)+"%%" before the constructor collapses the
	 * doubled signs.
	 */
	public String getCauThongBaoKhuyenMai(MainActivity.PromoSelected content){
		String cauThongBao = "";
		if (Config.messagePromo != null) {
			String temp = Config.messagePromo.get("description").getAsString();
			cauThongBao = String.format(temp,content.getMinValue() == content.getMaxValue()? String.format("%s%s", MainActivity.convertMoney(content.getMinValue()),content.isPromoIsPercent()? "%%" : "VND"): String.format("%s%s - %s%s", MainActivity.convertMoney(content.getMinValue()),content.isPromoIsPercent()? "%%" : "VND", MainActivity.convertMoney(content.getMaxValue()),content.isPromoIsPercent()? "%%" : "VND"));
		}
		return cauThongBao;
	}
}
