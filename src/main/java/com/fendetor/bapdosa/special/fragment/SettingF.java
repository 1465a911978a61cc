/*
 * Builds a settings screen in which tapping a row or its arrow opens or closes a panel for one
 * group of options. Most panel methods flip a slot in the shared setting array, swap the arrow
 * icon through changeImage and, only when opening, read current values from the injected services
 * and attach listeners; closing just hides the container. Radio choices are saved as code strings
 * under fixed setting keys as soon as they change, while table count, discounts, pickup and
 * company details wait for their apply buttons. Table changes go through the shared PosModel, and
 * the company panel fills from the local record or, when none exists, from a server lookup on the
 * Volley queue taken in onViewCreated. A double click or long press on the version text opens a
 * backup menu, and a two-step confirmation can reset the database.
 */
package com.fendetor.bapdosa.special.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseF;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.interfaces.Preference;
import com.fendetor.bapdosa.base.model.PosModel;
import com.fendetor.bapdosa.base.model.entity.CompanyInfoEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerRequestEntity;
import com.fendetor.bapdosa.base.model.entity.SettingEntity;
import com.fendetor.bapdosa.base.nativeWidget.SimpleTextWatcher;
import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.base.services.CommonCodeService;
import com.fendetor.bapdosa.base.services.CompanyInfoService;
import com.fendetor.bapdosa.base.services.CustomerRequestService;
import com.fendetor.bapdosa.base.services.DiscountWeekService;
import com.fendetor.bapdosa.base.services.OrderTableService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.services.SettingService;
import com.fendetor.bapdosa.base.services.TimezoneSettingService;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.base.widget.DoubleClickListener;
import com.fendetor.bapdosa.memo.dialog.RequestModifyFD;
import com.fendetor.bapdosa.special.activity.BackupServiceFA;
import com.fendetor.bapdosa.special.adapter.RequestEditAdapter;
import com.fendetor.bapdosa.special.dialog.BackupMenuFD;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONObject;

public class SettingF extends BaseF {

    @Inject
    SettingService settingService;
    @Inject
    CommonCodeService commonCodeService;
    @Inject
    DiscountWeekService discountService;
    @Inject
    SaveService saveService;
    @Inject
    OrderTableService orderTableService;
    @Inject
    BuildingService buildingService;
    @Inject
    CustomerRequestService customerRequestService;
    @Inject
    TimezoneSettingService timezoneSettingService;
    @Inject
    CompanyInfoService companyInfoService;

    /**
     * Shared Volley queue that both server lookups add their requests to; it holds null until
     * onViewCreated has assigned it.
     */
    RequestQueue mRequestQueue;
    /**
     * Set to true when the number lookup answers with result code 0000 and to false on a network
     * error; any other reply leaves the previous value in place.
     */
    private Boolean checkBizNo = false;
    /**
     * Count the user wants in the table panel. Zero means it has not been set yet, and
     * onTableQuantityChange then seeds it from the current table count so doSaveTableChange
     * compares against a real number.
     */
    private int tableQuantity;
    /**
     * Bound from the view in onCompanyInfo and bound again in doSaveCompanyInfo; the number
     * watchers and the join lookup write through these fields, so that panel must have been opened
     * before those callbacks run.
     */
    private EditText bizName, busiNo1, busiNo2, busiNo3, customerName;
    private TextView tvVersion;
    private RatingBar rating;

    /**
     * Rows shown in the discount panel. Edits change these entities in place through the text
     * watchers, and doSaveDiscountRateChange saves the whole list at once.
     */
    private List<SettingEntity> discountRateList = new ArrayList<>();

    /**
     * Rows of the request panel, loaded each time the panel opens. The adapter, the row click
     * handler and the delete handler all work on this same list, so every removal or replacement
     * goes through it and is followed by notifyDataSetChanged.
     */
    private List<CustomerRequestEntity> requestList;
    /**
     * Position of the row being edited or removed, -1 until a row is clicked. The modify dialog's
     * callback reads this field when it fires, so it uses whatever value the field holds at that
     * moment.
     */
    private int requestPosition = -1;
    /**
     * Carries only its key until the pickup panel opens and puts the stored entity in its place;
     * the checkbox listener writes into it and doSaveDeliverPickupChange saves it.
     */
    private SettingEntity pickFlag = new SettingEntity();
    private SettingEntity callFlag;
    /**
     * Open state for each panel, indexed by the slot each panel method uses; true means open and
     * the arrow shows the top icon.
     */
    private boolean[] setting;
    /**
     * Single toast instance kept by showToast so that repeated saves reuse it.
     */
    private Toast toast;
    /**
     * Store package id used by the rating row's link, chosen by app variant in onViewCreated.
     */
    String packageName;
    /**
     * Shared model fetched in inject; it holds the table list and order map that doSaveTableChange
     * checks, and the category list reloaded after the lunch setting changes.
     */
    PosModel posModel;

    /**
     * Only the keys of the two flag entities are set here; their values come later from the
     * database. Every panel starts closed.
     */
    public SettingF() {
        pickFlag.setKey("CC0002700");
        callFlag = new SettingEntity();
        callFlag.setKey("CC0002800");

        setting = new boolean[12];
        for (int i = 0; i < setting.length; i++) {
            setting[i] = false;
        }
    }

