/*
 * Declares an empty interface with no methods or constants.
 */
package com.fendetor.bapdosa.base.interfaces;

public interface CommonCode {
}
