package com.fendetor.bapdosa;

import android.os.Looper;

import com.fendetor.standin.ServiceStandIn;

import org.junit.rules.ExternalResource;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test rule: runs the shop's web services stand-in (stubs/com/fendetor/standin) on 127.0.0.1:80
 * and :443 for one test. The surefire argLine points the app's *.example hosts at it
 * (-Djdk.net.hosts.file) and trusts its certificate (-Djavax.net.ssl.trustStore).
 */
public class ServiceStandInRule extends ExternalResource {

    /**
     * Set in before(); null outside a test.
     */
    private ServiceStandIn standIn;

    @Override
    protected void before() throws Throwable {
        // Resolved against the working directory, so tests must run from the project root.
        standIn = new ServiceStandIn(Paths.get("stubs/com/fendetor/standin"));
        standIn.start(ServiceStandIn.HTTP_PORT, ServiceStandIn.HTTPS_PORT);
    }

    @Override
    protected void after() {
        // JUnit calls after() even when the test fails, freeing the ports.
        standIn.stop();
    }

    public ServiceStandIn get() {
        return standIn;
    }

    /**
     * Runs the main looper, where Volley delivers its answers, until the condition holds
     * (at most 10 s).
     */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // 200 rounds with a 50 ms sleep give the 10 s limit.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        // A last check after the loop; if it still fails, the message names what was awaited.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }
}
