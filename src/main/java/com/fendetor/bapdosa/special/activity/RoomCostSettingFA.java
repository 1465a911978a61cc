/*
 * Edits the price tiers of each room. onCreate lists the rooms from orderTableService and shows
 * the first. showRoom loads one room's tiers into priceList and builds one row of three price
 * fields per tier, in list order, into priceContainer. onSave reads the rows back by index, checks
 * them all, then updates every tier through roomPriceService. roomPosition records the room on
 * screen.
 */
package com.fendetor.bapdosa.special.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.RoomPriceEntity;
import com.fendetor.bapdosa.base.services.OrderTableService;
import com.fendetor.bapdosa.base.services.RoomPriceService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 룸비 설정 (karaoke and night bar). The rooms are listed on the left; picking one shows its price
 * tiers (e.g. 1시간, 2시간, 30분, in sortNo order) with the over, normal and under prices that the
 * order screen charges by person count. Save writes the shown room's tiers back.
 */
public class RoomCostSettingFA extends BaseFA {

    @Inject
    RoomPriceService roomPriceService;
    @Inject
    OrderTableService orderTableService;

    private ListView roomListView;
    private TextView roomName;
    private LinearLayout priceContainer;

    private List<HallTableEntity> roomList;
    /** Tiers of the room on screen, row for row with the views in priceContainer. */
    private List<RoomPriceEntity> priceList = new ArrayList<>();
    /**
     * Stays -1 until showRoom first runs, e.g. when there are no rooms, and onSave does nothing
     * while it does.
     */
    private int roomPosition = -1;

    @Override
    protected void injectActivity(ApplicationComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_cost_setting_fa);

        roomList = orderTableService.selectList();
        List<String> names = new ArrayList<>();
        for (HallTableEntity room : roomList) {
            names.add(room.getDisplayName());
        }
        // Adapter positions follow roomList's order, so a clicked position indexes roomList
        // directly in showRoom.
        roomListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        roomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showRoom(position);
            }
        });

        // Checking item 0 makes the list's highlight match the room shown; with no rooms nothing
        // is shown.
        if (roomList.size() > 0) {
            roomListView.setItemChecked(0, true);
            showRoom(0);
        }
    }

    @Override
    protected void bindView() {
        roomListView = (ListView) findViewById(R.id.list_room);
        roomName = (TextView) findViewById(R.id.text_room_name);
        priceContainer = (LinearLayout) findViewById(R.id.container_room_price);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
    }

    /**
     * Shows the stored tiers of one room; edits not saved on the previous room are dropped.
     */
    void showRoom(int position) {
        roomPosition = position;
        HallTableEntity room = roomList.get(position);
        roomName.setText(room.getDisplayName());

        // priceList and the rows below are rebuilt together, so index i of each refers to the same
        // tier.
        priceList = roomPriceService.selectAllByRoom(room.getId());
        // Old rows go first, or onSave's getChildAt(i) would read the previous room's fields.
        priceContainer.removeAllViews();
        for (RoomPriceEntity price : priceList) {
            View row = View.inflate(this, R.layout.list_item_room_cost, null);
            ((TextView) row.findViewById(R.id.text_name)).setText(price.getName());
            ((EditText) row.findViewById(R.id.edit_over_price)).setText(String.valueOf(price.getOverPrice()));
            ((EditText) row.findViewById(R.id.edit_price)).setText(String.valueOf(price.getPrice()));
            ((EditText) row.findViewById(R.id.edit_under_price)).setText(String.valueOf(price.getUnderPrice()));
            priceContainer.addView(row);
        }
    }

    /**
     * Every price must be filled in; an empty field stops the save before any tier is written.
     */
    void onSave() {
        // Without a room on screen there are no rows to read.
        if (roomPosition < 0) {
            return;
        }

        // Parsed values wait here until every row passes, so one empty field leaves all entities
        // unchanged.
        int[][] values = new int[priceList.size()][];
        for (int i = 0; i < priceList.size(); i++) {
            // Child i is the row showRoom inflated for priceList.get(i).
            View row = priceContainer.getChildAt(i);
            String over = ((EditText) row.findViewById(R.id.edit_over_price)).getText().toString();
            String normal = ((EditText) row.findViewById(R.id.edit_price)).getText().toString();
            String under = ((EditText) row.findViewById(R.id.edit_under_price)).getText().toString();
            if (TextUtils.isEmpty(over) || TextUtils.isEmpty(normal) || TextUtils.isEmpty(under)) {
                Toast.makeText(this, priceList.get(i).getName() + " 가격을 입력해주세요", Toast.LENGTH_LONG).show();
                return;
            }
            // Columns are over, normal, under: fields holding 12000, 10000 and 8000 give {12000,
            // 10000, 8000}.
            values[i] = new int[]{Integer.parseInt(over), Integer.parseInt(normal), Integer.parseInt(under)};
        }

        // Entities are changed only here, after every row has been checked, and each one is
        // written by its own update call.
        for (int i = 0; i < priceList.size(); i++) {
            RoomPriceEntity price = priceList.get(i);
            price.setOverPrice(values[i][0]);
            price.setPrice(values[i][1]);
            price.setUnderPrice(values[i][2]);
            roomPriceService.update(price);
        }
        Toast.makeText(this, R.string.save_complete, Toast.LENGTH_SHORT).show();
        // The screen stays open after saving; this result is delivered whenever it later finishes,
        // e.g. by the back button.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void onClickLeftHome() {
        onLeftHomePressed();
    }

    @Override
    public void onUpdateSetting() {

    }
}
