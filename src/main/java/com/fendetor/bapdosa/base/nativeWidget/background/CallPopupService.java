/*
 * Looks up an incoming caller's number and keeps one overlay window for it, which the user can
 * drag up and down. onCreate injects customerService. Each onStartCommand stores the number and
 * goes through onDatabaseReady to initWindow, which queries the number, builds the text views and
 * close button, and adds the layout to the WindowManager. The touch listener, setMaxPosition and
 * optimizePosition share mParams, MAX_Y, START_Y and PREV_Y to keep the window's y offset between
 * the top of the screen and the lowest position where the window still fits.
 */
package com.fendetor.bapdosa.base.nativeWidget.background;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.daos.DatabaseHelper;
import com.fendetor.bapdosa.base.model.CustomerInfoByContact;
import com.fendetor.bapdosa.base.nativeWidget.DLog;
import com.fendetor.bapdosa.base.services.CustomerService;

import java.util.List;

import javax.inject.Inject;

/**
 * Service that draws a draggable overlay window for an incoming call. onStartCommand builds the
 * window in onDatabaseReady for the caller's number.
 */
public class CallPopupService extends Service implements DatabaseHelper.OnDatabaseReady {

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    private RelativeLayout parentLayout;
    /**
     * Tag for the close button. The click handler compares it with ==, which matches because the
     * very same String instance is set as the tag.
     */
    private static String CancelButton = "cancelButton";
    private float START_Y;
    private int PREV_Y;
    /**
     * -1 means the lower bound has not been measured yet; it is computed on the first touch, once
     * the layout has a height.
     */
    private int MAX_Y = -1;
    private String number;
    @Inject
    CustomerService customerService;

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; the service only runs as a started service through
        // onStartCommand.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId){
        // START_STICKY lets the system restart the service with a null intent, which this check
        // skips without building a window.
        if(intent != null) {
            number = intent.getExtras().getString("senderNum");
            DLog.i("CallPopupService", "onStart : " + number);
            // The database is open once the component has injected customerService.
            onDatabaseReady();
        }
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        // customerService must be set here, before onStartCommand reaches initWindow, which
        // queries it.
        PosApplication.getApplicationComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // parentLayout is null after the close button has run, so a window that is already gone is
        // not removed twice.
        if (mWindowManager != null && parentLayout != null)
            mWindowManager.removeView(parentLayout);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mWindowManager == null || parentLayout == null) return;
        setMaxPosition();
        optimizePosition();
    }

    private void initWindow() {
        TextView name = new TextView(this);
        TextView addr = new TextView(this);
        TextView tel = new TextView(this);
        TextView sales = new TextView(this);
        List<CustomerInfoByContact> arr = customerService.selectByContact(number, false);
        DLog.i("CallPopupService", "db Count : " + arr.size());
        // Only the first match is shown; with no match, the number goes into the fallback text
        // that is split over name and addr.
        if (arr.size() == 0) {
            name.setText("등록되지 않은 번호(" + number);
            addr.setText("로부터 전화가 왔습니다");
        } else {
            CustomerInfoByContact item = arr.get(0);
            name.setText(item.getName() + " 님으로부터 전화가 왔습니다");
            addr.setText("주소 : " + item.getHosu());
            tel.setText("전화번호 : " + item.getPhoneNumber());
        }






        Button closeBtn = new Button(this);
        closeBtn.setText("닫기");
        closeBtn.setTag(CancelButton);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag == CancelButton) {
                    // Clearing parentLayout stops onDestroy and the next initWindow from removing
                    // a view that is no longer attached, which WindowManager rejects with an
                    // exception.
                    if (mWindowManager != null && parentLayout != null) {
                        mWindowManager.removeView(parentLayout);
                        parentLayout = null;
                    }
                }
            }
        });

        // A window from an earlier call is removed before the new one is built, so a new call
        // replaces the overlay instead of stacking another on top.
        if (mWindowManager != null && parentLayout != null)
            mWindowManager.removeView(parentLayout);
        parentLayout = new RelativeLayout(this);
        parentLayout.setBackgroundColor(Color.argb(127, 0, 255, 255));
        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        body.addView(name, layoutParams);
        body.addView(addr, layoutParams);
        body.addView(tel, layoutParams);
        body.addView(sales, layoutParams);
        parentLayout.addView(body, mainLayoutParams);
        parentLayout.addView(closeBtn, buttonLayoutParams);

        mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // This replaces the TYPE_PHONE passed to the constructor. FLAG_NOT_FOCUSABLE keeps key
        // input going to the window underneath.
        mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        //Gravity는 화면내에서 중력과 같다고 생각하면 된다.
        //즉, 화면에서 어디에 두려고 하냐 이다.
        mParams.gravity = Gravity.TOP | Gravity.LEFT;
        // With TOP gravity, y is a pixel offset from the top of the screen, so the window starts
        // 700 px down.
        mParams.y = 700;

        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mWindowManager.addView(parentLayout, mParams);

        parentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The bound is measured on the first touch only, because getHeight returns
                        // 0 until the layout has been laid out.
                        if (MAX_Y == -1) setMaxPosition();
                        START_Y = event.getRawY();
                        PREV_Y = mParams.y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The window moves by the finger's travel since ACTION_DOWN: a press at
                        // raw y 800 with the window at 700, then a move to 850, gives dy 50 and y
                        // 750.
                        int dy = (int) (event.getRawY() - START_Y);
                        mParams.y = PREV_Y + dy;
                        optimizePosition();
                        mWindowManager.updateViewLayout(parentLayout, mParams);
                        break;
                }
                return true;
            }
        });
    }

    private void setMaxPosition() {
        DisplayMetrics matrix = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(matrix);
        // This is the lowest y that keeps the whole window on screen: a 1920 px display and a 300
        // px layout give 1620.
        MAX_Y = matrix.heightPixels - parentLayout.getHeight();
    }

    private void optimizePosition() {
        // Clamps y to [0, MAX_Y]. When the layout is taller than the screen, MAX_Y is negative, so
        // the first check sets y to it and the second raises it to 0.
        if (mParams.y > MAX_Y) mParams.y = MAX_Y;
        if (mParams.y < 0) mParams.y = 0;
    }

    @Override
    public void onDatabaseReady() {
        initWindow();
    }
}
