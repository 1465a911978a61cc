package com.fendetor.bapdosa;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fendetor.bapdosa.pos.activity.PosA;
import com.fendetor.bapdosa.special.activity.SettingA;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J58: PosA started with the shop's business number; SettingF's company panel fills the shop name
 * and owner from the stand-in's business data (checkBusinoAndReturnValue.json, then
 * checkBusino.json for the number the fields hold). Saving the company info is SettingsJobsTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessInfoTest {

    @Rule
    public ServiceStandInRule standIn = new ServiceStandInRule();

    @Test
    public void companyInfoFilledFromBusinessNumber() throws Exception {
        // Goes through SplashA so the database is prepared; this PosA serves only as the context
        // for the intent below.
        Activity splashPos = AppStart.toPosA();
        // A launcher app hands PosA the shop's business number (one of stubs/.../businesses.tsv).
        Activity pos = AppStart.open(new Intent(splashPos, PosA.class).putExtra("busino", "1234567891"));
        pos.findViewById(R.id.btn_setting).performClick();
        SettingA setting = AppStart.open(shadowOf(pos).getNextStartedActivity());

        setting.findViewById(R.id.detail_11).performClick();
        TextView bizName = (TextView) setting.findViewById(R.id.edit_biz_name);
        ServiceStandInRule.await("the shop name", () -> bizName.getText().length() > 0);

        assertEquals("밥도사 분식", bizName.getText().toString());
        assertEquals("김도사", text(setting, R.id.edit_customer_name));
        // The ten digits 1234567891 are split 3-2-5: 123, 45, 67891.
        assertEquals("123", text(setting, R.id.edit_busi_no1));
        assertEquals("45", text(setting, R.id.edit_busi_no2));
        assertEquals("67891", text(setting, R.id.edit_busi_no3));
        // The filled number is checked too (its answer is not shown).
        ServiceStandInRule.await("the number check",
                () -> standIn.get().requests().contains("GET api.service.example/checkBusino.json"));
    }

    /**
     * Reads a TextView's current text; a view of another type throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
