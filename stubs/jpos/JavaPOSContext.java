// Stand-in for jpos.JavaPOSContext, an addition of the printer SDK's JavaPOS package (not in the
// served org.javapos:javapos). ConnectivityManager reads the Android Context for the Bluetooth, USB
// and Wi-Fi Direct transports from it with getInstance().getContext(); jpos.POSPrinter(Context) sets
// it.
package jpos;

import android.content.Context;

/**
 * Holds the application Context the device transports work with.
 */
public class JavaPOSContext {

    private static final JavaPOSContext instance = new JavaPOSContext();

    private Context context;

    private JavaPOSContext() {
    }

    public static JavaPOSContext getInstance() {
        return instance;
    }

    public synchronized Context getContext() {
        return context;
    }

    public synchronized void setContext(Context context) {
        this.context = context;
    }
}
