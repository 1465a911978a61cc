/*
 * Shows a dialog of three price rows, each with the over, normal and under prices of one
 * RoomPriceEntity, plus three radio buttons that choose a RoombiMenuType. The caller sets the
 * entity list, the current type and the listener before the view is bound. bindView writes the
 * prices and checks the radio that matches the current type. A radio click maps back to a type,
 * reports it through the listener and closes the dialog after a short delay, while the exit view
 * closes it at once.
 */
package com.fendetor.bapdosa.order.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.model.entity.RoomPriceEntity;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.order.RoombiMenuType;

import java.util.List;

public class PersionCountFD extends BaseDialogF implements View.OnClickListener{

    public interface PersionCountFDListener{
        void onSelectMenuType(RoombiMenuType menuType);
    }

    /**
     * Starts as NORMAL, so radio_2 is checked when no type was set.
     */
    private RoombiMenuType roombiMenuType = RoombiMenuType.ROOMBI_MENU_TYPE_NORMAL;
    private PersionCountFDListener listener;

    private List<RoomPriceEntity> roombiList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_person_count, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void bindView(View view) {
        // Rows follow list order (entries 0, 1, 2), and columns follow the price array below:
        // over, normal, under.
        int[][] idRes = new int[][]{
                {R.id.text_roombi_1_over, R.id.text_roombi_1_normal, R.id.text_roombi_1_under},
                {R.id.text_roombi_2_over, R.id.text_roombi_2_normal, R.id.text_roombi_2_under},
                {R.id.text_roombi_30_over, R.id.text_roombi_30_normal, R.id.text_roombi_30_under},
        };

        for(int i =0; i < 3; i++){
            // roombiList must hold at least three entries by the time bindView runs; any entries
            // past the third are ignored.
            RoomPriceEntity entity = roombiList.get(i);

            int[] price = new int[]{entity.getOverPrice(), entity.getPrice(), entity.getUnderPrice()};

            for(int j =0; j < 3; j++){
                TextView tv = (TextView) view.findViewById(idRes[i][j]);
                tv.setText(Utils.priceToString(price[j]));
            }
        }

        RadioButton radio1 = (RadioButton) view.findViewById(R.id.radio_1);
        RadioButton radio2 = (RadioButton) view.findViewById(R.id.radio_2);
        RadioButton radio3 = (RadioButton) view.findViewById(R.id.radio_3);

        // All three are cleared first so that only the one chosen below ends up checked.
        radio1.setChecked(false);
        radio2.setChecked(false);
        radio3.setChecked(false);

        // radio_1 stands for OVER, radio_2 for NORMAL and radio_3 for UNDER; onClick maps the ids
        // back the same way.
        switch (roombiMenuType){
            case ROOMBI_MENU_TYPE_OVER:
                radio1.setChecked(true);
                break;
            case ROOMBI_MENU_TYPE_UNDER:
                radio3.setChecked(true);
                break;
            case ROOMBI_MENU_TYPE_NORMAL:
            default:
                radio2.setChecked(true);
        }

        radio1.setOnClickListener(this);
        radio2.setOnClickListener(this);
        radio3.setOnClickListener(this);

        view.findViewById(R.id.exit).setOnClickListener(this);
    }

    void closeDialog() {
        // The Handler uses the looper of the calling thread, here the UI thread of the click, and
        // dismisses 300 ms after the listener has already received the choice.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        },300);
    }

    public void setListener(PersionCountFDListener aListener){
        this.listener = aListener;
    }

    public void setRoombiMenuType(RoombiMenuType roombiMenuType) {
        this.roombiMenuType = roombiMenuType;
    }

    public void setRoombiList(List<RoomPriceEntity> roombiList) {
        this.roombiList = roombiList;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.exit){
            dismiss();
        }else{
            // Only the exit view and the three radios get this listener, so any other id belongs
            // to a radio and the cast holds.
            int id = ((RadioButton)v).getId();

            RoombiMenuType rt;
            // Any radio other than radio_1 and radio_3 maps to NORMAL.
            if(id == R.id.radio_1)
                rt = RoombiMenuType.ROOMBI_MENU_TYPE_OVER;
            else if(id == R.id.radio_3)
                rt = RoombiMenuType.ROOMBI_MENU_TYPE_UNDER;
            else
                rt = RoombiMenuType.ROOMBI_MENU_TYPE_NORMAL;

            if(listener != null){
                listener.onSelectMenuType(rt);
            }

            closeDialog();
        }
    }
}
