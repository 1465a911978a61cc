/*
 * Shows order details filtered by an hour count chosen with four radio buttons: 1, 2, 6 or 48. The
 * choice is saved as text under the preference key searchTime and restored when the view is bound.
 * It reaches QueryOrderAdapter through setTime, followed by filter. The adapter is built from the
 * injected TableOrderDetailService, so inject must have run before bindView creates it.
 */
package com.fendetor.bapdosa.pos.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.services.TableOrderDetailService;
import com.fendetor.bapdosa.base.utils.Preference;
import com.fendetor.bapdosa.pos.activity.QueryOrderAdapter;

import javax.inject.Inject;

public class QueryOrderF extends BaseF {

    private ListView orderListView;

    private RadioButton searchRadio1hr;
    private RadioButton searchRadio2hr;
    private RadioButton searchRadio48hr;
    private RadioButton searchRadio6hr;
    private QueryOrderAdapter adapter;

    /**
     * QueryOrderF_MembersInjector fills this field when inject runs, and bindView hands it to the
     * adapter.
     */
    @Inject TableOrderDetailService tableOrderDetailService;

    @Override
    protected void inject(ApplicationComponent component) {
        component.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout. Views are looked up and wired in bindView.
        View view = inflater.inflate(R.layout.p_query_order_f, container, false);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseFA) getActivity()).toolbar.setBackButtonTextToPosMain();
    }

    @Override
    protected void bindView(View root) {

        // The adapter is set on the list before any filter call, so the first filter result
        // appears in this list.
        adapter = new QueryOrderAdapter(getContext(), tableOrderDetailService);

        orderListView = (ListView) root.findViewById(R.id.orderListView);
        orderListView.setAdapter(adapter);

        searchRadio1hr  = (RadioButton) root.findViewById(R.id.rb_1hr);
        searchRadio2hr  = (RadioButton) root.findViewById(R.id.rb_2hr);
        searchRadio6hr  = (RadioButton) root.findViewById(R.id.rb_6hr);
        searchRadio48hr = (RadioButton) root.findViewById(R.id.rb_48hr);

        // The stored value is the hour count as text. An empty value stores and selects the 2-hour
        // default. An unrecognised value such as 3 checks no button and skips setTime and filter.
        String temp = Preference.getString("searchTime", "");
        if(TextUtils.isEmpty(temp)){
            Preference.setString("searchTime", "2");
            // Each branch checks exactly one button and clears the other three, because the states
            // are set one by one.
            searchRadio1hr.setChecked(false);
            searchRadio2hr.setChecked(true);
            searchRadio6hr.setChecked(false);
            searchRadio48hr.setChecked(false);
            adapter.setTime(2);
            adapter.filter();
        }else{
            if (temp.equals("1")) {
                searchRadio1hr.setChecked(true);
                searchRadio2hr.setChecked(false);
                searchRadio6hr.setChecked(false);
                searchRadio48hr.setChecked(false);
                adapter.setTime(1);
                adapter.filter();
            } else if (temp.equals("2")) {
                searchRadio1hr.setChecked(false);
                searchRadio2hr.setChecked(true);
                searchRadio6hr.setChecked(false);
                searchRadio48hr.setChecked(false);
                adapter.setTime(2);
                adapter.filter();
            } else if (temp.equals("6")) {
                searchRadio1hr.setChecked(false);
                searchRadio2hr.setChecked(false);
                searchRadio6hr.setChecked(true);
                searchRadio48hr.setChecked(false);
                adapter.setTime(6);
                adapter.filter();
            } else if (temp.equals("48")) {
                searchRadio1hr.setChecked(false);
                searchRadio2hr.setChecked(false);
                searchRadio6hr.setChecked(false);
                searchRadio48hr.setChecked(true);
                adapter.setTime(48);
                adapter.filter();
            }
        }


        // Each button first stores its hour count so the choice survives the next bind. It then
        // calls setTime before filter so that filtering uses the new window.
        searchRadio1hr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Preference.setString("searchTime", "1");
                adapter.setTime(1);
                adapter.filter();
            }
        });

        searchRadio2hr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Preference.setString("searchTime", "2");
                adapter.setTime(2);
                adapter.filter();
            }
        });

        searchRadio6hr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Preference.setString("searchTime", "6");
                adapter.setTime(6);
                adapter.filter();
            }
        });

        searchRadio48hr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Preference.setString("searchTime", "48");
                adapter.setTime(48);
                adapter.filter();
            }
        });

        // Back pops this fragment from the host BaseFA instead of finishing the activity.
        root.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseFA) getActivity()).popFragment();
            }
        });

    }

    public void onClickLeftHome() {

    }
}