    @Override
    protected void inject(ApplicationComponent component) {
        // Must run before any service field is read; posModel is fetched here as well, so table
        // and category reloads can use it.
        component.inject(this);
        posModel = PosApplication.getModelComponent().getPosModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.p_setting_f, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        textView(String.format("Version (%s)", "1.1.6.50"), R.id.version);

        // Picks the store package id for the rating link by the running app variant; the four
        // variant checks are tried in order and the first match wins.
        if (PosApplication.isPosVersion()) {
            packageName = "com.fendetor.bapdosa";
        } else if (PosApplication.isBeautyVersion()) {
            packageName = "com.fendetor.posbeautyapp";
        } else if (PosApplication.isKaraokeVersion()) {
            packageName = "com.fendetor.poskaraokeyapp";
        } else if (PosApplication.isNightBarVersion()) {
            packageName = "com.fendetor.posbarapp";
        }

        // Tapping a whole row calls the same method as its arrow icon wired in bindView, so both
        // paths flip the same slot of setting and stay in step.
        view.findViewById(R.id.setting_table_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTableQuantityChange();
            }
        });
        view.findViewById(R.id.setting_order_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowOrderInTable();
            }
        });
        view.findViewById(R.id.setting_special_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLunchTimeChange();
            }
        });
        view.findViewById(R.id.setting_discount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDiscountRateChange();
            }
        });
        view.findViewById(R.id.setting_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRankDataChange();
            }
        });
        view.findViewById(R.id.setting_requriement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCustomerRequestChange();
            }
        });
        view.findViewById(R.id.setting_delivery_structure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuildingChange();
            }
        });
        view.findViewById(R.id.setting_delivery_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeliverPickupChange();
            }
        });
        view.findViewById(R.id.setting_delivery_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallHookingChange();
            }
        });
        view.findViewById(R.id.setting_menu_expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuExpandChange();
            }
        });
        view.findViewById(R.id.setting_reserv_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReservModeChange();
            }
        });
        view.findViewById(R.id.setting_receipt_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCompanyInfo();
            }
        });
        view.findViewById(R.id.setting_category_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCategoryCntChange();
            }
        });

        ((TextView) view.findViewById(R.id.help)).setText(R.string.help_table_setting);

        // Opens the store entry through the market scheme. When no installed app handles that
        // scheme, startActivity throws ActivityNotFoundException, which is caught so the tap does
        // nothing.
        view.findViewById(R.id.layout_rating).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    // market app not installed.
                }
            }
        });
        rating = (RatingBar) view.findViewById(R.id.ratingBar);

        // This local variable shadows the field: the rating task is given the running app's own
        // package, while the rating row's link uses the field chosen above by variant.
        String packageName = getActivity().getPackageName();
        // doInBackground never reads the URL it is given; it returns a fixed value, which
        // onPostExecute then shows on the rating bar.
        new RatingParse().execute("https://play.google.com/store/apps/details?id=" + packageName);

        // The app's queue is taken after the click handlers are set. The company panel's server
        // lookups need it, so that panel must not be opened before this point.
        mRequestQueue = PosApplication.getRequestQueue();
    }

    /**
     * Shows the backup menu as a child dialog. When the user confirms a menu, its value is passed
     * to BackupServiceFA under the extra key back_service_member; the OK and cancel callbacks add
     * nothing further.
     */
    void showBackupMenu() {
        BackupMenuFD dialogFragment = new BackupMenuFD();
        dialogFragment.setTitle("백업 서비스");
        dialogFragment.setOnBackupMenuFDListener(new BackupMenuFD.OnBackupMenuFDListener() {
            @Override
            public void onConfirmMenuBackup(String menu) {
                Intent intent = new Intent(getActivity(), BackupServiceFA.class);
                intent.putExtra("back_service_member", menu);
                startActivity(intent);
            }
        });
        dialogFragment.setOnDialogClickListener(new BaseDialogF.OnDialogClickListener() {
            @Override
            public void onClickOk() {

            }

            @Override
            public void onClickCancel() {

            }
        });
        // Using the child fragment manager ties the dialog to this fragment rather than to the
        // activity.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        dialogFragment.show(ft, "dialog");
    }

    @Override
    protected void bindView(View view) {
        tvVersion = (TextView) view.findViewById(R.id.version);
        // A double click opens the backup menu, and a single click is left without effect.
        tvVersion.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                showBackupMenu();
            }

            @Override
            public void onSingleClick(View v) {

            }
        });
        // A long press also opens the menu. Returning false means the long press is not reported
        // as consumed.
        tvVersion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showBackupMenu();
                return false;
            }
        });
        // Each detail id is an arrow that toggles a panel, and each apply id saves that panel's
        // pending values; apply10 starts the reset confirmation instead.
        view.findViewById(R.id.detail1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTableQuantityChange();
            }
        });
        view.findViewById(R.id.detail1_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowOrderInTable();
            }
        });
        view.findViewById(R.id.apply1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSaveTableChange();
            }
        });
        view.findViewById(R.id.detail2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLunchTimeChange();
            }
        });
        view.findViewById(R.id.detail3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDiscountRateChange();
            }
        });
        view.findViewById(R.id.apply3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSaveDiscountRateChange();
            }
        });
        view.findViewById(R.id.detail4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRankDataChange();
            }
        });
        view.findViewById(R.id.apply4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSaveRankDataChange();
            }
        });
        view.findViewById(R.id.detail5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCustomerRequestChange();
            }
        });
        view.findViewById(R.id.detail5_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuExpandChange();
            }
        });
        view.findViewById(R.id.detail6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuildingChange();
            }
        });
        view.findViewById(R.id.apply6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSaveBuildingChange();
            }
        });
        view.findViewById(R.id.detail7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeliverPickupChange();
            }
        });
        view.findViewById(R.id.apply7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSaveDeliverPickupChange();
            }
        });
        view.findViewById(R.id.detail8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallHookingChange();
            }
        });
        view.findViewById(R.id.apply8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSaveCallHookingChange();
            }
        });
        view.findViewById(R.id.detail8_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReservModeChange();
            }
        });
        view.findViewById(R.id.detail9_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCategoryCntChange();
            }
        });
        view.findViewById(R.id.detail_11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCompanyInfo();
            }
        });
        view.findViewById(R.id.apply11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSaveCompanyInfo();
            }
        });
        view.findViewById(R.id.apply10).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickReset();
            }
        });

        // Variants other than the plain app relabel the first row and hide rows they do not use.
        // The beauty variant also hides the reservation row, and the other variants keep it.
        TextView text1 = (TextView) view.findViewById(R.id.text_setting1);
        if (PosApplication.isBeautyVersion()) {
            text1.setText("룸 개수 조절");
            (view.findViewById(R.id.setting_special_menu)).setVisibility(View.GONE);
            (view.findViewById(R.id.setting_delivery_structure)).setVisibility(View.GONE);
            (view.findViewById(R.id.setting_delivery_manager)).setVisibility(View.GONE);
            (view.findViewById(R.id.setting_delivery_phone)).setVisibility(View.GONE);
            (view.findViewById(R.id.setting_reserv_mode)).setVisibility(View.GONE);
        } else if (PosApplication.isNightBarVersion()) {
            text1.setText("시술대 개수 조절");
            (view.findViewById(R.id.setting_special_menu)).setVisibility(View.GONE);
            (view.findViewById(R.id.setting_delivery_structure)).setVisibility(View.GONE);
            (view.findViewById(R.id.setting_delivery_manager)).setVisibility(View.GONE);
            (view.findViewById(R.id.setting_delivery_phone)).setVisibility(View.GONE);
        } else if (PosApplication.isKaraokeVersion()) {
            text1.setText("시술대 개수 조절");
            (view.findViewById(R.id.setting_special_menu)).setVisibility(View.GONE);
            (view.findViewById(R.id.setting_delivery_structure)).setVisibility(View.GONE);
            (view.findViewById(R.id.setting_delivery_manager)).setVisibility(View.GONE);
            (view.findViewById(R.id.setting_delivery_phone)).setVisibility(View.GONE);
        }

        ((TextView) this.view.findViewById(R.id.text_setting1)).setText(PosApplication.getStringTableCount());
        ((ImageView) this.view.findViewById(R.id.image_pos_icon)).setBackgroundResource(PosApplication.getPosIcon());

        // The extra text in the call section is shown only for the night bar variant; every other
        // variant keeps it as the layout defines it.
        TextView text8_2 = (TextView) view.findViewById(R.id.text_setting8_2);
        if (PosApplication.isNightBarVersion()) {
            text8_2.setVisibility(View.VISIBLE);
        }

        // The category mode row is hidden for the plain and beauty variants, so
        // onCategoryCntChange can only be reached in the other two.
        if (PosApplication.isPosVersion() || PosApplication.isBeautyVersion()) {
            (view.findViewById(R.id.setting_category_mode)).setVisibility(View.GONE);
        }
    }

    /**
     * Clears the database through the application's helper. It is only reached through the second
     * confirmation in onClickReset.
     */
    private void resetDatabase() {
        PosApplication.getApplicationComponent().getDatabaseHelper().resetTables();
    }

    /**
     * true shows the top icon and false the bottom icon on the given view; it reads through the
     * fragment's root view, so it needs the view to be created.
     */
    private void changeImage(boolean mode, int viewResId) {
        ((ImageView) view.findViewById(viewResId)).setImageDrawable(
                ContextCompat.getDrawable(getContext(), mode ? R.drawable.p_icon_top : R.drawable.p_p_icon_bottom));
    }

    /**
     * Toggles the table count panel in slot 0. On opening, it shows the count stored by
     * orderTableService in both boxes and adds a watcher that keeps tableQuantity in step with the
     * typed value.
     */
    void onTableQuantityChange() {
        final LinearLayout container = (LinearLayout) view.findViewById(R.id.container_table_quantity);
        setting[0] = !setting[0];
        changeImage(setting[0], R.id.detail1);
        if (!setting[0]) {
            container.setVisibility(View.GONE);
            return;
        }

        container.setVisibility(View.VISIBLE);

        TextView before = (TextView) view.findViewById(R.id.before);
        // The count shown as the current value comes from the service's table list, while
        // doSaveTableChange compares against the model's list.
        final int oldQuantity = orderTableService.selectList().size();
        // Only the first opening seeds the wanted count; later openings keep the last typed value,
        // even though the box is refilled with the current count.
        if (tableQuantity == 0) {
            tableQuantity = oldQuantity;
        }
        before.setText(String.valueOf(oldQuantity));
        final EditText after = (EditText) view.findViewById(R.id.after);
        after.setText(String.valueOf(oldQuantity));
        // Empty text or a value of zero or less becomes 1, so typing 0 stores 1. Above 200 a
        // warning is shown and the box is reset to oldQuantity, which runs this watcher again and
        // sets tableQuantity back; for example, with 20 tables, typing 250 gives the warning and
        // leaves tableQuantity at 20.
        after.addTextChangedListener(new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                tableQuantity = TextUtils.isEmpty(s.toString()) ? 0 : Integer.parseInt(s.toString());
                if (tableQuantity <= 0)
                    tableQuantity = 1;
                if (tableQuantity > 200) {
                    Toast.makeText(getActivity(), R.string.warning_limit_table, Toast.LENGTH_SHORT).show();
                    after.setText(String.valueOf(oldQuantity));
                }
            }
        }));
    }

    /**
     * Toggles the order display panel in slot 8. rb_1 is checked only when the stored value is
     * CC00002901; a missing entity or any other value checks rb_2.
     */
    void onShowOrderInTable() {
        final LinearLayout container = (LinearLayout) view.findViewById(R.id.container_order_show);

        setting[8] = !setting[8];
        changeImage(setting[8], R.id.detail1_1);
        if (!setting[8]) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        SettingEntity settingItem = settingService.selectByKey("CC00002900");
        RadioGroup group = (RadioGroup) view.findViewById(R.id.set1_1_rb_group);
        RadioButton rb_1 = (RadioButton) view.findViewById(R.id.set1_1_rb_1);
        RadioButton rb_2 = (RadioButton) view.findViewById(R.id.set1_1_rb_2);

        if (settingItem != null && settingItem.getValue().equals("CC00002901")) {
            rb_1.setChecked(true);
        } else {
            rb_2.setChecked(true);
        }

        // The listener is attached after the stored choice is restored, so the first restore does
        // not trigger a save. Each change fetches the entity again, writes only its value and
        // saves it under the same key right away.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SettingEntity entity = settingService.selectByKey("CC00002900");
                entity.setValue(checkedId == R.id.set1_1_rb_1 ?
                        "CC00002901" : "CC00002902");
                saveService.saveSetting(entity, "CC00002900");
                showToast();
            }
        });
    }

    /**
     * Records the model's current table count in Preference.MAX_ORDER_TABLE_COUNT and compares it
     * with the wanted count. A higher count calls increaseTableQuantity, passing the counsel flag
     * for the night bar and karaoke variants. An equal or lower count takes the decrease path;
     * with equal counts there is nothing to check.
     */
    void doSaveTableChange() {
        Preference.MAX_ORDER_TABLE_COUNT = posModel.getTableList().size();
        String descString = "테이블 개수 조절이 실패했습니다. 다시 시도해주세요.";

        boolean result;
        if (tableQuantity > Preference.MAX_ORDER_TABLE_COUNT) {
            boolean isCounselTable = PosApplication.isNightBarVersion() || PosApplication.isKaraokeVersion();
            result = saveService.increaseTableQuantity("tableQuantity", tableQuantity, posModel.getTableList(), isCounselTable);
        } else {
            // Walks the indexes that would be removed, from the top down; for example, with 10
            // tables and 7 wanted, it checks 9, 8 and then 7. The first table with a saved order
            // shows a warning and returns before any change is made.
            for (int i = Preference.MAX_ORDER_TABLE_COUNT - 1; i >= tableQuantity; i--) {
                // The order map is keyed by table index, and only an order that already has an id
                // blocks the removal.
                if (posModel.getOrderMap().containsKey(i) && posModel.getOrderMap().get(i).hasId()) {
                    AlertBuilder builder = new AlertBuilder(getActivity());
                    builder.setMessage(R.string.warning_ordered_table);
                    builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    return;
                }
            }

            result = saveService.decreaseTableQuantity("tableQuantity", tableQuantity, posModel.getTableList());
            // The service leaves the removed tables in the model's list; reloading drops them, so
            // a further change on this screen starts from the count that is left.
            posModel.reloadTable();
        }
        // On success, the message comes from the variant's confirm format filled with the new
        // count; otherwise the failure text set at the start is shown.
        if (result) {
            int resultStr = PosApplication.getStringTableConfirm();
            String strFormat = getActivity().getResources().getString(resultStr);
            descString = String.format(Locale.KOREA, strFormat, tableQuantity);
        }
        Toast.makeText(getContext(), descString, Toast.LENGTH_LONG).show();
    }


    /**
     * Toggles the lunch panel in slot 1 for key CC0002400. rb_1 is checked only for value
     * CC0002401, and an empty value checks rb_2.
     */
    void onLunchTimeChange() {
        final LinearLayout container = (LinearLayout) view.findViewById(R.id.container_lunch_time);
        setting[1] = !setting[1];
        changeImage(setting[1], R.id.detail2);

        if (!setting[1]) {
            container.setVisibility(View.GONE);
            return;
        }

        container.setVisibility(View.VISIBLE);
        SettingEntity settingItem = settingService.selectByKey("CC0002400");
        RadioGroup group = (RadioGroup) view.findViewById(R.id.set2_rb_group);
        RadioButton rb_1 = (RadioButton) view.findViewById(R.id.set2_rb_1);
        RadioButton rb_2 = (RadioButton) view.findViewById(R.id.set2_rb_2);

        if (!TextUtils.isEmpty(settingItem.getValue()) && settingItem.getValue().equals("CC0002401")) {
            rb_1.setChecked(true);
        } else {
            rb_2.setChecked(true);
        }

        // Saves right away on each change, then calls reloadCategory so the model's category list
        // is rebuilt after the new value is stored.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SettingEntity entity = settingService.selectByKey("CC0002400");
                entity.setValue(checkedId == R.id.set2_rb_1 ?
                        "CC0002401" : "CC0002402");
                saveService.saveSetting(entity, "CC0002400");
                showToast();

                posModel.reloadCategory();
            }
        });
    }

    /**
     * Toggles the discount panel in slot 2. It loads the rows stored under CC00002302 and binds
     * row i to edit box i, so the list needs at least as many rows as there are boxes.
     */
    public void onDiscountRateChange() {
        final LinearLayout container = (LinearLayout) view.findViewById(R.id.container_discount);
        setting[2] = !setting[2];
        changeImage(setting[2], R.id.detail3);
        if (!setting[2]) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);

        final int[] ids = new int[]{
                R.id.edit_discount_1,
                R.id.edit_discount_2
        };
        discountRateList = settingService.selectListByKey("CC00002302");

        // When nothing is stored, two rows with value 0 are made in memory only; they reach the
        // database only if apply is pressed.
        if (discountRateList.size() == 0) {
            for (int i = 0; i < ids.length; i++) {
                SettingEntity item = new SettingEntity();
                item.setKey("CC00002302");
                item.setValue("0");
                discountRateList.add(item);
            }
        }
        final EditText[] editTexts = new EditText[ids.length];
        final TextWatcher[] textWatchers = new TextWatcher[ids.length];

        int i = 0;
        for (int id : ids) {
            String value = discountRateList.get(i).getValue();
            editTexts[i] = (EditText) view.findViewById(id);
            editTexts[i].setText(value);
            // When a box gains focus, the text length is read at once and the cursor is moved to
            // that position 100 ms later through a Handler, after the focus event has been
            // handled.
            editTexts[i].setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        final EditText editText = (EditText) v;
                        final int len = editText.getText().toString().length();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                editText.setSelection(len);
                            }
                        }, 100);
                    }
                }
            });
            // Copy of the loop index that the watcher below captures, so each watcher updates its
            // own row.
            final int idx = i;
            // Normalises the typed text into the row's value: empty text stores "0" and "07"
            // stores "7". Text that is not a whole number makes parseInt throw.
            textWatchers[i] = new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
                @Override
                public void afterTextChanged(Editable s) {
                    String value = s.toString();
                    int discountVal = TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
                    discountRateList.get(idx).setValue(String.valueOf(discountVal));
                }
            });
            editTexts[i].addTextChangedListener(textWatchers[i]);
            i++;
        }

    }

    /**
     * Saves every row in the list under the discount key in one call, including rows made in
     * memory when nothing was stored.
     */
    void doSaveDiscountRateChange() {
        saveService.saveSetting(discountRateList, "CC00002302");
        showToast();

    }

    /**
     * Writes the formatted rate into the box, focuses it and puts the cursor before the last
     * character; for example, "15" leaves the cursor between 1 and 5.
     */
    private void showDiscountRate(int resId, int rate) {
        StringBuilder sb = new StringBuilder();
        sb.append(Utils.decFormatter(rate));
        EditText editText = (EditText) view.findViewById(resId);
        editText.setText(sb.toString());

        editText.requestFocus();
        editText.setSelection(sb.length() - 1);
    }


    /**
     * Shows the next_step message and opens no panel.
     */
    void onRankDataChange() {
        Toast.makeText(getActivity(), R.string.next_step, Toast.LENGTH_LONG).show();
    }

    void doSaveRankDataChange() {
    }

    /**
     * Toggles the request panel in slot 4 and loads the latest requests, at most 9. Tapping a row
     * opens the modify dialog unless the entry is fixed; the adapter's click listener deletes a
     * row.
     */
    void onCustomerRequestChange() {
        final LinearLayout container = (LinearLayout) view.findViewById(R.id.container_request);
        setting[4] = !setting[4];
        changeImage(setting[4], R.id.detail5);
        if (!setting[4]) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);

        requestList = customerRequestService.getLastestLimit(9l);
        final ListView listView = (ListView) view.findViewById(R.id.listView);
        final RequestEditAdapter adapter = new RequestEditAdapter(getContext(), requestList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a click while the list is empty.
                if (requestList.size() == 0) {
                    return;
                }
                CustomerRequestEntity entity = requestList.get(position);
                // Fixed entries cannot be edited; a message is shown and no dialog opens.
                if (entity.getIsPersist()) {
                    Toast.makeText(getContext(), "고정 항목은 수정할 수 없습니다", Toast.LENGTH_LONG).show();
                    return;
                }

                requestPosition = position;

                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                RequestModifyFD dialogFragment = new RequestModifyFD();
                dialogFragment.setMode(RequestModifyFD.RequestMode.REQUEST_MODE_MODIFY);
                dialogFragment.setListener(new RequestModifyFD.CustomerRequestModifyListener() {
                    @Override
                    public void onChangeCustomerRequest(CustomerRequestEntity item, CustomerRequestEntity extra) {
                        // Copies the id, dates and deleted flag from extra onto the edited item so
                        // that the save writes to that record. The item then replaces the row at
                        // requestPosition before the adapter is refreshed.
                        item.setId(extra.getId());
                        item.setCreationDate(extra.getCreationDate());
                        item.setDeleted(extra.getDeleted());
                        item.setModificationDate(extra.getModificationDate());
                        item.setSyncDate(extra.getSyncDate());
                        requestList.set(requestPosition, item);

                        adapter.notifyDataSetChanged();

                        saveService.saveCustomerRequest(item);
                    }

                    @Override
                    public void onCreateCustomerRequest(CustomerRequestEntity entity) {

                    }
                });
                dialogFragment.setRequest(entity);
                dialogFragment.show(ft, "dialog");
            }
        });
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken from the clicked view inside the list, because the
                // adapter's shared listener does not receive it directly.
                requestPosition = listView.getPositionForView(v);
                // Only row 0 is protected, and only when its text contains "대리" at any
                // position, including the start.
                if (requestPosition == 0 && requestList.get(requestPosition).getContents().indexOf("대리") >= 0) {
                    Toast.makeText(getContext(), "대리운전 항목은 삭제할 수 없습니다", Toast.LENGTH_LONG).show();
                    return;
                }
                // Removes the entry from storage first, then from the shared list, and resizes the
                // list to the new count before refreshing it.
                saveService.removeCustomerRequest(requestList.get(requestPosition));
                requestList.remove(requestPosition);
                listView.setLayoutParams(getMeasuredHeight(listView, adapter.getCount()));
                adapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(adapter);
        // Sets the first height from the item count so the list shows all rows without scrolling.
        listView.setLayoutParams(getMeasuredHeight(listView, adapter.getCount()));
    }

    /**
     * Toggles the menu expand panel in slot 9 for key CC00003000. rb_1 is checked only for value
     * CC00003001, and anything else checks rb_2; each change is saved right away.
     */
    void onMenuExpandChange() {
        final LinearLayout container = (LinearLayout) view.findViewById(R.id.container_menu_expand);
        setting[9] = !setting[9];
        changeImage(setting[9], R.id.detail5_1);
        if (!setting[9]) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);

        SettingEntity entity = settingService.selectByKey("CC00003000");
        RadioGroup group = (RadioGroup) view.findViewById(R.id.set5_1_rb_group);
        RadioButton rb_1 = (RadioButton) view.findViewById(R.id.set5_1_rb_1);
        RadioButton rb_2 = (RadioButton) view.findViewById(R.id.set5_1_rb_2);

        if (entity != null && entity.getValue().equals("CC00003001")) {
            rb_1.setChecked(true);
        } else {
            rb_2.setChecked(true);
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SettingEntity entity = settingService.selectByKey("CC00003000");
                entity.setValue(checkedId == R.id.set5_1_rb_1 ? "CC00003001" : "CC00003002");
                saveService.saveSetting(entity, "CC00003000");
                showToast();

            }
        });
    }

    /**
     * Shows the next_step message and opens no panel.
     */
    void onBuildingChange() {
        Toast.makeText(getActivity(), R.string.next_step, Toast.LENGTH_LONG).show();
    }

    void doSaveBuildingChange() {}

    // Sizes the list so that every item is shown without scrolling.
    private ViewGroup.LayoutParams getMeasuredHeight(ListView listView, int count) {
        listView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The list's height, measured with no constraint, is used as the height of one row and
        // multiplied by the count, with one divider per row; for example, 48 px rows, a 2 px
        // divider and 3 items give 150.
        int calculatedHeight = listView.getMeasuredHeight() * count + (count * listView.getDividerHeight());
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Changes the list's own params object and returns it; the caller passes it back to
        // setLayoutParams so the new height is laid out.
        params.height = calculatedHeight;
        return params;
    }

    /**
     * Toggles the pickup panel in slot 6 and sets the checkbox from the stored value: checked only
     * for CC0002701. Changes only update pickFlag, and nothing is saved until apply7 is pressed.
     */
    void onDeliverPickupChange() {
        final LinearLayout container = (LinearLayout) view.findViewById(R.id.container_pick);
        setting[6] = !setting[6];
        changeImage(setting[6], R.id.detail7);
        if (!setting[6]) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);

        final SettingEntity selected = settingService.selectByKey("CC0002700");
        // The live entity read for this panel replaces the placeholder, so a save without a
        // checkbox change writes the stored value back unchanged.
        pickFlag = selected;
        AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(R.id.set7_cb);

        if (!TextUtils.isEmpty(selected.getValue()) && selected.getValue().equals("CC0002701")) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pickFlag.setValue(isChecked ? "CC0002701" : "CC0002702");
            }
        });

    }

    /**
     * Saves pickFlag under its key. If the panel has not been opened, pickFlag is still the object
     * made in the constructor, which carries only its key.
     */
    void doSaveDeliverPickupChange() {
        saveService.saveSetting(pickFlag, "CC0002700");
        showToast();
    }

    /**
     * Shows the next_step message and opens no panel.
     */
    void onCallHookingChange() {
        Toast.makeText(getActivity(), R.string.next_step, Toast.LENGTH_LONG).show();
    }

    void doSaveCallHookingChange() {

    }

    /**
     * Toggles the reservation panel in slot 10 for key CC00003100. Three buttons map to
     * CC00003101, CC00003102 and CC00003104; a missing entity or any other value leaves all three
     * unchecked.
     */
    void onReservModeChange() {
        final LinearLayout container = (LinearLayout) view.findViewById(R.id.container_reserv);
        setting[10] = !setting[10];
        changeImage(setting[10], R.id.detail8_1);
        if (!setting[10]) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);

        SettingEntity entity = settingService.selectByKey("CC00003100");
        RadioGroup group = (RadioGroup) view.findViewById(R.id.set8_1_rb_group);
        RadioButton rb_1 = (RadioButton) view.findViewById(R.id.set8_1_rb_1);
        RadioButton rb_2 = (RadioButton) view.findViewById(R.id.set8_1_rb_2);
        RadioButton rb_3 = (RadioButton) view.findViewById(R.id.set8_1_rb_4);

        if (entity != null) {
            if (entity.getValue().equals("CC00003101")) {
                rb_1.setChecked(true);
            } else if (entity.getValue().equals("CC00003102")) {
                rb_2.setChecked(true);
            } else if (entity.getValue().equals("CC00003104")) {
                rb_3.setChecked(true);
            }
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SettingEntity entity = settingService.selectByKey("CC00003100");

                // A checked id outside the three known buttons leaves the value as it was, but the
                // entity is still saved and the toast shown.
                if (checkedId == R.id.set8_1_rb_1) {
                    entity.setValue("CC00003101");
                } else if (checkedId == R.id.set8_1_rb_2) {
                    entity.setValue("CC00003102");
                } else if (checkedId == R.id.set8_1_rb_4) {
                    entity.setValue("CC00003104");
                }
                saveService.saveSetting(entity, "CC00003100");
                showToast();
            }
        });
    }

    /**
     * Toggles the company panel in slot 11 and binds its fields. It then fills them from the first
     * stored company record or, when none exists, asks the server through fnCheckJoin.
     */
    void onCompanyInfo() {
        final LinearLayout container = (LinearLayout) view.findViewById(R.id.container_company_info);
        setting[11] = !setting[11];
        changeImage(setting[11], R.id.detail_11);
        if (!setting[11]) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);

        bizName = (EditText) view.findViewById(R.id.edit_biz_name);
        busiNo1 = (EditText) view.findViewById(R.id.edit_busi_no1);
        busiNo2 = (EditText) view.findViewById(R.id.edit_busi_no2);
        busiNo3 = (EditText) view.findViewById(R.id.edit_busi_no3);
        customerName = (EditText) view.findViewById(R.id.edit_customer_name);

        EditText edit_business_conditions = (EditText) view.findViewById(R.id.edit_business_conditions);
        EditText edit_business_code = (EditText) view.findViewById(R.id.edit_business_code);
        EditText edit_customer_place = (EditText) view.findViewById(R.id.edit_customer_place);

        // The watchers are added before the fields are filled, so filling them below runs the
        // watchers too: focus moves along, and a full third part starts fnCheckBusino.
        setBizNoEditText();

        List<CompanyInfoEntity> companyInfoList = companyInfoService.selectList();
        if (companyInfoList.size() != 0) {
            companyInfoList = companyInfoService.selectList();
            bizName.setText((companyInfoList.get(0)).getCompanyName());
            // The stored number is split 3-2-5, so "1234567890" becomes "123", "45" and "67890"; a
            // stored number shorter than ten characters makes substring throw.
            busiNo1.setText((companyInfoList.get(0)).getBusiNo().substring(0, 3));
            busiNo2.setText((companyInfoList.get(0)).getBusiNo().substring(3, 5));
            busiNo3.setText((companyInfoList.get(0)).getBusiNo().substring(5, 10));
            customerName.setText((companyInfoList.get(0)).getName());
            edit_business_conditions.setText((companyInfoList.get(0)).getBusinessConditions());
            edit_business_code.setText((companyInfoList.get(0)).getBusinessCode());
            edit_customer_place.setText((companyInfoList.get(0)).getBusinessPlace());
        } else {
            fnCheckJoin();
        }

    }


    /**
     * Moves focus forward once a part reaches its length: 3 characters for the first, 2 for the
     * second and 5 for the third. A full third part also starts the server number check before
     * focus moves to the name field.
     */
    void setBizNoEditText() {
        TextWatcher busiNo1Watcher = new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 3) {
                    busiNo2.requestFocus();
                    busiNo2.setSelection(busiNo2.getText().length());
                }
            }
        });
        TextWatcher busiNo2Watcher = new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 2) {
                    busiNo3.requestFocus();
                    busiNo3.setSelection(busiNo3.getText().length());
                }
            }
        });
        TextWatcher busiNo3Watcher = new SimpleTextWatcher(new SimpleTextWatcher.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 5) {
                    fnCheckBusino();
                    customerName.requestFocus();
                    customerName.setSelection(customerName.getText().length());
                }
            }
        });

        busiNo1.addTextChangedListener(busiNo1Watcher);
        busiNo2.addTextChangedListener(busiNo2Watcher);
        busiNo3.addTextChangedListener(busiNo3Watcher);

    }


    /**
     * Asks the server about the number kept in preferences under "busino", with "" as the default.
     * Network errors are ignored, and the request goes on mRequestQueue, so onViewCreated must
     * have run first.
     */
    private void fnCheckJoin() {
        String busiNo = com.fendetor.bapdosa.base.utils.Preference.getString("busino", "");
        if (busiNo == null) {
            return;
        }
        String urlString = "https://api.service.example/checkBusinoAndReturnValue.json?busino=" + busiNo;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, urlString, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String error = "";
                            if (response.has("resultCode")) {
                                error = response.getString("resultCode");
                            }
                            // A reply without resultCode leaves error as "", so nothing is filled;
                            // only code 0000 fills the form.
                            if (error.equals("0000")) {
                                String gageName = response.getString("gageName");
                                String memberName = response.getString("memberName");
                                String busino = com.fendetor.bapdosa.base.utils.Preference.getString("busino", "");
                                // The number parts come from the stored preference, split 3-2-5,
                                // while both names come from the reply; a failing substring stops
                                // the filling there, and the catch logs it.
                                busiNo1.setText(busino.substring(0, 3));
                                busiNo2.setText(busino.substring(3, 5));
                                busiNo3.setText(busino.substring(5, 10));
                                bizName.setText(gageName);
                                customerName.setText(memberName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // DefaultRetryPolicy takes the initial timeout in ms, the number of retries and the
        // backoff multiplier; here they are 0, 1 and 1.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
        mRequestQueue.add(jsObjRequest);
    }

    /**
     * Reads all six inputs again from the view and checks them in order; the first empty one shows
     * its own message and stops the save. Otherwise it updates the first stored record or, when
     * none exists, inserts a new one.
     */
    private void doSaveCompanyInfo() {
        // This local variable shadows the bizName field, so the field keeps its earlier binding
        // while the checks below use the fresh lookup.
        EditText bizName = (EditText) view.findViewById(R.id.edit_biz_name);
        busiNo1 = (EditText) view.findViewById(R.id.edit_busi_no1);
        busiNo2 = (EditText) view.findViewById(R.id.edit_busi_no2);
        busiNo3 = (EditText) view.findViewById(R.id.edit_busi_no3);
        customerName = (EditText) view.findViewById(R.id.edit_customer_name);

        EditText edit_business_conditions = (EditText) view.findViewById(R.id.edit_business_conditions);
        EditText edit_business_code = (EditText) view.findViewById(R.id.edit_business_code);
        EditText edit_customer_place = (EditText) view.findViewById(R.id.edit_customer_place);

        if (bizName.getText().toString().equals("")) {
            Toast.makeText(getContext(), "상호를 입력해 주세요", Toast.LENGTH_LONG).show();
            return;
        }
        if (busiNo1.getText().toString().equals("") ||
                busiNo2.getText().toString().equals("") ||
                busiNo3.getText().toString().equals("")) {
            Toast.makeText(getContext(), "사업자번호를 입력해 주세요", Toast.LENGTH_LONG).show();
            return;
        }
        if (customerName.getText().toString().equals("")) {
            Toast.makeText(getContext(), "성명을 입력해 주세요", Toast.LENGTH_LONG).show();
            return;
        }

        if (edit_business_conditions.getText().toString().equals("")) {
            Toast.makeText(getContext(), "업태를 입력해 주세요", Toast.LENGTH_LONG).show();
            return;
        }
        if (edit_business_code.getText().toString().equals("")) {
            Toast.makeText(getContext(), "업종를 입력해 주세요", Toast.LENGTH_LONG).show();
            return;
        }
        if (edit_customer_place.getText().toString().equals("")) {
            Toast.makeText(getContext(), "소재지를 입력해 주세요", Toast.LENGTH_LONG).show();
            return;
        }

        // The list is read again here to pick the record to update, so the update always targets
        // the first stored entry.
        if (companyInfoService.selectList().size() != 0) {   //존재하면 수정모드
            CompanyInfoEntity companyInfoItem = companyInfoService.selectList().get(0);
            companyInfoItem.setCompanyName(bizName.getText().toString());
            // The three parts are joined with no separator, for example "123" + "45" + "67890"
            // gives "1234567890", the same form onCompanyInfo splits when reading.
            companyInfoItem.setBusiNo(busiNo1.getText().toString() + busiNo2.getText().toString() + busiNo3.getText().toString());
            companyInfoItem.setName(customerName.getText().toString());
            companyInfoItem.setBusinessConditions(edit_business_conditions.getText().toString());
            companyInfoItem.setBusinessCode(edit_business_code.getText().toString());
            companyInfoItem.setBusinessPlace(edit_customer_place.getText().toString());
            companyInfoService.update(companyInfoItem);
        } else {  //존재하지 않으면 저장모드
            CompanyInfoEntity companyInfoItem = new CompanyInfoEntity();
            companyInfoItem.setCompanyName(bizName.getText().toString());
            companyInfoItem.setBusiNo(busiNo1.getText().toString() + busiNo2.getText().toString() + busiNo3.getText().toString());
            companyInfoItem.setName(customerName.getText().toString());
            companyInfoItem.setBusinessConditions(edit_business_conditions.getText().toString());
            companyInfoItem.setBusinessCode(edit_business_code.getText().toString());
            companyInfoItem.setBusinessPlace(edit_customer_place.getText().toString());
            companyInfoService.insert(companyInfoItem);
        }

        Toast.makeText(getContext(), "저장되었습니다.", Toast.LENGTH_LONG).show();
    }

    /**
     * Joins the three typed parts and asks the server to check the number. Code 0000 sets
     * checkBizNo to true, a network error sets it to false, and any other reply leaves it as it
     * was.
     */
    private void fnCheckBusino() {
        String strBusino = busiNo1.getText().toString() + busiNo2.getText().toString() + busiNo3.getText().toString();
        String urlString = "https://api.service.example/checkBusino.json?busino=" + strBusino;

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, urlString, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String error = "";
                            if (response.has("resultCode")) {
                                error = response.getString("resultCode");
                            }
                            if (error.equals("0000")) {
                                checkBizNo = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                checkBizNo = false;
            }
        });
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1));
        mRequestQueue.add(jsObjRequest);
    }


    /**
     * Toggles the category panel using slot 10, the same slot onReservModeChange flips, so opening
     * either panel changes the open state the other reads next. Values CC00004101 and CC00004102
     * map to the two buttons, and each change is saved right away.
     */
    private void onCategoryCntChange() {
        final LinearLayout container = (LinearLayout) view.findViewById(R.id.container_category);
        setting[10] = !setting[10];
        changeImage(setting[10], R.id.detail9_1);
        if (!setting[10]) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);

        SettingEntity entity = settingService.selectByKey("CC00004100");
        RadioGroup group = (RadioGroup) view.findViewById(R.id.set9_1_rb_group);
        RadioButton rb_1 = (RadioButton) view.findViewById(R.id.set9_1_rb_1);
        RadioButton rb_2 = (RadioButton) view.findViewById(R.id.set9_1_rb_2);

        if (entity != null) {
            if (entity.getValue().equals("CC00004101")) {
                rb_1.setChecked(true);
            } else if (entity.getValue().equals("CC00004102")) {
                rb_2.setChecked(true);
            }
        }
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SettingEntity entity = settingService.selectByKey("CC00004100");

                if (checkedId == R.id.set9_1_rb_1) {
                    entity.setValue("CC00004101");
                } else if (checkedId == R.id.set9_1_rb_2) {
                    entity.setValue("CC00004102");
                }
                saveService.saveSetting(entity, "CC00004100");
                showToast();
            }
        });
    }

    /**
     * Asks twice before resetting: the first confirm opens a second dialog, and only its yes
     * button calls resetDatabase. Cancel and no just close their dialog.
     */
    void onClickReset() {
        AlertBuilder builder = new AlertBuilder(getActivity());
        builder.setMessage(R.string.reset_desc1);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                AlertBuilder builder = new AlertBuilder(getActivity());
                builder.setMessage(R.string.reset_desc2);
                builder.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        resetDatabase();
                    }
                });
                builder.setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }

        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The toast is created on first use with the save_complete text and the context current at
     * that time, then kept in the field for later calls.
     */
    private void showToast() {
        if (toast == null) {
            toast = Toast.makeText(getContext(), R.string.save_complete, Toast.LENGTH_LONG);
        }
        // One toast instance is reused and is not shown again while it is still visible, so quick
        // repeated saves show a single message. Since Android 11 a text toast has no view, and it
        // is simply shown again.
        if (toast.getView() == null || !toast.getView().isShown()) {
            toast.show();
        }
    }

    /**
     * Background step that returns a fixed rating of "5" without reading its parameters;
     * onPostExecute shows that value on the rating bar.
     */
    private class RatingParse extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String rating = "5";

            return rating;
        }

        @Override
        protected void onPostExecute(String rating) {
            super.onPostExecute(rating);
            try {
                if (!TextUtils.isEmpty(rating)) {
                    // The rating is rounded to one decimal by formatting and then parsed back, so
                    // "5" becomes "5.0" and the bar is set to 5.0; an empty result sets the bar to
                    // 0.
                    float parsedRating = Float.parseFloat(String.format(Locale.getDefault(), "%.1f", Double.parseDouble(rating)));
                    SettingF.this.rating.setRating(parsedRating);
                } else {
                    SettingF.this.rating.setRating(0F);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
