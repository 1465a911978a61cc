package com.fendetor.bapdosa.base.di.scope;

import java.lang.annotation.Retention;

import javax.inject.Scope;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Scope of a component that lives as long as the screen (or process) that builds it.
 */
@Scope
@Retention(RUNTIME)
public @interface PerActivity {
}
