/*
 * Holds one backup entry as a plain mutable object: an id, backup date, memo, type, the menu
 * content as a JSON object and a total count. Each is read and written through a getter/setter
 * pair with no validation or derived values.
 */
package com.fendetor.bapdosa.base.model;

import java.util.Date;

import org.json.JSONObject;

public class BackupMenuVo {
    /**
     * Fields have package access, so code in this package can reach them without the accessors.
     * The ints start at 0 and the references at null until set.
     */
    int backupmenuid;
    Date backupdate;
    String memo;
    String type;
    JSONObject menu;
    int totalcount;


    public Date getBackupDate() {
        return backupdate;
    }

    public void setBackupDate(Date backupdate) {
        this.backupdate = backupdate;
    }

    public String getMemo() {
        return memo;

    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String    getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public JSONObject getMenu() {
        return menu;
    }

    /**
     * Stores the JSONObject reference as given, so later edits to that object show through
     * getMenu.
     */
    public void setMenu(JSONObject menu) {
        this.menu = menu;
    }

    public int getTotalCount() {
        return totalcount;
    }

    public void setTotalCount(int totalcount) {
        this.totalcount = totalcount;
    }


    public int getBackupMenuId() {
        return backupmenuid;
    }

    public void setBackupMenuId(int menuid) {
        this.backupmenuid = menuid;
    }


}
