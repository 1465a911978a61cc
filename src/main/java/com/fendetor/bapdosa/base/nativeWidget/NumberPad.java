/*
 * Turns touches on keypad buttons under a root view into key-down events dispatched to that root
 * view, and repeats the key while a button is held. init gives each button this listener and a tag
 * that indexes codes. A press posts a delayed message to a handler, which sends the key and
 * reposts itself every TIME_INTERVAL. Release, cancel or a drift past the touch slop removes the
 * pending message.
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

/**
 * 숫자패드 위젯. 각 버튼의 터치를 KeyEvent로 변환하여 루트 뷰에 전달하며,
 * 길게 누르면 일정 간격으로 반복 입력한다.
 */

public class NumberPad extends LinearLayout implements View.OnTouchListener {
	/**
	 * Key codes by button position: a button's tag from init indexes here, so the order must match
	 * buttonIds in init.
	 */
	private int[] codes = {KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3,
			KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7,
			KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_DEL };

	private View mRoot;

	public NumberPad(Context context) {
		this(context, null, 0);
	}

	public NumberPad(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NumberPad(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Must run before any touch arrives, since it sets mRoot and mTouchSlop, which the listener
	 * reads.
	 */
	public void init(View rootView) {
		mRoot = rootView;

		int[] buttonIds = {
				R.id.keypad_0, R.id.keypad_1, R.id.keypad_2,
				R.id.keypad_3, R.id.keypad_4, R.id.keypad_5,
				R.id.keypad_6, R.id.keypad_7, R.id.keypad_8,
				R.id.keypad_9, R.id.keypad_dot, R.id.keypad_backspace
		};

		int index = 0;
		for (int id : buttonIds) {
			// Buttons absent from the layout are skipped, but index still advances, so each
			// present button keeps its position in codes.
			if(mRoot.findViewById(id) != null) {
				mRoot.findViewById(id).setOnTouchListener(this);
				mRoot.findViewById(id).setTag(index);
			}
			index++;
		}

		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	private void sendButton(View v) {
		int index = (Integer) v.getTag();
		// Only an ACTION_DOWN event is dispatched, with zero down and event times and no repeat
		// count.
		mRoot.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, codes[index], 0));
	}

	private static class BackspaceHandler extends Handler {
		private final WeakReference<NumberPad> weakBody;

		public BackspaceHandler(NumberPad numberPad) {
			weakBody = new WeakReference<NumberPad>(numberPad);
		}

		@Override
		public void handleMessage(Message msg) {
			NumberPad np = weakBody.get();

			View v;
			switch (msg.what) {
				case KEYBOARD_DELAY:
					v = (View) msg.obj;
					np.sendButton(v);
					Message message = new Message();
					message.what = KEYBOARD_DELAY;
					message.obj = v;
					// Reposting with the same what keeps the repeat going until removeMessages
					// clears it.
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
		// The message built in onTouch for this DOWN fires after the system long-press timeout,
		// which starts the repeat.
		backspaceHandler.sendMessageDelayed(message, ViewConfiguration.getLongPressTimeout());
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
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
				// A release still inside the slop sends one key, even after repeats have already
				// fired; a press cancelled by movement or ACTION_CANCEL sends nothing.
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

		// Returning false leaves the event unconsumed, so the button still gets its own touch
		// handling.
		return false;
	}

}
