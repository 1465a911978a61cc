/*
 * One entry of a sisulja list, holding the display name and the primary-key id as a String, each
 * set through its setter.
 */
package com.fendetor.bapdosa.base.model;

public class SisuljaListVo {
    String sisuljaName; //이름
    String sisulja_id; //pk

    public String getSisuljaName() {
        return sisuljaName;
    }

    public void setSisuljaName(String sisuljaName) {
        this.sisuljaName = sisuljaName;
    }

    public String getSisulja_id() {
        return sisulja_id;
    }

    public void setSisulja_id(String sisulja_id) {
        this.sisulja_id = sisulja_id;
    }
}
