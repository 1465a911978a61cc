/*
 * Offers static v, i, d, w and e calls, each taking either a Context or a String tag plus a
 * message; every body is empty, so calling them writes nothing anywhere.
 */
package com.fendetor.bapdosa.base.nativeWidget;

import android.content.Context;

public class DLog {

	public static void v(Context context, String message) {
    }
	
	public static void v(String act, String message) {
    }

    public static void i(Context context, String message)
    {
    }

    public static void i(String act, String message)
    {
    }
    
    public static void d(Context context, String message)
    {
    }

    public static void d(String act, String message)
    {
    }

    public static void w(Context context, String message)
    {
    }
    
    public static void w(String act, String message)
    {
    }

    public static void e(Context context, String message)
    {
    }

	public static void e(String act, String message)
    {
    }

}
