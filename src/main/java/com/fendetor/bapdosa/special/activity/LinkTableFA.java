package com.fendetor.bapdosa.special.activity;

import android.os.Bundle;

import com.fendetor.bapdosa.special.fragment.LinkTableF;
import com.fendetor.bapdosa.special.fragment.TableMultiChoiceGridF;

/**
 * 테이블 연결 and 연결 해제. The multi-choice grid in fragment_holder1 sends the current selection
 * (code 6) to LinkTableF in fragment_holder2, which sets RESULT_OK and closes the screen after a
 * link or an unlink.
 */
public class LinkTableFA extends AbstractTablePanesFA {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinkTableF linkTableF = new LinkTableF();
        TableMultiChoiceGridF tableGridF = new TableMultiChoiceGridF();
        // The grid is given its target before the panes are shown, so its first selection has
        // somewhere to go.
        tableGridF.setOnDataTransferListener(linkTableF);

        showPanes(tableGridF, linkTableF);
    }
}
