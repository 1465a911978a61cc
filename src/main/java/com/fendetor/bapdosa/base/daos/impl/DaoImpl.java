/*
 * Base data-access holder whose constructor fills queryHelper and databaseHelper from the
 * application component, so that component must exist before any instance is built.
 */
package com.fendetor.bapdosa.base.daos.impl;

import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.daos.DatabaseHelper;
import com.fendetor.bapdosa.base.daos.QueryHelper;

import javax.inject.Inject;

public class DaoImpl {
    @Inject public QueryHelper queryHelper;
    @Inject public DatabaseHelper databaseHelper;

    public DaoImpl() {
        PosApplication.getApplicationComponent().inject(this);
    }
}
