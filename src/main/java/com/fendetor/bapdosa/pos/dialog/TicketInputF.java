/*
 * Declares an empty public class in the dialog package, with no members.
 */
package com.fendetor.bapdosa.pos.dialog;

public class TicketInputF
{
}
