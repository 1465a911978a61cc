/*
 * Creates, upgrades, resets and hands out ORMLite DAOs for one SQLite file named by NAME. On first
 * creation, onCreate builds every entity table, pre-fetches a subset of DAOs into fields, runs
 * InstallData, calls an optional OnDatabaseReady listener and sends a local broadcast. resetTables
 * drops the tables and runs that same path with the init flag set to false. onUpgrade matches the
 * stored schema version to a chain of one-step migration methods that run in ascending order up to
 * VERSION. Each public getter fills its DAO field through getDao on first use, and close nulls
 * most of those fields so the next getter call fetches them again.
 */
package com.fendetor.bapdosa.base.daos;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.model.entity.AdditionalPriceCategoryNameEntity;
import com.fendetor.bapdosa.base.model.entity.AdditionalPriceEntity;
import com.fendetor.bapdosa.base.model.entity.BeauticianEntity;
import com.fendetor.bapdosa.base.model.entity.BeforeMergeEntity;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.base.model.entity.CateEntity;
import com.fendetor.bapdosa.base.model.entity.CommonCodeEntity;
import com.fendetor.bapdosa.base.model.entity.CompanyInfoEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerNameEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerRequestEntity;
import com.fendetor.bapdosa.base.model.entity.CustomerTradeEntity;
import com.fendetor.bapdosa.base.model.entity.DelivDetail;
import com.fendetor.bapdosa.base.model.entity.DelivOrderEntity;
import com.fendetor.bapdosa.base.model.entity.DelivererEntity;
import com.fendetor.bapdosa.base.model.entity.DelivererStartMoneyEntity;
import com.fendetor.bapdosa.base.model.entity.DeliveryRecordEntity;
import com.fendetor.bapdosa.base.model.entity.DiscountWeekEntity;
import com.fendetor.bapdosa.base.model.entity.HallTableEntity;
import com.fendetor.bapdosa.base.model.entity.MemoEntity;
import com.fendetor.bapdosa.base.model.entity.MenuEntity;
import com.fendetor.bapdosa.base.model.entity.OrderServerEntity;
import com.fendetor.bapdosa.base.model.entity.PhoneNumberEntity;
import com.fendetor.bapdosa.base.model.entity.PointEntity;
import com.fendetor.bapdosa.base.model.entity.PosSalesDayEntity;
import com.fendetor.bapdosa.base.model.entity.Reserv2Entity;
import com.fendetor.bapdosa.base.model.entity.ReservOrderDetailEntity;
import com.fendetor.bapdosa.base.model.entity.ReservTableEntity;
import com.fendetor.bapdosa.base.model.entity.ReserveEntity;
import com.fendetor.bapdosa.base.model.entity.RoomPriceEntity;
import com.fendetor.bapdosa.base.model.entity.ServerEntity;
import com.fendetor.bapdosa.base.model.entity.SettingEntity;
import com.fendetor.bapdosa.base.model.entity.SisulAddPriceEntity;
import com.fendetor.bapdosa.base.model.entity.SisulConsultEntity;
import com.fendetor.bapdosa.base.model.entity.TableOrderDetail;
import com.fendetor.bapdosa.base.model.entity.TableOrderEntity;
import com.fendetor.bapdosa.base.model.entity.TicketOrderEntity;
import com.fendetor.bapdosa.base.model.entity.TimezoneSettingEntity;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Locale;

