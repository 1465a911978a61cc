/*
 * Builds the PosModel graph in three steps. Callers get a Builder from builder(), may pass a
 * ModelModule and must pass an ApplicationComponent, and build() wires one provider in initialize.
 * getPosModel then only reads that provider.
 */
package com.fendetor.bapdosa.base.di;

import com.fendetor.bapdosa.base.di.module.ModelModule;
import com.fendetor.bapdosa.base.di.module.ModelModule_ProvidesPosModelFactory;
import com.fendetor.bapdosa.base.model.PosModel;

import javax.inject.Provider;

import dagger.internal.ScopedProvider;

/**
 * Dagger component for ModelComponent: one PosModel per component, built on the first
 * getPosModel() call.
 */
public final class DaggerModelComponent implements ModelComponent {
  /**
   * Set once in initialize and never replaced, so all getPosModel calls share it.
   */
  private Provider<PosModel> providesPosModelProvider;

  private DaggerModelComponent(Builder builder) {  
    // Checked only when assertions are enabled; the constructor is private, so build() is its sole
    // caller and passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Wrapping the module's factory in ScopedProvider is what makes repeated get() calls return
    // the same PosModel; without it each call would ask the module again.
    this.providesPosModelProvider = ScopedProvider.create(ModelModule_ProvidesPosModelFactory.create(builder.modelModule));
  }

  @Override
  public PosModel getPosModel() {  
    return providesPosModelProvider.get();
  }

  public static final class Builder {
    private ModelModule modelModule;
    private ApplicationComponent applicationComponent;
  
    private Builder() {  
    }
  
    public ModelComponent build() {  
      // A missing module is filled in with a default ModelModule, while a missing
      // applicationComponent makes build fail with IllegalStateException.
      if (modelModule == null) {
        this.modelModule = new ModelModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException("applicationComponent must be set");
      }
      return new DaggerModelComponent(this);
    }
  
    public Builder modelModule(ModelModule modelModule) {  
      // Null is rejected at once with the parameter name, rather than being left for build to
      // handle.
      if (modelModule == null) {
        throw new NullPointerException("modelModule");
      }
      this.modelModule = modelModule;
      return this;
    }
  
    public Builder applicationComponent(ApplicationComponent applicationComponent) {  
      if (applicationComponent == null) {
        throw new NullPointerException("applicationComponent");
      }
      this.applicationComponent = applicationComponent;
      return this;
    }
  }
}
