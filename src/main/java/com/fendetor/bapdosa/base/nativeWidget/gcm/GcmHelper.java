/*
 * Empty class with no fields, constructors or methods beyond Object's.
 */
package com.fendetor.bapdosa.base.nativeWidget.gcm;

public class GcmHelper {
}
