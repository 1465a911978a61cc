/*
 * Shows a dialog fragment that edits a building's name and type, building on InsertNewBuildingFD.
 * The constructor seeds a BuildingEntity as an apartment-type building. onViewCreated then checks
 * the radio button that matches the entity's current type and copies a non-empty name into the
 * inherited editText. Each later radio selection writes the chosen type and the isApt flag
 * straight back into that same entity, so the building field holds the values being edited.
 */
package com.fendetor.bapdosa.delivery.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.base.services.BuildingService;

/**
 * Dialog for editing a building's name and type.
 */
public class BuildingModifyFD extends InsertNewBuildingFD implements RadioGroup.OnCheckedChangeListener {

    public BuildingModifyFD() {
        super();
        buildingType = BuildingEntity.BuildingType.Apt;
        screenMode = BuildingService.ScreenMode.Building;
        // Replaces the inherited NO_NAME text with this dialog's own message.
        NO_NAME = "집합건물 이름을 입력해주세요";
        building = new BuildingEntity();
        // Type Apt with isApt true matches what onCheckedChanged sets when rb_1 is chosen.
        building.setBuildingType(buildingType);
        building.setIsApt(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_building_add, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Superclass setup runs first; editText, used below, is an inherited field.
        super.onViewCreated(view, savedInstanceState);
        RadioButton rb1 = (RadioButton) view.findViewById(R.id.rb_1);
        RadioButton rb2 = (RadioButton) view.findViewById(R.id.rb_2);
        RadioButton rb3 = (RadioButton) view.findViewById(R.id.rb_3);
        RadioButton rb4 = (RadioButton) view.findViewById(R.id.rb4);

        // A type outside these four cases leaves no button checked, and a null type makes the enum
        // switch throw NullPointerException.
        switch (building.getBuildingType()) {
            case Apt:
                rb1.setChecked(true);
                break;
            case Building:
                rb2.setChecked(true);
                break;
            case Downtown:
                rb3.setChecked(true);
                break;
            case Etc:
                rb4.setChecked(true);
                break;
        }
        RadioGroup buildingTypeGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        // The listener is registered only after the initial setChecked call, so restoring the
        // saved type does not fire onCheckedChanged and rewrite the entity.
        buildingTypeGroup.setOnCheckedChangeListener(this);

        // A null or empty name leaves the edit field's text as it is.
        if(!TextUtils.isEmpty(building.getName())){
            editText.setText(building.getName());
        }
    }

    @Override
    protected void bindView(View v) {
        super.bindView(v);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // isApt is reset to true on every change and only the rb4 branch clears it. Choosing rb4
        // and then rb_1 gives isApt false and then true again, and an unknown id sets isApt true
        // but leaves the type unchanged.
        building.setIsApt(true);
        if (checkedId == R.id.rb_1) {
            building.setBuildingType(BuildingEntity.BuildingType.Apt);
            // 아파트
        } else if (checkedId == R.id.rb_2) {
            building.setBuildingType(BuildingEntity.BuildingType.Building);
            // 관공서 및 아파트 외 집합 건물
        } else if (checkedId == R.id.rb_3) {
            building.setBuildingType(BuildingEntity.BuildingType.Downtown);
            // 상가
        } else if (checkedId == R.id.rb4) {
            building.setBuildingType(BuildingEntity.BuildingType.Etc);
            // 단독주택
            building.setIsApt(false);
        }
    }
}
