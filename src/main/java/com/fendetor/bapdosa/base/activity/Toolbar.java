/*
 * Custom toolbar view that inflates a title layout into itself, with title text, an optional logo
 * and subtitle, and a home button and a settings button. Clicks on those two buttons go to a
 * ToolbarListener, which BaseFA sets to itself.
 */
package com.fendetor.bapdosa.base.activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendetor.bapdosa.R;

public class Toolbar extends FrameLayout implements View.OnClickListener {
	private ToolbarListener listener;

	private ImageView titleLogo;
	private TextView titleTextView;
	private TextView subTitleTextView;
	private TextView buttonText;

	public Toolbar(Context context) {
		this(context, null);
	}

	public Toolbar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public Toolbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}



	private void init(Context context, AttributeSet attrs) {
		// Reads android:title from the layout attributes so a title given in XML shows at startup;
		// the array is recycled once the value is read.
		final TypedArray array = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.title });
		final CharSequence title = array.getText(0);
		array.recycle();

		View view = LayoutInflater.from(getContext()).inflate(R.layout.actionbar_title_eatout, null);

		titleLogo = (ImageView)view.findViewById(R.id.eatout_logo);
		// The logo and subtitle start hidden; showEatoutLogo and setSubTitleText reveal them.
		titleLogo.setVisibility(GONE);
		titleTextView = (TextView)view.findViewById(R.id.title_text);
		subTitleTextView = (TextView)view.findViewById(R.id.sub_title_text);
		subTitleTextView.setVisibility(GONE);


		titleTextView.setText(title);
		buttonText = (TextView)view.findViewById(R.id.button_text);

		view.findViewById(R.id.btn_home).setOnClickListener(this);
		view.findViewById(R.id.btn_setting).setOnClickListener(this);

		addView(view);
	}

	public void setToolbarListener(ToolbarListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		// Clicks that arrive before a listener is set are dropped.
		if (listener == null)
			return;

		int id = view.getId();
		if (id == R.id.btn_home) {
			listener.onClickLeftHome();
		}
		else if (id == R.id.btn_setting) {
			listener.onClickSetting();
		}
	}


	/**
	 * These three setters only change the label beside the home button; a click on it still goes
	 * to onClickLeftHome.
	 */
	public void setBackButtonTextToBack() {
		buttonText.setText(R.string.btn_string_back);
	}

	public void setBackButtonTextToPosMain() {
		buttonText.setText(R.string.btn_string_pos);
	}

	public void setBackButtonTextToExit() {
		buttonText.setText(R.string.btn_string_exit);
	}


	/**
	 * Logo and title are shown one at a time: true shows only the logo, false only the text.
	 */
	public void showEatoutLogo(boolean only_image) {
		titleLogo.setVisibility(only_image ? VISIBLE : GONE);
		titleTextView.setVisibility(!only_image ? VISIBLE : GONE);
	}

	public void setTitleText(String title) {
		titleTextView.setText(title);
	}

	public void setSubTitleText(String subTitle) {
		subTitleTextView.setText(subTitle);
		subTitleTextView.setVisibility(VISIBLE);
	}


	public interface ToolbarListener {
		void onClickLeftHome();
		void onClickSetting();
	}
}
