/*
 * Builds a per-activity Dagger graph that hands out PosModel, adding ModelModule on top of the
 * application component it depends on for shared bindings.
 */
package com.fendetor.bapdosa.base.di;

import com.fendetor.bapdosa.base.PosApplication;
import com.fendetor.bapdosa.base.di.module.ModelModule;
import com.fendetor.bapdosa.base.di.scope.PerActivity;
import com.fendetor.bapdosa.base.model.PosModel;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ModelModule.class)
public interface ModelComponent {

    // model
    PosModel getPosModel();

    final class Initializer {
        private Initializer(){}

        /**
         * Reads the application component from PosApplication, so that component must already
         * exist; each call yields a new graph with its own PerActivity-scoped instances.
         */
        public static ModelComponent init() {
            return DaggerModelComponent.builder().applicationComponent(PosApplication.getApplicationComponent())
                    .modelModule(new ModelModule()).build();
        }
    }
}
