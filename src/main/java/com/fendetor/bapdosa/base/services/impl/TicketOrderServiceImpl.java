/*
 * Declares an empty class with no fields or methods.
 */
package com.fendetor.bapdosa.base.services.impl;

public class TicketOrderServiceImpl {
}
