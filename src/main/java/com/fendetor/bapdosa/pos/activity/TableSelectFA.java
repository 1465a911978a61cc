/*
 * Activity that shows two table fragments in one layout and wires them as each other's
 * data-transfer listener so they can pass data both ways. The reservation order id from the
 * launching intent is given to TableSelectF. Both fragments are placed in a single transaction.
 */
package com.fendetor.bapdosa.pos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.pos.fragment.TableSelectF;
import com.fendetor.bapdosa.special.fragment.TableMultiChoiceGridF;

public class TableSelectFA extends BaseFA {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_table_fa);
        
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        
        TableSelectF tableSelectF = new TableSelectF();
        TableMultiChoiceGridF tableGridF = new TableMultiChoiceGridF();
        tableGridF.setOnDataTransferListener(tableSelectF);
        tableSelectF.setOnDataTransferListener(tableGridF);
        
        Intent i = this.getIntent();
        
        if (i != null) {
            // The reservation id is set before the commit, so the fragment has it when it is
            // added.
            tableSelectF.setReservOrderId(i.getExtras().getString("reserv_order_id"));
        }
        
        // TableSelectF goes into fragment_holder2 and the grid into fragment_holder1, both
        // committed together.
        ft.replace(R.id.fragment_holder2, tableSelectF).replace(R.id.fragment_holder1, tableGridF).commit();
    }
    
    @Override
    public void onClickLeftHome() {
        this.onLeftHomePressed();
    }
    
    /**
     * Setting updates need no handling here.
     */
    @Override
    public void onUpdateSetting() {
    
    }
    
    @Override
    protected void bindView() {
    
    }
}
