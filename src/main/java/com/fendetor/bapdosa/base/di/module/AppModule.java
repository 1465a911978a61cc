/*
 * Supplies app-wide objects to the dependency graph from the one PosApplication given at
 * construction. The preference manager and the database helper are each built on that
 * application's context. @Singleton on each binding asks a scoped component to share one instance.
 */
package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.daos.DatabaseHelper;
import com.fendetor.bapdosa.base.daos.MyPreferenceManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AppModule {

    PosApplication application;

    public AppModule(PosApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    PosApplication providesApplication() {
        return application;
    }

    @Provides
    @Singleton
    MyPreferenceManager providesMyPreferenceManager() {
        return new MyPreferenceManager(application.getApplicationContext());
    }

    @Provides
    @Singleton
    public DatabaseHelper providesDatabaseHelper() {
        return new DatabaseHelper(application.getApplicationContext());
    }
}
