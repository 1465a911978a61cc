package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.services.CancelService;
import com.fendetor.bapdosa.base.services.SaveService;
import com.fendetor.bapdosa.base.services.impl.CancelServiceImpl;
import com.fendetor.bapdosa.base.services.impl.SaveServiceImpl;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger module for the services that write or undo several tables in one transaction.
 */
@dagger.Module
public class ServiceModule {

    /**
     * Singleton: the component holding this module builds each service once, and every injection
     * gets that same instance.
     */
    @Provides
    @Singleton
    public SaveService providesSaveService() {
        return new SaveServiceImpl();
    }

    @Provides
    @Singleton
    public CancelService providesCancelService() {
        return new CancelServiceImpl();
    }
}
