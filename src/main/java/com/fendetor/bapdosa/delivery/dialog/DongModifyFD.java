/*
 * Reuses the parent building dialog for a dong, changing only the layout and the parent's preset
 * fields. The constructor fills in the building type, screen mode, empty-name message and a fresh
 * entity before any lifecycle call.
 */
package com.fendetor.bapdosa.delivery.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.base.services.BuildingService;

/**
 * @description 동 수정 다이얼로그
 */

public class DongModifyFD extends InsertNewBuildingFD {
	
	public DongModifyFD() {
		buildingType = BuildingEntity.BuildingType.Dong;
		screenMode = BuildingService.ScreenMode.Dong;
		NO_NAME = "동 이름을 입력해주세요";

		//기본 변수들 세팅
		building = new BuildingEntity();
		// The new entity starts as an apartment building of the dong type, ready before the parent
		// binds its views.
		building.setBuildingType(buildingType);
		building.setIsApt(true);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.dialog_dong_add, container, false);
		return root;
	};

	//activity OnCreateView와 같은 성격
	@Override
 	protected void bindView(View root) {
		super.bindView(root);
	}
}
