/*
 * Dialog that hosts a PopularCalendarPickerF in its container, handing it the menu entry, the
 * popularity duration and the default text colour; the back button closes it.
 */
package com.fendetor.bapdosa.sales.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.model.PopularityDurationVo;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.sales.fragment.PopularCalendarPickerF;

public class PopularCalendarPickerFD extends BaseDialogF {

    /**
     * Both stay null unless their setters run before onViewCreated, which passes whatever they
     * hold at that moment to the child.
     */
    private PopularityDurationVo popularity;
    private MenuEntity menuEntity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.popular_calendarpicker_fd, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PopularCalendarPickerF fragment = new PopularCalendarPickerF();
        fragment.setMenuEntity(menuEntity);
        fragment.setPopularity(popularity);
        fragment.setColor(ContextCompat.getColor(getContext(), R.color.text_def_color));
        // replace swaps out any picker already in the container instead of adding a second one.
        getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    public void setMenuEntity(MenuEntity menuEntity) { this.menuEntity = menuEntity; }

    public void setPopularity(PopularityDurationVo popularity) {
        this.popularity = popularity;
    }


    @Override
    protected void bindView(View view) {
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doDismiss();
            }
        });
    }

    @Override
    protected void doDismiss() {
        super.doDismiss();
    }

    /**
     * Public no-argument constructor, which the fragment framework needs to re-create the dialog;
     * it leaves both fields null.
     */
    public PopularCalendarPickerFD() {}

}
