/*
 * Abstract dialog for typing a building name. It shows up to four matching buildings from
 * BuildingService as quick-pick buttons and saves the result. Each text change reruns the search
 * and fills the buttons; a single tap copies a suggestion into the field, while a double tap picks
 * that building outright. Saving warns when the name is over 10 bytes in EUC-KR, reuses the id of
 * a same-named search result for a building without an id, saves through saveService, and hands
 * the building to the data-transfer listener with code 8. NO_NAME, screenMode and buildingType are
 * read here but never assigned in this class.
 */
package com.fendetor.bapdosa.delivery.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.DeliveryCallback;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerInputsEntity;
import com.fendetor.bapdosa.base.nativeWidget.SimpleTextWatcher;
import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.base.widget.AlertBuilder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public abstract class InsertNewBuildingFD extends BaseDialogF {

    /**
     * Holds the latest search results, with button i showing entry i. Both confirmSave and the
     * double-tap handler read this list.
     */
    protected List<BuildingEntity> buildingList = new ArrayList<>();
    @Inject BuildingService buildingService;
    /**
     * Must be set through setBuilding before the view is created, because onViewCreated reads its
     * name.
     */
    protected BuildingEntity building;
    /**
     * The four quick-pick buttons; the setup loop and findIt's cap both assume exactly this
     * length.
     */
    Button[] button = new Button[4];
    EditText editText;
    TextView nextText;
    Button btnSave;
    Button btnCancel;
    LinearLayout exitLayout;
    /**
     * Starts as an empty entity, so the address check in onViewCreated has something to read when
     * setCustomerInputs is never called.
     */
    protected CustomerInputsEntity customerInputs = new CustomerInputsEntity();

    protected String NO_NAME;
    protected BuildingService.ScreenMode screenMode;
    protected OnDataTransferListener onDataTransferListener;
    protected BuildingEntity.BuildingType buildingType;
    protected DeliveryCallback.OnDialogSwitchListener onDialogSwitchListener;
    @Override
    protected void inject(ApplicationComponent applicationComponent) { applicationComponent.inject(this); }
    public void setBuilding(BuildingEntity building) { this.building = building;}
    public void setCustomerInputs(CustomerInputsEntity inputs) { customerInputs = inputs; }
    public void setOnDialogSwitchListener(DeliveryCallback.OnDialogSwitchListener onDialogSwitchListener) {
        this.onDialogSwitchListener = onDialogSwitchListener;
    }
    public void setDataTransferListener(OnDataTransferListener listener) { onDataTransferListener = listener; }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // editText and the buttons must already be bound at this point. From here on, every edit
        // reruns the search.
        editText.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable editable) {   findIt(editable.toString()); } }));

        for (int i = 0; i < 4; i++) {
            button[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View target) {
                    // Copies the tag, not the visible text. Setting the text also fires the
                    // watcher, so the search reruns on the picked name.
                    String text = (String) target.getTag();
                    if (TextUtils.isEmpty(text)) return;
                    editText.setText(text);
                    editText.setSelection(text.length());
                }
            });
            checkDoubleTap(button[i]);
        }

        if (!TextUtils.isEmpty(building.getName())) editText.setText(building.getName());
        // Runs after the name check, so a non-empty customer address replaces the building's name
        // as the starting text.
        if (!TextUtils.isEmpty(customerInputs.getAddr())) editText.setText(customerInputs.getAddr());

        showKeyboard(editText);
    }

    @Override
    protected void bindView(View view) {
        editText = (EditText) view.findViewById(R.id.contents);
        button[0] = (Button) view.findViewById(R.id.select0);
        button[1] = (Button) view.findViewById(R.id.select1);
        button[2] = (Button) view.findViewById(R.id.select2);
        button[3] = (Button) view.findViewById(R.id.select3);

        nextText = (TextView) view.findViewById(R.id.next);
        btnSave = (Button) view.findViewById(R.id.btn_save);
        nextText.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { swichDialog(); } });

        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        exitLayout = (LinearLayout) view.findViewById(R.id.exit);
        exitLayout.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { exit(); } });
        btnCancel.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { exit(); } });
        btnSave.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { onSave(); } });
    }

    /**
     * Unlike exit, this tells the switch listener before dismissing.
     */
    void swichDialog() {
        hideKeyboard(editText);
        if (onDialogSwitchListener != null) onDialogSwitchListener.onDialogSwitchListener();
        dismiss();
    }

    void exit() {
        hideKeyboard(editText);
        dismiss();
    }

    private void checkDoubleTap(final View view) {
        GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
            public boolean onDoubleTap(MotionEvent e) {
                // A button with empty text holds no current suggestion, so a double tap on it does
                // nothing.
                if(view instanceof Button) {
                    Button button = (Button) view;
                    if(!TextUtils.isEmpty(button.getText().toString())){
                        // The tag holds only the name; button i shows buildingList entry i.
                        BuildingEntity building = buildingList.get(Arrays.asList(InsertNewBuildingFD.this.button).indexOf(button));
                        editText.setText(building.getName());
                        onDataTransferListener.onDataTransfer(8, building);
                        doDismiss();
                    }
                }
                return true;
            }
            public void onLongPress(MotionEvent e) {}
        };

        final GestureDetector gestureDetector = new GestureDetector(getContext(), simpleOnGestureListener);
        gestureDetector.setOnDoubleTapListener(simpleOnGestureListener);
        // With long press turned off, the detector reports only taps and double taps; the touch
        // listener returns whatever the detector returns.
        gestureDetector.setIsLongpressEnabled(false);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent event) { return gestureDetector.onTouchEvent(event);}
        });
    }

    private void findIt(String search) {
        buttonClear();
        // The buttons are cleared first, so an emptied field also empties them; with no text, the
        // search is skipped.
        if (search.equals("")) return;
        buildingList = buildingService.selectListByNameUnicodeRangeByScreenType(search, screenMode);
        int length = buildingList.size();
        // Only the first four results are shown. For example, six matches fill all four buttons,
        // and entries 4 and 5 stay only in buildingList.
        if (length > 4) length = 4;
        for (int i = 0; i < length; i++) {
            button[i].setText(buildingList.get(i).getName());
            button[i].setTag(buildingList.get(i).getName());
        }
    }

    private void buttonClear() {
        for (Button button : button) button.setText("");
    }

    private void confirmSave()  {
        hideKeyboard(editText);
        // The field's text is written into the building before the empty check, so an empty name
        // is stored on it even when saving is refused.
        building.setName(editText.getText().toString());
        if (building.getName().equals("")) {
            Toast.makeText(getContext(), NO_NAME, Toast.LENGTH_LONG).show();
            return;
        }
        // A building without an id takes the id of the first search result with exactly the same
        // name, so it is saved under that existing id.
        if(!building.hasId()) {
            for(BuildingEntity model : buildingList) {
                if(model.getName().equals(building.getName())) {
                    building.setId(model.getId());
                    break;
                }
            }
        }
        // The id returned by saveService.building replaces the building's id before the building
        // is passed to the listener.
        building.setId(saveService.building(building));
        if(onDataTransferListener != null) onDataTransferListener.onDataTransfer(8, building);
        doDismiss();
    }

    void onSave() {
        String name = editText.getText().toString();
        try {
            // Length is counted in EUC-KR bytes, where a Hangul syllable takes two bytes and an
            // ASCII character one. Five syllables make 10 bytes and pass; six make 12 and raise
            // the warning.
            if(name.getBytes("euc-kr").length > 10) {
                // Dong buildings get their own warning text; every other type gets the building
                // warning.
                int warningMessage = (buildingType == BuildingEntity.BuildingType.Dong) ? R.string.warning_dong_length : R.string.warning_building_length;
                AlertBuilder alert = new AlertBuilder(getActivity());
                alert.setMessage(warningMessage);
                // The positive choice saves the long name anyway. The negative one only returns
                // focus to the field, without saving.
                alert.setPositiveButton(R.string.ignore, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                confirmSave();
                            } });
                alert.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                editText.requestFocus();
                                dialog.dismiss();
                            } });
                alert.show();
            } else confirmSave();
        } catch (UnsupportedEncodingException e) { e.printStackTrace(); }
    }
}