/**
 * Database helper which creates and upgrades the database and provides the DAOs for the app.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    // name of the database file
    public static final String NAME = "simplepos.db3";
    // any time you make changes to your database objects, you may have to increase the database version
    private static final int VERSION = 80;
    /**
     * Named schema versions that onUpgrade compares with oldVersion to pick where the migration
     * chain starts. VERSION_80 equals VERSION, so a database already at 80 matches no branch.
     */
    private static final int VERSION_64 = 64;
    private static final int VERSION_65 = 65;
    private static final int VERSION_66 = 66;
    private static final int VERSION_67 = 67;
    private static final int VERSION_68 = 68;
    private static final int VERSION_69 = 69;
    private static final int VERSION_70 = 70;
    private static final int VERSION_71 = 71;
    private static final int VERSION_72 = 72;
    private static final int VERSION_73 = 73;
    private static final int VERSION_74 = 74;
    private static final int VERSION_75 = 75;
    private static final int VERSION_76 = 76;
    private static final int VERSION_77 = 77;
    private static final int VERSION_78 = 78;
    private static final int VERSION_79 = 79;
    private static final int VERSION_80 = 80;

    /**
     * Cached DAOs, each keyed by a String id. They start null and are filled either by
     * createDatabase or lazily by the matching getter, which fetches again whenever the field is
     * null.
     */
    private Dao<BeforeMergeEntity, String> beforeMergeDao = null;
    private Dao<BuildingEntity, String> buildingVOStringDao = null;
    private Dao<CateEntity, String> cateVOStringDao = null;
    private Dao<CommonCodeEntity, String> commonCodeVOStringDao = null;
    private Dao<CustomerRequestEntity, String> customerRequestVOStringDao = null;
    private Dao<CustomerTradeEntity, String> customerTradeVOStringDao = null;
    private Dao<CustomerEntity, String> customerVOStringDao = null;
    private Dao<DelivererEntity, String> delivererVOStringDao = null;
    private Dao<DelivererStartMoneyEntity, String> delivererStartMoneyVOStringDao = null;
    private Dao<DeliveryRecordEntity, String> deliveryRecordVOStringDao = null;
    private Dao<DelivOrderEntity, String> delivOrderVOStringDao = null;
    private Dao<MemoEntity, String> memoVOStringDao = null;
    private Dao<MenuEntity, String> menuVOStringDao = null;
    private Dao<HallTableEntity, String> orderTableVOStringDao = null;
    private Dao<PointEntity, String> pointVOStringDao = null;
    private Dao<PosSalesDayEntity, String> posSalesDayVOStringDao = null;
    private Dao<ReserveEntity, String> reserveVOStringDao = null;
    private Dao<Reserv2Entity, String> reserve2VOStringDao = null;
    private Dao<SettingEntity, String> settingVOStringDao = null;
    private Dao<TableOrderEntity, String> tableOrderVOStringDao = null;
    private Dao<TimezoneSettingEntity, String> timezoneSettingVOStringDao = null;
    private Dao<CustomerNameEntity, String> customerNameVOStringDao = null;
    private Dao<DiscountWeekEntity, String> discountWeekEntityDao = null;
    private Dao<ReservOrderDetailEntity, String> reserveOrderVOStringDao = null;
    private Dao<ReservTableEntity, String> reserveTableVOStringDao = null;
    private Dao<ServerEntity, String> serverVOStringDao = null;
    private Dao<BeauticianEntity, String> beauticianVOStringDao = null;

    /**
     * More cached DAOs, filled the same two ways as the fields above.
     */
    private Dao<TableOrderDetail, String> tableOrderDetailVOs = null;
    private Dao<DelivDetail, String> delivDetailVOs = null;
    private Dao<PhoneNumberEntity, String> phoneNumberVOs = null;
    private Dao<RoomPriceEntity, String> roomEntityStringDao = null;
    private Dao<AdditionalPriceCategoryNameEntity, String> additionalPriceCategoryNameDao = null;
    private Dao<CompanyInfoEntity, String> companyInfoDao = null;

    /**
     * Optional listener. Only the two-argument constructor sets it; when it is null,
     * createDatabase skips the callback.
     */
    private OnDatabaseReady onDatabaseReady;

    /**
     * Needed by createDatabase to reach LocalBroadcastManager for the reset broadcast.
     */
    private final Context context;

    /**
     * Passes NAME, no cursor factory and VERSION to the open helper, which compares VERSION with
     * the version stored in the file to choose between onCreate and onUpgrade when the database is
     * first opened.
     */
    public DatabaseHelper(Context context) {
        super(context, NAME, null, VERSION);
        this.context = context;
    }

    /**
     * Same as the one-argument constructor, but also registers a listener that createDatabase
     * calls after the install data has run.
     */
    public DatabaseHelper(Context context, OnDatabaseReady onDatabaseReady) {
        super(context, NAME, null, VERSION);
        this.onDatabaseReady = onDatabaseReady;
        this.context = context;
    }

    /**
     * This is called when the database is first created. Usually you should call createTable statements here to create
     * the tables that will store your data.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        // The true flag marks this as the first creation, as opposed to resetTables, which passes
        // false; the flag is only forwarded to InstallData.
        createDatabase(connectionSource, true);
    }

    /**
     * Builds all entity tables, fetches a subset of DAOs, runs InstallData, then notifies the
     * listener and broadcasts, in that order. Every step shares one try block, so the first
     * SQLException skips everything after it, including the callback and broadcast. The exception
     * is only printed, so callers return normally.
     */
    private void createDatabase(ConnectionSource connectionSource, boolean isInit) {
        try {
            
            // createTableIfNotExists skips a table that already exists, so running this on a file
            // where some tables remain does not throw for those tables.
            TableUtils.createTableIfNotExists(connectionSource, BeforeMergeEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, BuildingEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CateEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CommonCodeEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CustomerRequestEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CustomerTradeEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CustomerEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, DelivererEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, DelivererStartMoneyEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, DeliveryRecordEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, DelivOrderEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, MemoEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, MenuEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, TableOrderDetail.class);
            TableUtils.createTableIfNotExists(connectionSource, DelivDetail.class);
            TableUtils.createTableIfNotExists(connectionSource, HallTableEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, PointEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, PhoneNumberEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, PosSalesDayEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, ReserveEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, SettingEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, TableOrderEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, TimezoneSettingEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CustomerNameEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, DiscountWeekEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, Reserv2Entity.class);
            TableUtils.createTableIfNotExists(connectionSource, ServerEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, BeauticianEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, ReservOrderDetailEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, ReservTableEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, RoomPriceEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, OrderServerEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, SisulAddPriceEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, SisulConsultEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, AdditionalPriceEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, AdditionalPriceCategoryNameEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, CompanyInfoEntity.class);
            

            // getDao only runs after the tables above exist. ORMLite's DaoManager caches one DAO
            // per class, so later getDao calls for the same class return the same object.
            beforeMergeDao = getDao(BeforeMergeEntity.class);

            
            // Only some DAO fields are pre-fetched here; the rest stay null until their getter is
            // first called.
            buildingVOStringDao = getDao(BuildingEntity.class);
            cateVOStringDao = getDao(CateEntity.class);
            commonCodeVOStringDao = getDao(CommonCodeEntity.class);
            customerRequestVOStringDao = getDao(CustomerRequestEntity.class);
            customerTradeVOStringDao = getDao(CustomerTradeEntity.class);
            customerVOStringDao = getDao(CustomerEntity.class);
            delivererVOStringDao = getDao(DelivererEntity.class);
            delivererStartMoneyVOStringDao = getDao(DelivererStartMoneyEntity.class);
            deliveryRecordVOStringDao = getDao(DeliveryRecordEntity.class);
            delivOrderVOStringDao = getDao(DelivOrderEntity.class);
            memoVOStringDao = getDao(MemoEntity.class);
            menuVOStringDao = getDao(MenuEntity.class);
            orderTableVOStringDao = getDao(HallTableEntity.class);
            pointVOStringDao = getDao(PointEntity.class);
            phoneNumberVOs = getDao(PhoneNumberEntity.class);
            posSalesDayVOStringDao = getDao(PosSalesDayEntity.class);
            reserveVOStringDao = getDao(ReserveEntity.class);
            settingVOStringDao = getDao(SettingEntity.class);
            tableOrderVOStringDao = getDao(TableOrderEntity.class);
            timezoneSettingVOStringDao = getDao(TimezoneSettingEntity.class);
            customerNameVOStringDao = getDao(CustomerNameEntity.class);

            // Detail-row and company-info DAOs, fetched the same way.
            tableOrderDetailVOs = getDao(TableOrderDetail.class);
            delivDetailVOs = getDao(DelivDetail.class);
            companyInfoDao = getDao(CompanyInfoEntity.class);

            // init database with some data (if we need database initial values)
            InstallData installData = new InstallData(null, isInit);
            // Runs only after the tables are created. isInit is true when called from onCreate and
            // false when called from resetTables.
            installData.onDatabaseReady();

            // The callback runs after InstallData has finished, so listeners see the tables and
            // any install data already in place.
            if (onDatabaseReady != null)
                onDatabaseReady.onDatabaseReady();

            // Sent on both the first-creation path and the reset path. LocalBroadcastManager
            // delivers the action string only to receivers registered in this process.
            Intent intent = new Intent("CUSTOM_EVENT_RESET_DB");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (SQLException e) {
            // Any failure in the try stops the later steps; it is printed and not rethrown.
            e.printStackTrace();
        }
    }

    /**
     * Drops five tables and recreates them from the current entity classes, so every row in them
     * is lost. dropTable with true ignores errors such as a missing table. A failure while
     * creating still skips the creations that follow it.
     */
    private void db64To66(ConnectionSource connectionSource) {
        try {
            TableUtils.dropTable(connectionSource, Reserv2Entity.class, true);
            TableUtils.dropTable(connectionSource, ServerEntity.class, true);
            TableUtils.dropTable(connectionSource, BeauticianEntity.class, true);
            TableUtils.dropTable(connectionSource, ReservOrderDetailEntity.class, true);
            TableUtils.dropTable(connectionSource, ReservTableEntity.class, true);
            TableUtils.createTableIfNotExists(connectionSource, Reserv2Entity.class);
            TableUtils.createTableIfNotExists(connectionSource, ServerEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, BeauticianEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, ReservOrderDetailEntity.class);
            TableUtils.createTableIfNotExists(connectionSource, ReservTableEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds columns with raw ALTER TABLE statements. String.format only inserts the table name.
     * Each statement has its own try, so one rejected statement, for example a column that already
     * exists, does not stop the next.
     */
    private void db66to67(SQLiteDatabase database) {
        // orderdetail
        try {
            // Existing orderdetail rows get isCooked = 0 through the column default.
            database.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD isCooked INTEGER DEFAULT 0", "orderdetail"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // servingId
        try {
            // No default is given, so existing tableOrder rows get NULL for serving_id.
            database.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD serving_id TEXT", "tableOrder"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one column, then changes data: it sets editable to 1 on category rows whose menuType is
     * DrinkMenu.
     */
    private void db67To68(SQLiteDatabase database) {
        // isServing
        try {
            // Existing orderdetail rows read isServing as 0.
            database.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD isServing INTEGER DEFAULT 0", "orderdetail"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Runs after the column step and in its own try, so a failure here does not undo the
            // new isServing column.
            database.execSQL("Update category SET editable = 1 WHERE menuType = 'DrinkMenu'");
        } catch (Exception e) {
            Toast.makeText(PosApplication.getInst().getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG);
            e.printStackTrace();
        }
    }

    /**
     * Adds two flag columns to two different tables; each defaults to 0 for existing rows.
     */
    private void db68To69(SQLiteDatabase database) {
        // together
        try {
            database.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD together INTEGER DEFAULT 0", "tableOrder"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // isRepairing
        try {
            // This one targets the orderTable table rather than tableOrder.
            database.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD isRepairing INTEGER DEFAULT 0", "orderTable"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds two counters to customerTrade. Existing rows start at 0, and a failure of one ALTER
     * does not block the other.
     */
    private void db69To70(SQLiteDatabase database) {
        try {
            database.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD totalSales INTEGER DEFAULT 0", "customerTrade"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD totalPoint INTEGER DEFAULT 0", "customerTrade"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds six columns across menu, orderdetail, deliveryOrder and tableOrder, each in its own try
     * so the rest still run if one is rejected.
     */
    private void db70To71(SQLiteDatabase database) {
        try {
            database.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD isForTable INTEGER DEFAULT 0", "menu"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // No default, so existing menu rows get NULL for tableId; isForTable, added just
            // before, defaults to 0.
            database.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD tableId TEXT", "menu"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The same column name is added to two tables, orderdetail here and deliveryOrder
            // next, defaulting to NULL.
            database.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD roombiPriceId TEXT DEFAULT NULL", "orderdetail"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD roombiPriceId TEXT DEFAULT NULL", "deliveryOrder"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // SQLite gives the declared type int INTEGER affinity, like the INTEGER columns
            // elsewhere; existing rows get 0.
            database.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD roombiMenuType int DEFAULT 0", "tableOrder"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD roombiMenuType int DEFAULT 0", "orderdetail"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates two new tables. createTableIfNotExists leaves any existing table and its rows
     * untouched.
     */
    private void db71To72(ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, RoomPriceEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.createTableIfNotExists(connectionSource, OrderServerEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates three tables, then adds two columns. Every step has its own try, so a table that
     * fails does not stop the column additions.
     */
    private void db72To73(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, AdditionalPriceEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.createTableIfNotExists(connectionSource, SisulConsultEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.createTableIfNotExists(connectionSource, SisulAddPriceEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD sisulDesc TEXT DEFAULT NULL", "orderdetail"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD email TEXT DEFAULT NULL", "customer"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats the two column additions of db72To73. When the chain started at 72 or lower, both
     * methods run back to back, so SQLite rejects these duplicate columns and each catch prints
     * the error. When the chain started at 73, only this method adds them.
     */
    private void db73To74(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            database.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD sisulDesc TEXT DEFAULT NULL", "orderdetail"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            database.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD email TEXT DEFAULT NULL", "customer"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a customer column, creates the price-category table, then seeds four rows into it. The
     * inserts are outside any try and run even if the table step above failed.
     */
    private void db74To75(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Existing customer rows get the column default for sex.
            database.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD sex TEXT DEFAULT W", "customer"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            TableUtils.createTableIfNotExists(connectionSource, AdditionalPriceCategoryNameEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // default additional price categories, sorted from 1
        String names[] = {"기장추가", "디자이너", "약품추가", "기타"};
        // One ContentValues object is reused; each pass overwrites the same three keys, so every
        // insert carries only the current row's values. SQLiteDatabase.insert returns -1 on
        // failure instead of throwing.
        ContentValues values = new ContentValues();
        // sortId is i + 1, so the four names get sort ids 1, 2, 3 and 4 in array order. Each row
        // gets its own id from SecurityUtils.getUniqueId.
        for (int i = 0; i < names.length; i++) {
            values.put("addPriceCategoryName_id", SecurityUtils.getUniqueId());
            values.put("name", names[i]);
            values.put("sortId", i + 1);
            database.insert("addPriceCategoryName", null, values);
        }
    }

    /**
     * The default of 1 means existing menu rows read isSendKitchen as 1 once the column is added.
     */
    private void db75To76(SQLiteDatabase database) {
        try {
            database.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD isSendKitchen INTEGER DEFAULT 1", "menu"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a nullable text column to reservation2; existing rows get NULL.
     */
    private void db76To77(SQLiteDatabase database) {
        try {
            database.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD memoContent TEXT", "reservation2"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the price-category table if it does not exist yet, but inserts no default rows; the
     * four seed rows come only from db74To75.
     */
    private void db77To78(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, AdditionalPriceCategoryNameEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the company-info table; an existing table is left as it is.
     */
    private void db78To79(ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, CompanyInfoEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Last step in every chain. It adds summaryMode to tableOrder with 0 for existing rows,
     * bringing the schema to VERSION 80.
     */
    private void db79o80(SQLiteDatabase database) {
        try {
            database.execSQL(String.format(Locale.getDefault(), "ALTER TABLE %s ADD summaryMode INTEGER DEFAULT 0", "tableOrder"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is called when your application is upgraded and it has a higher version number. This allows you to adjust
     * the various data to match the new version number.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only oldVersion picks the branch, and each branch runs every later step in ascending
        // order. Example: oldVersion 77 runs db77To78, db78To79 and db79o80. Any oldVersion of 65
        // or lower takes this first branch and runs all fifteen steps, starting by dropping and
        // recreating five tables. An oldVersion of 80 or higher matches no branch and changes
        // nothing.
        if (oldVersion <= VERSION_65) {
            db64To66(connectionSource);
            db66to67(database);
            db67To68(database);
            db68To69(database);
            db69To70(database);
            db70To71(database);
            db71To72(connectionSource);
            db72To73(database, connectionSource);
            db73To74(database, connectionSource);
            db74To75(database, connectionSource);
            db75To76(database);
            db76To77(database);
            db77To78(database, connectionSource);
            db78To79(connectionSource);
            db79o80(database);
        } else if (oldVersion == VERSION_66) {
            db66to67(database);
            db67To68(database);
            db68To69(database);
            db69To70(database);
            db70To71(database);
            db71To72(connectionSource);
            db72To73(database, connectionSource);
            db73To74(database, connectionSource);
            db74To75(database, connectionSource);
            db75To76(database);
            db76To77(database);
            db77To78(database, connectionSource);
            db78To79(connectionSource);
            db79o80(database);
        } else if (oldVersion == VERSION_67) {
            db67To68(database);
            db68To69(database);
            db69To70(database);
            db70To71(database);
            db71To72(connectionSource);
            db72To73(database, connectionSource);
            db73To74(database, connectionSource);
            db74To75(database, connectionSource);
            db75To76(database);
            db76To77(database);
            db77To78(database, connectionSource);
            db78To79(connectionSource);
            db79o80(database);
        } else if (oldVersion == VERSION_68) {
            db68To69(database);
            db69To70(database);
            db70To71(database);
            db71To72(connectionSource);
            db72To73(database, connectionSource);
            db73To74(database, connectionSource);
            db74To75(database, connectionSource);
            db75To76(database);
            db76To77(database);
            db77To78(database, connectionSource);
            db78To79(connectionSource);
            db79o80(database);
        } else if (oldVersion == VERSION_69) {
            db69To70(database);
            db70To71(database);
            db71To72(connectionSource);
            db72To73(database, connectionSource);
            db73To74(database, connectionSource);
            db74To75(database, connectionSource);
            db75To76(database);
            db76To77(database);
            db77To78(database, connectionSource);
            db78To79(connectionSource);
            db79o80(database);
        } else if (oldVersion == VERSION_70) {
            db70To71(database);
            db71To72(connectionSource);
            db72To73(database, connectionSource);
            db73To74(database, connectionSource);
            db74To75(database, connectionSource);
            db75To76(database);
            db76To77(database);
            db77To78(database, connectionSource);
            db78To79(connectionSource);
            db79o80(database);
        } else if (oldVersion == VERSION_71) {
            db71To72(connectionSource);
            db72To73(database, connectionSource);
            db73To74(database, connectionSource);
            db74To75(database, connectionSource);
            db75To76(database);
            db76To77(database);
            db77To78(database, connectionSource);
            db78To79(connectionSource);
            db79o80(database);
        } else if (oldVersion == VERSION_72) {
            db72To73(database, connectionSource);
            db73To74(database, connectionSource);
            db74To75(database, connectionSource);
            db75To76(database);
            db76To77(database);
            db77To78(database, connectionSource);
            db78To79(connectionSource);
            db79o80(database);
        } else if (oldVersion == VERSION_73) {
            db73To74(database, connectionSource);
            db74To75(database, connectionSource);
            db75To76(database);
            db76To77(database);
            db77To78(database, connectionSource);
            db78To79(connectionSource);
            db79o80(database);
        } else if (oldVersion == VERSION_74) {
            db74To75(database, connectionSource);
            db75To76(database);
            db76To77(database);
            db77To78(database, connectionSource);
            db78To79(connectionSource);
            db79o80(database);
        } else if (oldVersion == VERSION_75) {
            db75To76(database);
            db76To77(database);
            db77To78(database, connectionSource);
            db78To79(connectionSource);
            db79o80(database);
        } else if (oldVersion == VERSION_76) {
            db76To77(database);
            db77To78(database, connectionSource);
            db78To79(connectionSource);
            db79o80(database);
        } else if (oldVersion == VERSION_77) {
            db77To78(database, connectionSource);
            db78To79(connectionSource);
            db79o80(database);
        } else if (oldVersion == VERSION_78) {
            db78To79(connectionSource);
            db79o80(database);
        } else if (oldVersion == VERSION_79) {
            db79o80(database);
        }
    }

    /**
     * Closes the helper first, then nulls most cached DAO fields. Those getters then call getDao
     * again on next use; the other fields keep their DAOs.
     */
    @Override
    public void close() {
        super.close();
        beforeMergeDao = null;
        buildingVOStringDao = null;
        cateVOStringDao = null;
        commonCodeVOStringDao = null;
        customerRequestVOStringDao = null;
        customerTradeVOStringDao = null;
        customerVOStringDao = null;
        delivererVOStringDao = null;
        delivererStartMoneyVOStringDao = null;
        deliveryRecordVOStringDao = null;
        delivOrderVOStringDao = null;
        memoVOStringDao = null;
        menuVOStringDao = null;
        orderTableVOStringDao = null;
        pointVOStringDao = null;
        phoneNumberVOs = null;
        posSalesDayVOStringDao = null;
        reserveVOStringDao = null;
        reserve2VOStringDao = null;
        settingVOStringDao = null;
        tableOrderVOStringDao = null;
        timezoneSettingVOStringDao = null;
        customerNameVOStringDao = null;
        tableOrderDetailVOs = null;
        delivDetailVOs = null;
        roomEntityStringDao = null;
        additionalPriceCategoryNameDao = null;
        companyInfoDao = null;
    }

    /**
     * Drops the tables through the helper's own connection source, then rebuilds them through
     * createDatabase with isInit false. A reset therefore also reruns InstallData, calls the
     * listener and sends CUSTOM_EVENT_RESET_DB.
     */
    public void resetTables() {
        dropTables(getConnectionSource());
        createDatabase(getConnectionSource(), false);
    }

    /**
     * Drops each listed table. The true flag makes dropTable ignore errors such as a missing
     * table. Any other SQLException ends the whole try, so later tables stay, and it is printed,
     * not thrown.
     */
    public void dropTables(ConnectionSource connectionSource) {
        try {
            TableUtils.dropTable(connectionSource, BeforeMergeEntity.class, true);
            TableUtils.dropTable(connectionSource, BuildingEntity.class, true);
            TableUtils.dropTable(connectionSource, CateEntity.class, true);
            TableUtils.dropTable(connectionSource, CommonCodeEntity.class, true);
            TableUtils.dropTable(connectionSource, CustomerRequestEntity.class, true);
            TableUtils.dropTable(connectionSource, CustomerTradeEntity.class, true);
            TableUtils.dropTable(connectionSource, CustomerEntity.class, true);
            TableUtils.dropTable(connectionSource, DelivererEntity.class, true);
            TableUtils.dropTable(connectionSource, DelivererStartMoneyEntity.class, true);
            TableUtils.dropTable(connectionSource, DeliveryRecordEntity.class, true);
            TableUtils.dropTable(connectionSource, DelivOrderEntity.class, true);
            TableUtils.dropTable(connectionSource, MemoEntity.class, true);
            TableUtils.dropTable(connectionSource, MenuEntity.class, true);
            TableUtils.dropTable(connectionSource, TableOrderDetail.class, true);
            TableUtils.dropTable(connectionSource, DelivDetail.class, true);
            TableUtils.dropTable(connectionSource, HallTableEntity.class, true);
            TableUtils.dropTable(connectionSource, PointEntity.class, true);
            TableUtils.dropTable(connectionSource, PosSalesDayEntity.class, true);
            TableUtils.dropTable(connectionSource, PhoneNumberEntity.class, true);
            TableUtils.dropTable(connectionSource, ReserveEntity.class, true);
            TableUtils.dropTable(connectionSource, Reserv2Entity.class, true);
            TableUtils.dropTable(connectionSource, SettingEntity.class, true);
            TableUtils.dropTable(connectionSource, TableOrderEntity.class, true);
            TableUtils.dropTable(connectionSource, TimezoneSettingEntity.class, true);
            TableUtils.dropTable(connectionSource, TicketOrderEntity.class, true);
            TableUtils.dropTable(connectionSource, CustomerNameEntity.class, true);
            TableUtils.dropTable(connectionSource, DiscountWeekEntity.class, true);
            TableUtils.dropTable(connectionSource, ReservOrderDetailEntity.class, true);
            TableUtils.dropTable(connectionSource, ReservTableEntity.class, true);
            TableUtils.dropTable(connectionSource, ServerEntity.class, true);
            TableUtils.dropTable(connectionSource, BeauticianEntity.class, true);
            TableUtils.dropTable(connectionSource, AdditionalPriceCategoryNameEntity.class, true);
            TableUtils.dropTable(connectionSource, CompanyInfoEntity.class, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }

}

    /**
     * Callback interface whose single method createDatabase calls once the tables and install data
     * are in place.
     */
    public interface OnDatabaseReady {
        void onDatabaseReady();
    }

    /**
     * Every getter follows this pattern: fetch through getDao only while the field is null, then
     * cache it. If getDao throws, the exception is printed and null is returned, and the next call
     * tries again. createDatabase runs only on first creation or reset, so on an ordinary open
     * this getter makes the first fetch.
     */
    public Dao<BeforeMergeEntity, String> getBeforeMergeDao() {
        if (beforeMergeDao == null) {
            try {
                beforeMergeDao = getDao(BeforeMergeEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return beforeMergeDao;
    }

    /**
     * Pre-fetched by createDatabase, and otherwise fetched on first call the same way.
     */
    public Dao<BuildingEntity, String> getBuildingVOStringDao() {
        if (buildingVOStringDao == null) {
            try {
                buildingVOStringDao = getDao(BuildingEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return buildingVOStringDao;
    }

    /**
     * Same lazy fetch-and-cache as getBeforeMergeDao; also pre-fetched by createDatabase.
     */
    public Dao<CateEntity, String> getCateVOStringDao() {
        if (cateVOStringDao == null) {
            try {
                cateVOStringDao = getDao(CateEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return cateVOStringDao;
    }

    /**
     * Same lazy fetch-and-cache pattern; returns null if getDao fails.
     */
    public Dao<CommonCodeEntity, String> getCommonCodeVOStringDao() {
        if (commonCodeVOStringDao == null) {
            try {
                commonCodeVOStringDao = getDao(CommonCodeEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return commonCodeVOStringDao;
    }

    /**
     * Same lazy fetch-and-cache pattern; pre-fetched by createDatabase.
     */
    public Dao<CustomerRequestEntity, String> getCustomerRequestVOStringDao() {
        if (customerRequestVOStringDao == null) {
            try {
                customerRequestVOStringDao = getDao(CustomerRequestEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return customerRequestVOStringDao;
    }

    /**
     * Same pattern for the customerTrade DAO, whose totals columns come from db69To70.
     */
    public Dao<CustomerTradeEntity, String> getCustomerTradeVOStringDao() {
        if (customerTradeVOStringDao == null) {
            try {
                customerTradeVOStringDao = getDao(CustomerTradeEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return customerTradeVOStringDao;
    }

    /**
     * Same pattern; the customer table gains email and sex through db72To73 and db74To75.
     */
    public Dao<CustomerEntity, String> getCustomerVOStringDao() {
        if (customerVOStringDao == null) {
            try {
                customerVOStringDao = getDao(CustomerEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return customerVOStringDao;
    }

    /**
     * Same lazy fetch-and-cache pattern; pre-fetched by createDatabase.
     */
    public Dao<DelivererEntity, String> getDelivererVOStringDao() {
        if (delivererVOStringDao == null) {
            try {
                delivererVOStringDao = getDao(DelivererEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return delivererVOStringDao;
    }

    /**
     * Same lazy fetch-and-cache pattern; pre-fetched by createDatabase.
     */
    public Dao<DelivererStartMoneyEntity, String> getDelivererStartMoneyVOStringDao() {
        if (delivererStartMoneyVOStringDao == null) {
            try {
                delivererStartMoneyVOStringDao = getDao(DelivererStartMoneyEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return delivererStartMoneyVOStringDao;
    }

    /**
     * Same lazy fetch-and-cache pattern; pre-fetched by createDatabase.
     */
    public Dao<DeliveryRecordEntity, String> getDeliveryRecordVOStringDao() {
        if (deliveryRecordVOStringDao == null) {
            try {
                deliveryRecordVOStringDao = getDao(DeliveryRecordEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return deliveryRecordVOStringDao;
    }

    /**
     * Same pattern for the delivery-order DAO, whose table gains roombiPriceId in db70To71.
     */
    public Dao<DelivOrderEntity, String> getDelivOrderVOStringDao() {
        if (delivOrderVOStringDao == null) {
            try {
                delivOrderVOStringDao = getDao(DelivOrderEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return delivOrderVOStringDao;
    }

    /**
     * Same lazy fetch-and-cache pattern; pre-fetched by createDatabase.
     */
    public Dao<MemoEntity, String> getMemoVOStringDao() {
        if (memoVOStringDao == null) {
            try {
                memoVOStringDao = getDao(MemoEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return memoVOStringDao;
    }

    /**
     * Same pattern for the menu DAO, whose table gains columns in db70To71 and db75To76.
     */
    public Dao<MenuEntity, String> getMenuVOStringDao() {
        if (menuVOStringDao == null) {
            try {
                menuVOStringDao = getDao(MenuEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return menuVOStringDao;
    }

    /**
     * The field name says order table, but it holds the DAO for HallTableEntity; it is filled the
     * same lazy way.
     */
    public Dao<HallTableEntity, String> getOrderTableVOStringDao() {
        if (orderTableVOStringDao == null) {
            try {
                orderTableVOStringDao = getDao(HallTableEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return orderTableVOStringDao;
    }

    /**
     * Same lazy fetch-and-cache pattern; pre-fetched by createDatabase.
     */
    public Dao<PointEntity, String> getPointVOStringDao() {
        if (pointVOStringDao == null) {
            try {
                pointVOStringDao = getDao(PointEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return pointVOStringDao;
    }

    /**
     * Same lazy fetch-and-cache pattern; pre-fetched by createDatabase.
     */
    public Dao<PosSalesDayEntity, String> getPosSalesDayVOStringDao() {
        if (posSalesDayVOStringDao == null) {
            try {
                posSalesDayVOStringDao = getDao(PosSalesDayEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return posSalesDayVOStringDao;
    }

    /**
     * Same lazy fetch-and-cache pattern; pre-fetched by createDatabase.
     */
    public Dao<ReserveEntity, String> getReserveVOStringDao() {
        if (reserveVOStringDao == null) {
            try {
                reserveVOStringDao = getDao(ReserveEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return reserveVOStringDao;
    }

    /**
     * Not pre-fetched by createDatabase, so the first call always runs getDao for Reserv2Entity.
     */
    public Dao<Reserv2Entity, String> getReserve2VOStringDao() {
        if (reserve2VOStringDao == null) {
            try {
                reserve2VOStringDao = getDao(Reserv2Entity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return reserve2VOStringDao;
    }

    /**
     * Not pre-fetched by createDatabase; the first call fetches the ReservTableEntity DAO and
     * caches it.
     */
    public Dao<ReservTableEntity, String> getReserveTableVOStringDao() {
        if (reserveTableVOStringDao == null) {
            try {
                reserveTableVOStringDao = getDao(ReservTableEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return reserveTableVOStringDao;
    }

    /**
     * Returns the ReservOrderDetailEntity DAO; it is not pre-fetched, so the first call fetches
     * it.
     */
    public Dao<ReservOrderDetailEntity, String> getReserveOrderVOStringDao() {
        if (reserveOrderVOStringDao == null) {
            try {
                reserveOrderVOStringDao = getDao(ReservOrderDetailEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return reserveOrderVOStringDao;
    }

    /**
     * Not pre-fetched by createDatabase; fetched and cached on first call.
     */
    public Dao<ServerEntity, String> getServerVOStringDao() {
        if (serverVOStringDao == null) {
            try {
                serverVOStringDao = getDao(ServerEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return serverVOStringDao;
    }

    /**
     * Uses a field declared just below; Java allows a member to be used before its declaration. It
     * is fetched on first call, since createDatabase does not pre-fetch it.
     */
    public Dao<OrderServerEntity, String> getOrderServerVOStringDao() {
        if (orderServerVOStringDao == null) {
            try {
                orderServerVOStringDao = getDao(OrderServerEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return orderServerVOStringDao;
    }

    /**
     * Backing field for getOrderServerVOStringDao; it starts null and is filled only by that
     * getter.
     */
    private Dao<OrderServerEntity, String> orderServerVOStringDao = null;

    /**
     * Not pre-fetched by createDatabase; fetched and cached on first call.
     */
    public Dao<BeauticianEntity, String> getBeauticianVOStringDao() {
        if (beauticianVOStringDao == null) {
            try {
                beauticianVOStringDao = getDao(BeauticianEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return beauticianVOStringDao;
    }

    /**
     * Same lazy fetch-and-cache pattern; pre-fetched by createDatabase.
     */
    public Dao<SettingEntity, String> getSettingVOStringDao() {
        if (settingVOStringDao == null) {
            try {
                settingVOStringDao = getDao(SettingEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return settingVOStringDao;
    }

    /**
     * Same pattern for the tableOrder DAO, whose table gains several columns across the
     * migrations, ending with summaryMode.
     */
    public Dao<TableOrderEntity, String> getTableOrderVOStringDao() {
        if (tableOrderVOStringDao == null) {
            try {
                tableOrderVOStringDao = getDao(TableOrderEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return tableOrderVOStringDao;
    }

    /**
     * Same lazy fetch-and-cache pattern; pre-fetched by createDatabase.
     */
    public Dao<TimezoneSettingEntity, String> getTimezoneSettingVOStringDao() {
        if (timezoneSettingVOStringDao == null) {
            try {
                timezoneSettingVOStringDao = getDao(TimezoneSettingEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return timezoneSettingVOStringDao;
    }

    /**
     * Not pre-fetched by createDatabase; the first call fetches the DiscountWeekEntity DAO.
     */
    public Dao<DiscountWeekEntity, String> getDiscountWeekDao() {
        if (discountWeekEntityDao == null) {
            try {
                discountWeekEntityDao = getDao(DiscountWeekEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return discountWeekEntityDao;
    }

    /**
     * Same lazy fetch-and-cache pattern; pre-fetched by createDatabase.
     */
    public Dao<CustomerNameEntity, String> getCustomerNameVOStringDao() {
        if (customerNameVOStringDao == null) {
            try {
                customerNameVOStringDao = getDao(CustomerNameEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return customerNameVOStringDao;
    }

    /**
     * Same lazy fetch-and-cache pattern for the TableOrderDetail DAO; pre-fetched by
     * createDatabase.
     */
    public Dao<TableOrderDetail, String> getTableOrderDetailVOs() {
        if (tableOrderDetailVOs == null) {
            try {
                tableOrderDetailVOs = getDao(TableOrderDetail.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return tableOrderDetailVOs;
    }

    /**
     * Same lazy fetch-and-cache pattern for the DelivDetail DAO; pre-fetched by createDatabase.
     */
    public Dao<DelivDetail, String> getDelivDetailVOs() {
        if (delivDetailVOs == null) {
            try {
                delivDetailVOs = getDao(DelivDetail.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return delivDetailVOs;
    }

    /**
     * Same lazy fetch-and-cache pattern; pre-fetched by createDatabase.
     */
    public Dao<PhoneNumberEntity, String> getPhoneNumberVOs() {
        if (phoneNumberVOs == null) {
            try {
                phoneNumberVOs = getDao(PhoneNumberEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return phoneNumberVOs;
    }

    /**
     * Returns the RoomPriceEntity DAO, whose table db71To72 creates; not pre-fetched, so the first
     * call fetches it.
     */
    public Dao<RoomPriceEntity, String> getRoomEntityStringDao() {
        if (roomEntityStringDao == null) {
            try {
                roomEntityStringDao = getDao(RoomPriceEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return roomEntityStringDao;
    }

    /**
     * Field and getter sit together here; the field starts null and is filled only by the getter
     * below.
     */
    private Dao<SisulAddPriceEntity, String> sisulAddPriceDao = null;
    public Dao<SisulAddPriceEntity, String> getSisulAddPriceStringDao() {
        if (sisulAddPriceDao == null) {
            try {
                sisulAddPriceDao = getDao(SisulAddPriceEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return sisulAddPriceDao;
    }

    /**
     * Lazily filled DAO for the table created in db72To73; null until the first successful getter
     * call.
     */
    private Dao<SisulConsultEntity, String> sisulConsultDao = null;
    public Dao<SisulConsultEntity, String> getSisulConsultDao() {
        if (sisulConsultDao == null) {
            try {
                sisulConsultDao = getDao(SisulConsultEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return sisulConsultDao;
    }

    /**
     * Lazily filled DAO for the table created in db72To73; the getter returns null while getDao
     * keeps failing.
     */
    private Dao<AdditionalPriceEntity, String> additionalPriceDao = null;
    public Dao<AdditionalPriceEntity, String> getAdditionalPriceDao() {
        if (additionalPriceDao == null) {
            try {
                additionalPriceDao = getDao(AdditionalPriceEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return additionalPriceDao;
    }

    /**
     * Not pre-fetched by createDatabase; fetched on first call for the table created and seeded in
     * db74To75.
     */
    public Dao<AdditionalPriceCategoryNameEntity, String> getAdditionalPriceCategoryNameDao() {
        if (additionalPriceCategoryNameDao == null) {
            try {
                additionalPriceCategoryNameDao = getDao(AdditionalPriceCategoryNameEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return additionalPriceCategoryNameDao;
    }

    /**
     * Pre-fetched by createDatabase and otherwise fetched on first call; the table comes from
     * db78To79 on upgraded databases.
     */
    public Dao<CompanyInfoEntity, String> getCompanyInfoDao() {
        if (companyInfoDao == null) {
            try {
                companyInfoDao = getDao(CompanyInfoEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return companyInfoDao;
    }
}
