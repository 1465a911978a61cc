/*
 * Runs a two-tab login screen. Tab 0 shows an ID field and a second field; tab 1 shows only a
 * phone field. The tab listener rebuilds the form and records the tab in currentIndex, which the
 * login button reads to choose its action. Tab 0 opens PosA at once. Tab 1 cleans up the phone
 * number, searches the deliverer list from the injected DelivererService, and opens
 * DelivererMainFA with the first entry that matches. Injection runs in onCreate, before the button
 * can be clicked.
 */
package com.fendetor.bapdosa.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.nativeWidget.SingleTabWidget;
import com.fendetor.bapdosa.base.services.DelivererService;
import com.fendetor.bapdosa.delivery.activity.DelivererMainFA;
import com.fendetor.bapdosa.pos.activity.PosA;

import java.util.List;

import javax.inject.Inject;

public class LoginA extends Activity {

    /**
     * Not private, because LoginA_MembersInjector assigns this field directly from the same
     * package.
     */
    @Inject
    DelivererService delivererService;

    /**
     * edit1 holds the ID or the phone number, depending on the tab; edit2 and its label txt2 are
     * used only on tab 0.
     */
    private EditText edit1, edit2;
    private TextView txt1, txt2;
    /**
     * Holds the selected tab, 0 or 1, and is shared with the login button; any other value makes a
     * click do nothing.
     */
    private int currentIndex;

    /**
     * Reconfigures the shared fields each time the tab changes, so nothing typed on one tab
     * carries over to the other.
     */
    SingleTabWidget.OnTabChangedListener onTabChangedListener = new SingleTabWidget.OnTabChangedListener() {
        @Override
        public void onTabChanged(int tabIndex) {
            currentIndex = tabIndex;
            switch (tabIndex) {
                case 0: // pos
                    edit2.setVisibility(View.VISIBLE);
                    txt2.setVisibility(View.VISIBLE);

                    txt1.setText(R.string.str_id);
                    edit2.setText("");
                    edit1.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS|InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    edit1.setSingleLine();
                    // NEXT moves focus from edit1 on to edit2, which only this tab shows.
                    edit1.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    edit1.setText("");
                    break;
                case 1: // deliverer
                    // INVISIBLE rather than GONE keeps the hidden row's space, so the layout does
                    // not shift between tabs.
                    edit2.setVisibility(View.INVISIBLE);
                    txt2.setVisibility(View.INVISIBLE);
                    edit2.setText("");

                    edit1.setInputType(InputType.TYPE_CLASS_PHONE);
                    edit1.setSingleLine();
                    // DONE, because the phone number is the only field on this tab.
                    edit1.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    edit1.setText("");
                    txt1.setText(R.string.tel);
                    break;
            }
            edit1.requestFocus();
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The theme must be set before the layout is inflated, or the window would not use it.
        setTheme(android.R.style.Theme_Holo_NoActionBar);
        super.onCreate(savedInstanceState);
        // Fills delivererService before any click handler can call onShowDeliverer.
        PosApplication.getApplicationComponent().inject(this);
        setContentView(R.layout.activity_login);
        setTitle("로그인");

        edit1 = (EditText)findViewById(R.id.edit_1);
        edit2 = (EditText)findViewById(R.id.edit_2);
        txt1 = (TextView)findViewById(R.id.status);
        txt2 = (TextView)findViewById(R.id.tel);

        SingleTabWidget tabs = (SingleTabWidget) findViewById(R.id.tabs);
        tabs.setLayout(R.layout.tab_login_indicator);
        tabs.setOnTabChangedListener(onTabChangedListener);

        tabs.setBackground(null);

        String[] titles = new String[]{"사장님", "배달원"};
        for (String title : titles) {
            tabs.addTabSimple(title);
        }

        tabs.setDividerPadding(0);
        tabs.setDividerDrawable(R.color.white);
        tabs.setCurrentTab(0);
        // Applies the tab 0 form setup directly; the listener also sets currentIndex to 0, and the
        // next line sets it again.
        onTabChangedListener.onTabChanged(0);
        currentIndex = 0;

        // login
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                switch (currentIndex) {
                    case 0:
                        onShowPos();
                        break;
                    case 1:
                        onShowDeliverer();
                        break;

                }
            }
        });
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard that may still be attached to edit1's window.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit1.getWindowToken(), 0);
    }
    /**
     * Starts PosA without reading edit1 or edit2.
     */
    private void onShowPos() {
        Intent intent = new Intent(this, PosA.class);
        startActivity(intent);
    }
    private void onShowDeliverer() {
        // Trims the input and removes every hyphen, so " 02-123-4567 " becomes "021234567"; an
        // input of only spaces or hyphens ends up empty and is rejected.
        String ph = edit1.getText().toString().trim().replaceAll("-", "");
        if (TextUtils.isEmpty(ph)) {
            Toast.makeText(this, "전화번호를 입력해주세요", Toast.LENGTH_LONG).show();
            return;
        }

        // Linear scan over every deliverer, using exact String equality, so a stored number
        // matches only if it has the same hyphen-free form.
        List<DelivererEntity> delivererEntityList = delivererService.selectMemberList();
        for (DelivererEntity entity : delivererEntityList) {
            if (entity.getPhoneNumber().equals(ph)) {
                Intent intent = new Intent(this, DelivererMainFA.class);
                // Passes the whole entity under "deliverer_id"; this putExtra overload needs
                // DelivererEntity to be Serializable or Parcelable.
                intent.putExtra("deliverer_id", entity);
                startActivity(intent);
                return;
            }
        }
        // Reached when no entry matches, and also when the list is empty.
        Toast.makeText(this, "배달원이 등록되어 있지 않습니다", Toast.LENGTH_LONG).show();
    }
}
