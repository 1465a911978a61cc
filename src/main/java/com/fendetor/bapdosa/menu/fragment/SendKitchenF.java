/*
 * Lists all menus through SendMenuListAdapter and saves them back. onViewCreated loads the full
 * menu list once and hands it to the adapter, and onSave passes that same list to
 * menuService.update as a whole, then shows a toast. The click, reload and data transfer handlers
 * do nothing, and isChanged always returns false.
 */
package com.fendetor.bapdosa.menu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.interfaces.OnDataTransferListener;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.menu.adapter.SendMenuListAdapter;

import java.util.List;

public class SendKitchenF extends EditDetailF implements View.OnClickListener,OnDataTransferListener{

    private List<MenuEntity> menuList;
    private ListView sendMenuListView;
    private SendMenuListAdapter sendMenuListAdapter;
    @Override
    protected void bindView(View view) {

    }

    @Override
    protected void inject(ApplicationComponent component) {
        // Dependency injection for this fragment goes through the application component.
        component.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.send_kitchen_cate_f, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // listview
        sendMenuListView = (ListView) view.findViewById(R.id.send_menu_listView);
        // Loaded once each time the view is created; onSave writes this same list, including any
        // changes made to its entities.
        menuList = menuService.selectAllList();

        // adapter set
        sendMenuListAdapter = new SendMenuListAdapter();
        sendMenuListAdapter.setSendMenuList(menuList);
        sendMenuListView.setAdapter(sendMenuListAdapter);



        reloadMenuList();

    }

    void reloadMenuList() {

    }

    @Override
    public boolean isChanged() {
        return false;
    }



    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSave() {
        // Every loaded menu is updated, whether or not it changed.
        menuService.update(menuList);
        Toast.makeText(getContext(), "저장 완료", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDataTransfer(int what, Object arg) {

    }

}
