/*
 * Base for activities that share one shell layout with a custom toolbar and a content container.
 * onCreate sets the shell, calls the injection hook, records whether an on-screen navigation bar
 * exists and hides it, then wires the toolbar to this activity. Subclasses then call
 * setContentView, which fills the container and calls bindView.
 */
package com.fendetor.bapdosa.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.special.activity.SettingA;

public abstract class BaseFA extends AppCompatActivity implements Toolbar.ToolbarListener {


	/**
	 * Request code for the settings screen; onActivityResult calls onUpdateSetting for this code
	 * whatever the result code is.
	 */
	public static final int REQUEST_CODE_BASE = 417;

	public Toolbar toolbar;



	protected boolean hasSoftwareKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// The shell goes in first so the toolbar and contents_container exist before the toolbar
		// lookup and before a subclass calls setContentView.
		getWindow().setContentView(R.layout.pos_activity_main);
		injectActivity(PosApplication.getApplicationComponent());

		// Must come before turnOffSoftKey, which does nothing while this flag is false.
		hasSoftwareKey = hasSoftkey();

		turnOffSoftKey();

		toolbar =  ((Toolbar) findViewById(R.id.my_awesome_toolbar));
		toolbar.setTitleText(PosApplication.getAppName());

		toolbar.setToolbarListener(this);

	}


	@Override
	protected void onResume() {
		super.onResume();
		// Re-applied on resume and on regaining focus because the system can clear the hidden
		// navigation state while the window is away.
		turnOffSoftKey();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
			turnOffSoftKey();
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);



		if (requestCode == REQUEST_CODE_BASE)
			onUpdateSetting();


	}

	public abstract void onUpdateSetting();

	protected abstract void bindView();


	/**
	 * Empty hook called from onCreate with the application component; subclasses override it to
	 * inject their dependencies.
	 */
	protected void injectActivity(ApplicationComponent applicationComponent) {
	}



	/**
	 * 환경설정 버튼 클릭여부
	 */
	@Override
	public void onClickSetting() {

		Intent intent = new Intent(this, SettingA.class);
		startActivityForResult(intent, REQUEST_CODE_BASE);

	}


	@Override
	public void setContentView(int layoutResID) {
		// The subclass layout is appended inside contents_container instead of replacing the
		// window content, and only then does bindView run, so its views can be found.
		final View mainView = View.inflate(this, layoutResID, null);
		FrameLayout contentsContainer = (FrameLayout)findViewById(R.id.contents_container);
		contentsContainer.addView(mainView);
		bindView();
	}

	/**
	 * layoutId 로 컨트롤에 text를 기록할 때 사용한다.
	 *
	 * @param strText bindView()를 통해 화면에 구현되는 컨트롤에 String의 값을 기록 한다.
	 * @param layoutId 화면에 구현되는 컨트롤의 Id
	 * @return View.TextView 반환한다.
	 */
	protected TextView textView(String strText, int layoutId) {
		// If layoutId is not in the current hierarchy, findViewById returns null and setText
		// throws a NullPointerException.
		TextView view = (TextView)findViewById(layoutId);
		view.setText(strText);
		return view;
	}

	protected TextView textView(int stringId, int layoutId) {
		return textView(getString(stringId), layoutId);
	}

	protected TextView textView(Spannable str, int layoutId) {
		TextView view = (TextView)findViewById(layoutId);
		view.setText(str);
		return view;
	}


	public void onLeftHomePressed() {
		onBackPressed();
	}


	/**
	 * A fragment that is already added is left alone, so repeated calls with the same instance do
	 * nothing; the target container is android.R.id.tabcontent.
	 */
	protected void replaceFragment(BaseF fragment, boolean addBackStack) {
		if (fragment.isAdded())
			return;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (addBackStack)
			ft.addToBackStack(null);
		ft.replace(android.R.id.tabcontent, fragment);
		ft.commit();
	}

	private boolean hasSoftkey() {
		boolean hasMenuKey, hasBackKey;
		// From API 17 the full screen size is compared with the usable size: a real height of 1920
		// against a usable 1794 leaves 126, so a bar is assumed. Older devices count only when
		// they have neither a menu key nor a back key.
		if (Build.VERSION.SDK_INT >= 17) {
			Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics realDisplayMetrics = new DisplayMetrics();
			display.getRealMetrics(realDisplayMetrics);
			int realHeight = realDisplayMetrics.heightPixels;
			int realWidth = realDisplayMetrics.widthPixels;
			DisplayMetrics displayMetrics = new DisplayMetrics();
			display.getMetrics(displayMetrics);
			int displayHeight = displayMetrics.heightPixels;
			int displayWidth = displayMetrics.widthPixels;
			return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
		} else {
			hasMenuKey = ViewConfiguration.get(getApplicationContext()).hasPermanentMenuKey();
			hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
			return !hasMenuKey && !hasBackKey;
		}
	}


	public void turnOffSoftKey() {

		// Tablets and devices without soft keys keep their bar; the current flags are read and
		// ORed so that other visibility settings survive.
		if(PosApplication.getInst().isTablet() == false) {
			if (hasSoftwareKey) {
				int uiOptions = getWindow().getDecorView().getSystemUiVisibility();

				// Navigation bar hiding
				uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

				// Sticky immersive mode from KitKat
				if (Build.VERSION.SDK_INT >= 19) {
					uiOptions |= 0x00001000;
				}

				getWindow().getDecorView().setSystemUiVisibility(uiOptions);
			}
		}
	}



	protected void hideKeyboard() { // 키보드 숨기기
		View focusView = getCurrentFocus();
		if (focusView == null)
			return;
		((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusView.getWindowToken(), 0);
	}

	/**
	 * Always pushes a back stack entry, so popFragment or Back can undo it.
	 */
	public void addFragment(Fragment fragment, int layoutID) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(layoutID, fragment);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	/**
	 * Returns true when an entry existed; popBackStack is asynchronous, so the removal happens
	 * after this returns.
	 */
	public boolean popFragment() {
		boolean isPop = false;

		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			isPop = true;
			getSupportFragmentManager().popBackStack();
		}

		return isPop;
	}

}
