/*
 * Base fragment for the customer detail form: it copies what the user types into the controller's
 * inputs and customer, moves the cursor between the three phone fields, and asks its query
 * listener to rerun the search when the hosu text changes. Text watchers are attached in onResume
 * and removed in onPause, and the public blocks flag lets code set field text without the
 * watchers' side effects. The tel fields stay null until setPhoneNumberEditText runs, and onResume
 * attaches watchers to them. setController and setOnQueryChangedListener must be called before any
 * watcher fires, because the watchers dereference both.
 */
package com.fendetor.bapdosa.delivery.order.detail;

import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.nativeWidget.NumberSender;
import com.fendetor.bapdosa.base.nativeWidget.SimpleTextWatcher;
import com.fendetor.bapdosa.base.services.PreviousOrderInfoService;
import com.fendetor.bapdosa.delivery.order.controller.Controller;
import com.fendetor.bapdosa.delivery.order.search.SearchByF;

import javax.inject.Inject;

public abstract class CustomerDetailF extends BaseF implements SearchByF.OnCustomerSelectListener, NumberSender.OnKeySender {
    @Inject
    PreviousOrderInfoService previousOrderInfoService;

    /**
     * While true, the hosu and credit watchers do nothing and the phone watchers skip only the
     * cursor jump; they still copy field text into the inputs.
     */
    public boolean blocks;

    public interface OnQueryChangedListener {
        void onQueryChangedListener();
    }

    /**controller */
    protected Controller controller;
    protected OnQueryChangedListener onQueryChangedListener;

    /**
     * Supplied from outside through the setters. phoneNumberTouchListener is read when
     * setPhoneNumberEditText runs for the second and third fields, but at touch time for the
     * first.
     */
    protected View.OnTouchListener toggleMenuCusomerModeTouchListener;
    protected View.OnTouchListener toggleMenuWithPopupTouchListener;
    protected View.OnTouchListener toggleMenuWithInputNameTouchListener;
    protected View.OnTouchListener phoneNumberTouchListener;
    protected View.OnTouchListener creditTouchListener;
    protected View.OnTouchListener hosuTouchListener;


    public abstract void preventInput();


    @Override
    protected void inject(ApplicationComponent applicationComponent) {

        applicationComponent.inject(this);
    }

    public void setController(Controller controller) {
        this.controller = controller;
    }

    public void setOnQueryChangedListener(OnQueryChangedListener onQueryChangedListener) {
        this.onQueryChangedListener = onQueryChangedListener;
    }

