/*
 * Converts touches on keypad buttons into calls on an OnKeySender listener instead of dispatching
 * them to a view. Digit, dot, backspace, back and minus buttons yield key-down events, while the
 * floor, ho and dong buttons append fixed text. ACTION_DOWN posts a delayed message to
 * BackspaceHandler, which sends the button and reposts every TIME_INTERVAL until release, cancel
 * or movement past the touch slop removes it. init must run first to attach the listeners and tags
 * and to set the slop.
 */
package com.fendetor.bapdosa.base.nativeWidget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.fendetor.bapdosa.R;

import java.lang.ref.WeakReference;

public class NumberSender extends LinearLayout implements View.OnTouchListener {
	/**
	 * Indexed by button tag; it covers the first 14 buttonIds entries, so keypad_b maps to
	 * KEYCODE_BACK and keypad_minus to KEYCODE_MINUS.
	 */
	private int[] codes = {KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3,
			KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7,
			KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_DEL,
			KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MINUS};

	/**
	 * Replaces the listener set by init; with a null listener every press does nothing.
	 */
	public void setOnKeySender(OnKeySender onKeySender) {
		this.onKeySender = onKeySender;
	}

	private OnKeySender onKeySender;

	public NumberSender(Context context) {
		this(context, null, 0);
	}

	public NumberSender(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NumberSender(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void init(View rootView, OnKeySender onKeySender) {
		this.onKeySender = onKeySender;

		int[] buttonIds = {
				R.id.keypad_0, R.id.keypad_1, R.id.keypad_2,
				R.id.keypad_3, R.id.keypad_4, R.id.keypad_5,
				R.id.keypad_6, R.id.keypad_7, R.id.keypad_8,
				R.id.keypad_9, R.id.keypad_dot, R.id.keypad_backspace,
				R.id.keypad_b, R.id.keypad_minus, R.id.keypad_floor, R.id.keypad_ho, R.id.keypad_dong
		};

		// Tags follow buttonIds order; a missing view is skipped without shifting later indices.
		int index = 0;
		for (int id : buttonIds) {
			if(rootView.findViewById(id) != null) {
				rootView.findViewById(id).setOnTouchListener(this);
				rootView.findViewById(id).setTag(index);
			}
			index++;
		}

		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	private void sendButton(View v) {
		int viewId = v.getId();

		// These buttons are matched by view id first because their tags 14 to 16 lie beyond codes;
		// for example keypad_ho, tag 15, appends its label rather than reading codes[15].
		if (viewId == R.id.keypad_floor) {
			if (onKeySender != null)
				onKeySender.onAppendText("층");
		} else if (viewId == R.id.keypad_ho) {
			if (onKeySender != null)
				onKeySender.onAppendText("호");
		} else if (viewId == R.id.keypad_dong) {
			if (onKeySender != null)
				onKeySender.onAppendText("동");
		} else {
			int index = (Integer) v.getTag();
			if (onKeySender != null)
				onKeySender.onKeySender(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, codes[index], 0));
		}
	}

	private static class BackspaceHandler extends Handler {
		private final WeakReference<NumberSender> weakBody;

		public BackspaceHandler(NumberSender numberPad) {
			weakBody = new WeakReference<NumberSender>(numberPad);
		}

		@Override
		public void handleMessage(Message msg) {
			NumberSender np = weakBody.get();

			View v;
			switch (msg.what) {
				case KEYBOARD_DELAY:
					v = (View) msg.obj;
					// Each repeat goes through sendButton, so holding a text button also appends
					// its label repeatedly.
					np.sendButton(v);
					Message message = new Message();
					message.what = KEYBOARD_DELAY;
					message.obj = v;
					sendMessageDelayed(message, TIME_INTERVAL);
					break;
			}
		}
	}

	private BackspaceHandler backspaceHandler = new BackspaceHandler(this);
	private static final int KEYBOARD_DELAY = 3230;
	private static final long TIME_INTERVAL = 50L;				// 1초당 20번 호출
	private Message message;

	private void removeLongPressCallback() {
		// Removes every pending KEYBOARD_DELAY message, whether the first delayed one or a repost,
		// and clears isPressed so a later ACTION_UP in this gesture sends nothing.
		backspaceHandler.removeMessages(KEYBOARD_DELAY);
		isPressed = false;
	}

	// 손가락위치가 삐끗하거나 떨림이 있을때 longClick이 발생되지 않도록 트레킹
	private int mTouchSlop;
	private float mLastMotionX = 0;
	private float mLastMotionY = 0;
	private boolean isPressed;

	// 롱터치를 위한 콜백 메세지 호출
	@Override
	public boolean performLongClick() {
		backspaceHandler.sendMessageDelayed(message, ViewConfiguration.getLongPressTimeout());
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A fresh message is built for every event, but only the one from ACTION_DOWN is posted,
		// through performLongClick.
		message = new Message();
		message.what = KEYBOARD_DELAY;
		message.obj = v;

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionX = event.getX();
				mLastMotionY = event.getY();
				isPressed = true;						// 최초 터치 positon 저장
				performLongClick();						// 롱터치를 위한 콜백 메세지 호출
				break;

			case MotionEvent.ACTION_UP:
				if (isPressed) {
					removeLongPressCallback();
					sendButton(v);
				}
				break;

			case MotionEvent.ACTION_MOVE:
				final float x = event.getX();
				final float y = event.getY();

				final int deltaX = Math.abs((int) (mLastMotionX - x));
				final int deltaY = Math.abs((int) (mLastMotionY - y));
				// For example, with a slop of 16 px, a finger that drifts 20 px sideways cancels
				// both the repeat and the send on release.
				if ((deltaX >= mTouchSlop || deltaY >= mTouchSlop) && isPressed) {
					removeLongPressCallback();
				}
				break;

			case MotionEvent.ACTION_CANCEL:
				if (isPressed) {
					removeLongPressCallback();
				}
				break;
		}

		return false;
	}

	public interface OnKeySender {
		void onKeySender(KeyEvent keyEvent);

		void onAppendText(CharSequence text);
	}
}
