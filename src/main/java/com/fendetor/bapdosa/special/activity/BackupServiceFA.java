/*
 * Lets a member, identified by a phone number passed in the launch intent, back up the local
 * category and menu tables to a remote service and restore one of the listed backups. On create it
 * fetches the member's backups with a Volley request and shows them in a list where one row can be
 * selected. Upload asks for a memo, turns every category and menu into one JSON object with
 * "categories" and "menus" arrays, posts it, and reloads the list on success. Download asks for
 * confirmation, parses the selected backup into entities and replaces both tables in one SQLite
 * transaction. Writing and reading use the same JSON field names, so the two paths must change
 * together.
 */
package com.fendetor.bapdosa.special.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fendetor.bapdosa.R;
import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.activity.BaseFA;
import com.fendetor.bapdosa.base.daos.DatabaseHelper;
import com.fendetor.bapdosa.base.di.ApplicationComponent;
import com.fendetor.bapdosa.base.dialog.BaseDialogF;
import com.fendetor.bapdosa.base.model.BackupMenuVo;
import com.fendetor.bapdosa.base.model.entity.CateEntity;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.services.CategoryService;
import com.fendetor.bapdosa.base.services.MenuService;
import com.fendetor.bapdosa.base.utils.JsonDataRequest;
import com.fendetor.bapdosa.base.utils.Utils;
import com.fendetor.bapdosa.base.widget.AlertBuilder;
import com.fendetor.bapdosa.special.adapter.MenuBackupAdapter;
import com.fendetor.bapdosa.special.dialog.BackupMenuFD;
import com.j256.ormlite.table.TableUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackupServiceFA extends BaseFA {
    @Inject
    CategoryService categoryService;

    @Inject
    MenuService menuService;

    /**
     * Taken from the component in injectActivity rather than field-injected. It supplies both the
     * raw writable database used for the transaction and the ORMLite connection source used to
     * recreate the tables.
     */
    private DatabaseHelper databaseHelper;

    /**
     * Holds the BackupMenuVo rows from the last list response and remembers the selected position,
     * which is the only input onDownloadStart uses to choose a backup.
     */
    private MenuBackupAdapter adapter;
    private ListView listView;

    /**
     * Sent as the member identity in both the list request and the upload body. If the extra
     * exists but holds null, it becomes an empty string.
     */
    private String phoneNumber;

    /**
     * "categories" and "menus" are written by getMenuJson and read back by onDownloadStart. The
     * remaining keys are read only from list entries in reloadList.
     */
    private String KEY_CATEGORIES = "categories";
    private String KEY_MENUS = "menus";
    private String KEY_BACKUP_DATE = "backupdate";
    private String KEY_MEMO = "memo";
    private String KEY_TYPE = "type";
    private String KEY_TOTAL_COUNT = "totalcount";
    private String KEY_BACKUP_MENU_ID = "backupmenuid";

    @Override
    protected void bindView() {}

    @Override
    protected void injectActivity(ApplicationComponent component) {
        databaseHelper = component.getDatabaseHelper();
        // The database helper is captured before inject runs, and neither step depends on the
        // other.
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_service_fa);

        Intent intent = getIntent();
        // Without the member extra there is nothing to query, so the activity closes before it
        // sets up the list or sends any request.
        if((intent == null) || !intent.hasExtra("back_service_member")) {
            finish();
            return;
        }

        phoneNumber = intent.getExtras().getString("back_service_member", "");

        adapter = new MenuBackupAdapter();

        listView = (ListView)findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click only records the selection and redraws the rows so it shows; nothing is
                // restored until download is confirmed.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }
        });

        View btn = findViewById(R.id.btn_upload);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the memo confirm callback does work, starting the upload. The OK and cancel
                // handlers below do nothing.
                BackupMenuFD dialog = new BackupMenuFD();
                dialog.setTitle("간단 메모 입력");
                dialog.setInputType(InputType.TYPE_CLASS_TEXT);
                dialog.setOnBackupMenuFDListener(new BackupMenuFD.OnBackupMenuFDListener() {
                    @Override
                    public void onConfirmMenuBackup(String memo) {
                        uploadMenu(memo);
                    }
                });
                dialog.setOnDialogClickListener(new BaseDialogF.OnDialogClickListener() {
                    @Override
                    public void onClickOk() {
                        // DO NOTHING
                    }

                    @Override
                    public void onClickCancel() {
                        // DO NOTHING
                    }
                });
                dialog.show(getSupportFragmentManager().beginTransaction(), "dialog");
            }
        });

        btn = findViewById(R.id.btn_download);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDownload();
            }
        });

        // Sends the first list request. The list stays empty until the response arrives
        // asynchronously.
        reloadList();
    }

    private void onClickDownload() {
        // Restoring drops every local category and menu, so the work only runs when the user
        // answers yes.
        AlertBuilder builder = new AlertBuilder(this);
        builder.setMessage(R.string.warning_remove_all_menus);
        builder.setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onDownloadStart();
                dialog.dismiss();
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

    /**
     * Returns silently when there is no valid selection or the chosen backup has no parsed menu
     * JSON. Every entity is built from JSON before the database is touched. Because the strict
     * getters throw JSONException on a missing key or wrong type, a malformed backup aborts in the
     * catch with the tables unchanged.
     */
    private void onDownloadStart() {
        // The database is opened here, but the transaction starts only after parsing succeeds.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        int pos = adapter.getSelectedPosition();
        // Guards against no selection, or a position at or past the item count after the list was
        // reloaded with fewer rows.
        if((pos < 0) || (pos >= adapter.getCount())) {
            return;
        }

        BackupMenuVo vo = adapter.getItem(adapter.getSelectedPosition());
        if((vo == null) || (vo.getMenu() == null)) {
            return;
        }

        JSONObject json = vo.getMenu();
        try {
            JSONArray menuJsonArr = json.getJSONArray(KEY_MENUS);
            JSONArray cateJsonArr = json.getJSONArray(KEY_CATEGORIES);

            int categoryCount = cateJsonArr.length();
            int menuCount = menuJsonArr.length();

            List<CateEntity> categoryList = new ArrayList<CateEntity>();
            List<MenuEntity> menuList = new ArrayList<MenuEntity>();

            // Each field is read with throwing getters, so one bad category stops the whole
            // restore before anything is written.
            for(int i = 0; i < categoryCount; i++) {
                CateEntity cate = new CateEntity();

                JSONObject cateJson = cateJsonArr.getJSONObject(i);

                cate.setId(cateJson.getString("category_id"));
                cate.setName(cateJson.getString("name"));
                cate.setSortOrder(cateJson.getInt("sortOrder"));
                cate.setEtc(cateJson.getBoolean("etc"));
                cate.setEditable(cateJson.getBoolean("editable"));
                cate.setService(cateJson.getBoolean("service"));
                // The stored menuType string must be one that getMenuTypeFromString accepts, since
                // getMenuJson writes whatever getMenuType returns.
                cate.setMenuType(CateEntity.getMenuTypeFromString(cateJson.getString("menuType")));
                // Dates are parsed with the same pattern that getMenuJson writes them with, so a
                // backup made by this screen round-trips.
                cate.setCreationDate(Utils.getDateByDateFormat(cateJson.getString("creationDate"), "yyyy-MM-dd HH:mm:ss"));
                cate.setDeleted(cateJson.getBoolean("deleted"));
                cate.setModificationDate(Utils.getDateByDateFormat(cateJson.getString("modificationDate"), "yyyy-MM-dd HH:mm:ss"));
                cate.setSyncDate(Utils.getDateByDateFormat(cateJson.getString("syncDate"), "yyyy-MM-dd HH:mm:ss"));

                categoryList.add(cate);
            }

            // Menus are parsed the same way, and any missing or mistyped field aborts the restore
            // before the database is touched.
            for(int i = 0; i < menuCount; i++) {
                MenuEntity menu = new MenuEntity();

                JSONObject menuJson = menuJsonArr.getJSONObject(i);

                menu.setId(menuJson.getString("menu_id"));
                menu.setCategoryId(menuJson.getString("cate_id"));
                menu.setName(menuJson.getString("name"));
                menu.setSortOrder(menuJson.getInt("sortOrder"));
                menu.setStorePrice(menuJson.getInt("storePrice"));
                menu.setDeliveryPrice(menuJson.getInt("deliveryPrice"));
                menu.setTakeoutPrice(menuJson.getInt("takeoutPrice"));
                menu.setStorePoint(menuJson.getInt("storePoint"));
                menu.setDeliveryPoint(menuJson.getInt("deliveryPoint"));
                menu.setTakeoutPoint(menuJson.getInt("takeoutPoint"));
                menu.setStoreDiscount(menuJson.getInt("storeDiscount"));
                menu.setDeliveryDiscount(menuJson.getInt("deliveryDiscount"));
                menu.setTakeoutDiscount(menuJson.getInt("takeoutDiscount"));
                menu.setIsHidden(menuJson.getBoolean("isHidden"));
                menu.setForTable(menuJson.getBoolean("isForTable"));
                menu.setTableId(menuJson.getString("tableId"));
                menu.setCreationDate(Utils.getDateByDateFormat(menuJson.getString("creationDate"), "yyyy-MM-dd HH:mm:ss"));
                menu.setDeleted(menuJson.getBoolean("deleted"));
                menu.setModificationDate(Utils.getDateByDateFormat(menuJson.getString("modificationDate"), "yyyy-MM-dd HH:mm:ss"));
                menu.setSyncDate(Utils.getDateByDateFormat(menuJson.getString("syncDate"), "yyyy-MM-dd HH:mm:ss"));

                menuList.add(menu);
            }

            // If anything below throws, the catch ends the transaction without marking it
            // successful, so the dropped tables are rolled back.
            db.beginTransaction();

            // Replace the local category and menu tables with the selected backup
            db.execSQL("DROP TABLE IF EXISTS category");
            db.execSQL("DROP TABLE IF EXISTS menu");

            // The tables are recreated from the current entity classes after the drop, so the
            // schema matches today's entities rather than whatever existed before.
            TableUtils.createTableIfNotExists(databaseHelper.getConnectionSource(), CateEntity.class);
            TableUtils.createTableIfNotExists(databaseHelper.getConnectionSource(), MenuEntity.class);

            // Categories are written first so that the category objects exist before menus are
            // linked to them.
            categoryService.restore(categoryList);

            // Maps category id to restored entity. If two categories share an id, the later one
            // wins.
            Map<String, CateEntity> categoryMap = new HashMap<>();
            for(CateEntity category : categoryList) {
                categoryMap.put(category.getId(), category);
            }

            // Menus whose restore key matches no category keep their category reference unset but
            // are still restored.
            for(MenuEntity menu : menuList) {
                String key = menu.getCategoryIdForRestore();

                if (categoryMap.containsKey(key)) {
                    menu.setCate(categoryMap.get(key));
                }
            }

            menuService.restore(menuList);

            // The restore is committed only after both restores succeed; endTransaction then
            // applies the changes.
            db.setTransactionSuccessful();
            db.endTransaction();

            Toast.makeText(this, "적용이 완료되었습니다.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // An exception thrown while parsing happens before beginTransaction. Calling
            // endTransaction with no open transaction would throw an IllegalStateException, so the
            // call is guarded.
            if(db.inTransaction()) {
                db.endTransaction();
            }
            e.printStackTrace();
        }
    }

    /**
     * Posts the phone number as a JSON body; JSONObject.quote escapes it so it stays a valid
     * string literal. On result code "0000" the adapter's rows are replaced. On any other code the
     * server's message is shown. Missing fields in an entry default to an empty string or 0.
     */
    private void reloadList() {
        JsonDataRequest request = new JsonDataRequest("https://pos-backup.example/backup/getMenuList.json", "{\"phoneNumber\":" + JSONObject.quote(phoneNumber) + "}", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);

                    // A response without resultCode becomes "", so it falls into the error branch
                    // and shows the resultMessage, if there is one.
                    String resultCode = json.has("resultCode") ? json.getString("resultCode") : "";

                    if(resultCode.equals("0000")) {
                        JSONArray jsonArr = null;
                        if(json.has("list")) {
                            jsonArr = json.getJSONArray("list");
                        }

                        List<BackupMenuVo> list = new ArrayList<BackupMenuVo>();

                        // If "list" is absent, the empty list below still replaces the adapter's
                        // items, so the list is cleared.
                        if(jsonArr != null) {
                            for(int i = 0; i < jsonArr.length(); i++) {
                                JSONObject backupJson = jsonArr.getJSONObject(i);

                                String strDate = backupJson.has(KEY_BACKUP_DATE) ? backupJson.getString(KEY_BACKUP_DATE) : "";
                                String memo = backupJson.has(KEY_MEMO) ? backupJson.getString(KEY_MEMO) : "";
                                String type = backupJson.has(KEY_TYPE) ? backupJson.getString(KEY_TYPE) : "";
                                int count = backupJson.has(KEY_TOTAL_COUNT) ? backupJson.getInt(KEY_TOTAL_COUNT) : 0;
                                int id = backupJson.has(KEY_BACKUP_MENU_ID) ? backupJson.getInt(KEY_BACKUP_MENU_ID) : 0;

                                SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
                                // If any entry's date fails to parse, for example an empty string
                                // when the key is missing, ParseException reaches the outer catch.
                                // The adapter is then left as it was for the whole response.
                                Date backupDate = sdf.parse(strDate);

                                BackupMenuVo backupMenu = new BackupMenuVo();
                                backupMenu.setBackupDate(backupDate);
                                backupMenu.setBackupMenuId(id);
                                backupMenu.setMemo(memo);
                                backupMenu.setType(type);
                                backupMenu.setTotalCount(count);

                                // "menu" holds the backup as JSON text. If it is missing or
                                // unparseable, the menu stays unset and the row is still listed,
                                // but onDownloadStart will refuse to restore it.
                                try {
                                    String json_string = backupJson.has("menu") ? backupJson.getString("menu") : "";
                                    JSONObject menuJson = new JSONObject(json_string);

                                    backupMenu.setMenu(menuJson);
                                } catch (JSONException ex) {
                                }

                                list.add(backupMenu);
                            }
                        }

                        // Replaces every row with the freshly parsed list and redraws.
                        adapter.setItems(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        String resultMessage = json.has("resultMessage") ? json.getString("resultMessage") : "";
                        Toast.makeText(BackupServiceFA.this, resultMessage, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley failures, such as network errors or HTTP error statuses, only show the
                // error's message; the list is not changed.
                Toast.makeText(BackupServiceFA.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        RequestQueue queue = PosApplication.getRequestQueue();
        queue.add(request);
    }


    /**
     * Reads every category and menu the services return and serializes each into its own array
     * under the shared keys. Any exception is printed and null is returned, which uploadMenu
     * reports to the user as error E001.
     */
    private JSONObject getMenuJson() {
        try {
            List<CateEntity> categoryList = categoryService.selectAll();
            List<MenuEntity> menuList = menuService.selectAllList();

            JSONArray categoryArr = new JSONArray();
            JSONArray menuArr = new JSONArray();

            JSONObject json = new JSONObject();

            for(CateEntity category : categoryList) {
                JSONObject categoryJson = new JSONObject();

                // These field names must match what onDownloadStart reads, because restore uses
                // strict getters that throw on any missing name.
                categoryJson.put("category_id", category.getId());
                categoryJson.put("name", category.getName());
                categoryJson.put("sortOrder", category.getSortOrder());
                categoryJson.put("etc", category.isEtc());
                categoryJson.put("editable", category.getEditable());
                categoryJson.put("service", category.getService());
                categoryJson.put("menuType", category.getMenuType());
                // Dates use the same pattern that restore parses.
                categoryJson.put("creationDate", Utils.getStringFromDate("yyyy-MM-dd HH:mm:ss", category.getCreationDate()));
                categoryJson.put("deleted", category.getDeleted());
                categoryJson.put("modificationDate", Utils.getStringFromDate("yyyy-MM-dd HH:mm:ss", category.getModificationDate()));
                categoryJson.put("syncDate", Utils.getStringFromDate("yyyy-MM-dd HH:mm:ss", category.getSyncDate()));

                categoryArr.put(categoryJson);
            }

            for(MenuEntity menu : menuList) {
                JSONObject menuJson = new JSONObject();

                // "cate_id" is read back by restore and set with setCategoryId.
                menuJson.put("menu_id", menu.getId());
                menuJson.put("cate_id", menu.getCategoryId());
                menuJson.put("name", menu.getName());
                menuJson.put("sortOrder", menu.getSortOrder());
                menuJson.put("storePrice", menu.getStorePrice());
                menuJson.put("deliveryPrice", menu.getDeliveryPrice());
                menuJson.put("takeoutPrice", menu.getTakeoutPrice());
                menuJson.put("storePoint", menu.getStorePoint());
                menuJson.put("deliveryPoint", menu.getDeliveryPoint());
                menuJson.put("takeoutPoint", menu.getTakeoutPoint());
                menuJson.put("storeDiscount", menu.getStoreDiscount());
                menuJson.put("deliveryDiscount", menu.getDeliveryDiscount());
                menuJson.put("takeoutDiscount", menu.getTakeoutDiscount());
                menuJson.put("isHidden", menu.getIsHidden());
                menuJson.put("isForTable", menu.isForTable());
                menuJson.put("tableId", menu.getTableId());
                menuJson.put("creationDate", Utils.getStringFromDate("yyyy-MM-dd HH:mm:ss", menu.getCreationDate()));
                menuJson.put("deleted", menu.getDeleted());
                menuJson.put("modificationDate", Utils.getStringFromDate("yyyy-MM-dd HH:mm:ss", menu.getModificationDate()));
                menuJson.put("syncDate", Utils.getStringFromDate("yyyy-MM-dd HH:mm:ss", menu.getSyncDate()));

                menuArr.put(menuJson);
            }

            // These are the two arrays that onDownloadStart requires. An empty table still
            // produces an empty array, so restoring it clears that table.
            json.put(KEY_CATEGORIES, categoryArr);
            json.put(KEY_MENUS, menuArr);

            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Wraps the serialized menus with the member's phone number, the memo and the application type
     * name, and posts the result. A JSONException while building the body is only printed, and no
     * request is sent.
     */
    void uploadMenu(String memo) {
        try {
            JSONObject menuJson = getMenuJson();

            if(menuJson == null) {
                Toast.makeText(this, "메뉴 백업에 실패하였습니다. 관리자에게 문의 바랍니다.(E001) ", Toast.LENGTH_LONG).show();
                return;
            }

            JSONObject json = new JSONObject();

            json.put("phoneNumber", phoneNumber);
            json.put("memo", memo);
            // The type sent here comes back as each backup's "type" field in the list response.
            json.put(KEY_TYPE, PosApplication.getTypeName());
            // The menu is nested as an object here, while reloadList reads "menu" as a string and
            // parses it again.
            json.put("menu", menuJson);


            JsonDataRequest request = new JsonDataRequest("https://pos-backup.example/backup/regMenu.json", json.toString(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject json = new JSONObject(response);

                        String resultCode = json.has("resultCode") ? json.getString("resultCode") : "";

                        if (resultCode.equals("0000")) {
                            Toast.makeText(BackupServiceFA.this, "메뉴 업로드에 성공하였습니다.", Toast.LENGTH_LONG).show();

                            // Reloads the list so the new backup appears without the user doing
                            // anything.
                            reloadList();
                        } else {
                            String resultMessage = json.has("resultMessage") ? json.getString("resultMessage") : "";
                            Toast.makeText(BackupServiceFA.this, resultMessage, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or HTTP failure leaves local data untouched and only shows the
                    // error message.
                    Toast.makeText(BackupServiceFA.this, error.getMessage(), Toast.LENGTH_LONG).show();
                }
            });

            RequestQueue queue = PosApplication.getRequestQueue();
            queue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateSetting() {

    }

    @Override
    public void onClickLeftHome() {
        // Delegates the left home action to the base activity's handler.
        onLeftHomePressed();
    }
}
