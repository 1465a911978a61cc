/*
 * Behaves like OrderFA, but after its intent handling hides the memo and reservation buttons.
 * INVISIBLE keeps their layout space.
 */
package com.fendetor.bapdosa.order.activity;

import android.view.View;

import com.fendetor.bapdosa.R;

public class FromMemoOrderFA extends OrderFA {

  @Override
  protected void setVarFromIntent(){
    super.setVarFromIntent();
    findViewById(R.id.btn_memo).setVisibility(View.INVISIBLE);
    findViewById(R.id.btn_reserv).setVisibility(View.INVISIBLE);
  }


}
