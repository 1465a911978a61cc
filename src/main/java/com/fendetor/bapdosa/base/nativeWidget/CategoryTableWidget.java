/*
 * Keeps one of fifteen category buttons inside this table selected and reports which one the user
 * picks. init must run once the child buttons exist; it hooks every button to onClick and marks
 * the first as selected without notifying. onClick clears the old selection and selects the
 * clicked view. When the selection moved and a listener is set, it passes the clicked button's
 * position in arr as the category number.
 */
package com.fendetor.bapdosa.base.nativeWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableLayout;

import com.fendetor.bapdosa.R;

public class CategoryTableWidget extends TableLayout implements
        View.OnClickListener {

    /**
     * The order here defines the category numbers reported: btn_search0 is 0 and btn_search14 is
     * 14.
     */
    private int[] arr = {
            R.id.btn_search0, R.id.btn_search1,  R.id.btn_search2, 
            R.id.btn_search3, R.id.btn_search4,  R.id.btn_search5, 
            R.id.btn_search6, R.id.btn_search7,  R.id.btn_search8, 
            R.id.btn_search9, R.id.btn_search10, R.id.btn_search11,
            R.id.btn_search12, R.id.btn_search13, R.id.btn_search14
    };

    public void setOnCategorySelectedListener(
            OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        int btnID = 0;

        if (mSelectedView != null) {
            mSelectedView.setSelected(false);
        }

        View mTmp = mSelectedView;
        mSelectedView = findViewById(v.getId());
        
        mSelectedView.setSelected(true);
        // Clicking the button that is already selected sends nothing. For example, with
        // btn_search0 selected, a click on btn_search3 counts btnID up to 3 and calls
        // onCategorySelected(3).
        if (mTmp != mSelectedView && listener != null) {
            
            // Notify only when the clicked id is one of the category buttons
            for (int selectedId : arr) {
                if (selectedId == v.getId()) {
                    listener.onCategorySelected(btnID);
                    return;
                }
                btnID++;
            }
        }
    }

    public interface OnCategorySelectedListener {
        void onCategorySelected(int categoryNo);
    }

    private OnCategorySelectedListener listener;
    private View                       mSelectedView;

    public CategoryTableWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryTableWidget(Context context) {
        this(context, null);
    }

    public void init() {
        boolean isInitial = true;
        for (int selectedId : arr) {
            if (isInitial) {
                mSelectedView = (View) findViewById(selectedId);
                mSelectedView.setOnClickListener(this);
                mSelectedView.setSelected(true);
                isInitial = false;
            }
            findViewById(selectedId).setOnClickListener(this);
        }
        
    }

}