    /**
     * 외상 입력값을 입력 정보에 반영한다. 숫자가 아니면 0 으로 둔다.
     */
    protected TextWatcher creditChangeWatcher = new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged(){
        @Override
        public void afterTextChanged(Editable s) {
            // Reads the credit field rather than s. For example "1500" stores 1500.0, while an
            // empty or non-numeric field throws and the catch stores 0.
            if (blocks) return;

            try {
                double debt = Double.valueOf(credit.getText().toString());
                controller.getInputs().setCredit(debt);
            } catch (Exception e) {
                controller.getInputs().setCredit(0d);
            }
        }
    });
    public void setToggleMenuCusomerModeTouchListener(View.OnTouchListener toggleMenuCusomerModeTouchListener) {
        this.toggleMenuCusomerModeTouchListener = toggleMenuCusomerModeTouchListener;
    }

    public void setToggleMenuWithPopupTouchListener(View.OnTouchListener toggleMenuWithPopupTouchListener) {
        this.toggleMenuWithPopupTouchListener = toggleMenuWithPopupTouchListener;
    }

    public void setToggleMenuWithInputNameTouchListener(View.OnTouchListener toggleMenuWithInputNameTouchListener) {
        this.toggleMenuWithInputNameTouchListener = toggleMenuWithInputNameTouchListener;
    }

    public void setPhoneNumberTouchListener(View.OnTouchListener phoneNumberTouchListener) {
        this.phoneNumberTouchListener = phoneNumberTouchListener;
    }

    public void setCreditTouchListener(View.OnTouchListener creditTouchListener) {
        this.creditTouchListener = creditTouchListener;
    }

    public void setHosuTouchListener(View.OnTouchListener hosuTouchListener) {
        this.hosuTouchListener = hosuTouchListener;
    }

    /**
     * 고객 선택 모드로 전환될 때 호출된다. 기본 구현은 아무것도 하지 않는다.
     */
    public void switchModeToCustomerSelected() {

    }

    protected View.OnTouchListener firstPhoneNumberTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touching the first phone field empties it before forwarding the touch; returning
            // false lets the view still process the touch itself.
            if (v instanceof EditText) {
                EditText editText = (EditText) v;
                if (editText.getText().length() > 0) {
                    editText.getText().clear();
                }
            }
            if (phoneNumberTouchListener != null) {
                phoneNumberTouchListener.onTouch(v, event);
            }
            return false;
        }
    };

    public boolean isChanged() {
        // Reports only hosu edits made since the last initTextChanges.
        return hosuChanged;
    }

    public boolean isTelChanged() {
        return telChanged;
    }

    /** 호수 입력이 바뀌면 다시 검색한다. */
    protected TextWatcher hosuSetter = new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged(){
        @Override
        public void afterTextChanged(Editable s) {
            if (blocks) return;

            // The new hosu goes to both the inputs and the customer before the search reruns;
            // preventInput, left to the subclass, runs after the query.
            hosuChanged = true;

            String hosu = s.toString();
            controller.getInputs().setHosu(hosu);
            controller.getCustomer().setHosu(hosu);
            onQueryChangedListener.onQueryChangedListener();
            preventInput();
        }
    });


    /**
     * Watchers are attached on resume and removed on pause, so text set while paused does not reach
     * the inputs.
     */
    @Override
    public void onResume() {
        super.onResume();

        attachPhoneNumberWatcher();
        addWatchers();
    }

    @Override
    public void onPause() {
        super.onPause();

        dettachPhoneNumberWather();
        removeWatchers();
    }

    protected abstract void addWatchers();

    protected abstract void removeWatchers();

    protected abstract boolean getIsEditable();

    protected TextWatcher nameSetter = new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged(){
        @Override
        public void afterTextChanged(Editable s) {
            // Unlike the other watchers, ignores blocks, so programmatic name changes also reach
            // the inputs.
            controller.getInputs().setName(s.toString());
        }
    });

    TextWatcher tel1CursurMover = new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged(){
        /**
         * 커서를 자동으로 다른 전화번호 입력창으로 이동시킨다.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // All three parts are copied into the inputs on every change, before the blocks check,
            // so even programmatically set text lands in the inputs.
            telChanged = true;
            controller.getInputs().setTel1(s.toString());
            controller.getInputs().setTel2(tel[1].getText().toString());
            controller.getInputs().setTel3(tel[2].getText().toString());

            if (blocks) return;

            // Jumps to the second field at two characters when they are "02", otherwise at three:
            // "02" and "031" move focus, "01" stays. The cursor is placed at the end of the second
            // field's text.
            if (s.toString().startsWith("02") && s.length() == 2
                    || s.length() >= 3) {
                tel[1].requestFocus();
                tel[1].setSelection(tel[1].getText().length());
            }
        }
    });

    TextWatcher tel2CursorMover = new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged(){
        @Override
        public void afterTextChanged(Editable s) {
            telChanged = true;
            controller.getInputs().setTel1(tel[0].getText().toString());
            controller.getInputs().setTel2(s.toString());
            controller.getInputs().setTel3(tel[2].getText().toString());

            if (blocks) return;

            // Jumps to the third field once four characters are typed, such as "1234".
            if (s.length() >= 4) {
                tel[2].requestFocus();
                tel[2].setSelection(tel[2].getText().length());
            }
        }
    });

    TextWatcher tel3Setter = new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged(){
        @Override
        public void afterTextChanged(Editable s) {
            // The last field never moves focus, so this watcher has no blocks check.
            telChanged = true;
            controller.getInputs().setTel1(tel[0].getText().toString());
            controller.getInputs().setTel2(tel[1].getText().toString());
            controller.getInputs().setTel3(s.toString());
        }
    });

    public abstract void displayName(CustomerEntity customer);
    public abstract void displayHosu(String hosu);
    protected boolean telHasFocus() {
        // Requires setPhoneNumberEditText to have filled tel; before that the entries are null.
        return tel[0].hasFocus() || tel[1].hasFocus() || tel[2].hasFocus();
    }

    protected EditText[] tel = new EditText[3];
    protected EditText credit;
    protected LinearLayout container;

    /**
     * Set by the watchers and reset only by initTextChanges.
     */
    protected boolean telChanged = false;
    protected boolean hosuChanged = false;

    public abstract void onShowDetails();

    protected void clearTelCreditForms() {
        // blocks stops the credit watcher and the cursor jumps while the fields are emptied;
        // attached phone watchers still write empty strings into the inputs. credit must already
        // be assigned.
        blocks = true;

        for (EditText editText: tel) {
            editText.setText("");
            editText.clearFocus();
        }
        credit.setText("");
        credit.clearFocus();

        blocks = false;
    }

    protected void attachPhoneNumberWatcher() {
        tel[0].addTextChangedListener(tel1CursurMover);
        tel[1].addTextChangedListener(tel2CursorMover);
        tel[2].addTextChangedListener(tel3Setter);
    }

    protected void dettachPhoneNumberWather() {
        tel[0].removeTextChangedListener(tel1CursurMover);
        tel[1].removeTextChangedListener(tel2CursorMover);
        tel[2].removeTextChangedListener(tel3Setter);
    }

    protected void setEditTextWithCursorNoKeyboard(EditText editText) {
        //EditText 에서 키보드를 제거하고 커서는 표시되게 한다.
        int inputType = editText.getInputType();
        // TYPE_NULL suppresses the soft keyboard, then the saved type is restored as the raw input
        // type; selectable text keeps the cursor visible.
        editText.setInputType(InputType.TYPE_NULL);
        editText.setRawInputType(inputType);
        editText.setTextIsSelectable(true);
        // Applies only above API level 21, so level 21 itself relies on the input-type change
        // alone.
        if (Build.VERSION.SDK_INT > 21) {
            editText.setShowSoftInputOnFocus(false);
        }
    }

    public void setPreviousRegionNumber() {
        // Returns when the views are not yet bound, when the customer already has a phone number,
        // or when the first field is not empty.
        if (tel[0] == null) return;

        if (controller.getCustomer().hasPhoneNumber() || !TextUtils.isEmpty(tel[0].getText()))  {
            return;
        }

        String previousRegionNumber = previousOrderInfoService.getPreviousRegionNumber();
        if (!TextUtils.isEmpty(previousRegionNumber)) {
            // blocks stops the cursor jump to the second field, but an attached tel1CursurMover
            // still copies the region number into the inputs.
            blocks = true;
            tel[0].setText(previousRegionNumber);
            blocks = false;
        }
    }

    /**
     * 전화번호 에디트 텍스트들의 입력방식을 키보드가 아닌, 클릭해서 사용하는 변경한다.
     */
    protected void setPhoneNumberEditText() {
        final int[] ids = new int[] {
                R.id.edit_tel1,
                R.id.edit_tel2,
                R.id.edit_tel3
        };
        // tel[i] is matched to ids[i], so the order of ids fixes which field is first, second and
        // third.
        for (int i=0; i<tel.length; ++i) {
            tel[i] = (EditText) view.findViewById(ids[i]);

            setEditTextWithCursorNoKeyboard(tel[i]);
            tel[i].setOnTouchListener(phoneNumberTouchListener);
        }

        // Replaces the listener just set on the first field; the new one still forwards to
        // phoneNumberTouchListener.
        tel[0].setOnTouchListener(firstPhoneNumberTouchListener);
        tel[1].setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete on an empty field moves focus to the end of the previous field; returning
                // false leaves the key to normal handling.
                if (tel[1].getText().length()== 0
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_DEL) {
                    tel[0].requestFocus();
                    tel[0].setSelection(tel[0].getText().length());
                }
                return false;
            }
        });

        tel[2].setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (tel[2].getText().length()== 0
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_DEL) {
                    tel[1].requestFocus();
                    tel[1].setSelection(tel[1].getText().length());
                }
                return false;
            }
        });
    }

    protected void initTextChanges() {
        // Resets the flags that isChanged and isTelChanged report.
        hosuChanged = false;
        telChanged = false;
    }

    public void setDebtValue(double debt) {
        String text;

        // Whole values drop the decimal part: 3000.0 shows "3000" and 12.5 shows "12.5". A value
        // outside int range fails the comparison and shows in Double form, such as "3.0E9"; the
        // cursor then goes to the end.
        if (debt == (int) debt) {
            String intValue = String.valueOf((int) debt);
            text = intValue;
        } else {
            text = String.valueOf(debt);
        }

        credit.setText(text);
        credit.setSelection(text.length());
    }

}
