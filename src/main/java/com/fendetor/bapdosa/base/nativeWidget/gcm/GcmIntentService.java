/*
 * Empty class that declares no members and extends only Object.
 */
package com.fendetor.bapdosa.base.nativeWidget.gcm;

public class GcmIntentService {
}
