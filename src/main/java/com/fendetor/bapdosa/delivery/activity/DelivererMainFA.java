package com.fendetor.bapdosa.delivery.activity;

import android.os.Bundle;

import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.services.CustomerService;
import com.fendetor.bapdosa.base.services.DeliveryOrderService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.delivery.order.OrderDelivererDetailF;

import javax.inject.Inject;

/**
 * The deliverer's own screen, opened from the deliverer login with the matched deliverer under
 * "deliverer_id": that deliverer's deliveries for a day, which the arrows step through.
 */
public class DelivererMainFA extends BaseFA {

    @Inject
    DeliveryOrderService deliveryOrderService;
    @Inject
    CustomerService customerService;
    @Inject
    SaveService saveService;

    private DelivererEntity deliverer;

    @Override
    protected void injectActivity(ApplicationComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers must put a DelivererEntity under "deliverer_id". The subtitle and the fragment
        // use it straight away, so a missing extra fails here in onCreate.
        deliverer = getIntent().getParcelableExtra("deliverer_id");

        setContentView(R.layout.activity_deliverer_main_fa);
        toolbar.setSubTitleText(deliverer.getName());

        // The member is set before the fragment's view exists; its onViewCreated loads the list.
        OrderDelivererDetailF detailF = new OrderDelivererDetailF();
        detailF.setMember(deliverer);
        replaceFragment(detailF, false);
    }

    @Override
    protected void bindView() {
    }

    @Override
    public void onUpdateSetting() {
    }

    @Override
    public void onClickLeftHome() {
        onLeftHomePressed();
    }

    /**
     * The detail's back button pops a fragment; this screen's only fragment is the detail, so with
     * nothing to pop the deliverer leaves the screen.
     */
    @Override
    public boolean popFragment() {
        // super.popFragment() returns false when there is nothing to pop, which is the case when
        // the detail is the only fragment.
        if (!super.popFragment()) {
            finish();
        }
        // The back press counts as handled either way, because the screen has either popped a
        // fragment or finished.
        return true;
    }
}
