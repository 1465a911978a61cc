package com.fendetor.bapdosa.base.di.module;

import com.fendetor.bapdosa.base.di.scope.PerActivity;
import com.fendetor.bapdosa.base.model.PosModel;

import dagger.Provides;

/**
 * Dagger module for the business model the screens share.
 */
@dagger.Module
public class ModelModule {

    /**
     * Scoped: a PerActivity component builds one PosModel and hands the same one to every
     * injection.
     */
    @Provides
    @PerActivity
    public PosModel providesPosModel() {
        return new PosModel();
    }
}
