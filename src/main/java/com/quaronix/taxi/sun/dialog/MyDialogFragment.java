/*
 * Shows a title and a message in a dialog that spans the screen width and is pinned to the top.
 * The texts come from the constructor fields, and the empty constructor fills them with fixed
 * default texts.
 */
package com.quaronix.taxi.sun.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaronix.taxi.sun.R;

public class MyDialogFragment extends DialogFragment {
	private String mTitle, mMessage;


	public MyDialogFragment() {
		mTitle = "Thông báo";
		mMessage = "Mô tả thông báo";
	}

	/**
	 * Title and message live only in fields, not in the arguments, so a dialog the system
	 * recreates through the empty constructor shows the default texts instead.
	 */
	@SuppressLint("ValidFragment")
	public MyDialogFragment(String title, String message) {
		mTitle = title;
		mMessage = message;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_base_top_sheet,
				container);

		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title_dialog);
		TextView tvContent = (TextView) view.findViewById(R.id.tv_msg_dialog);
		tvTitle.setText(mTitle);
		tvContent.setText(mMessage);
		// The dialog spans the full width, is as tall as its content, and is pinned to the top.
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getDialog().getWindow().setGravity(Gravity.TOP);

		return view;

	}

	public void onDestroy() {
		super.onDestroy();
		Log.e("dialog", "Hủy dialog");
	}

}
