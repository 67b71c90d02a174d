/*
 * Robolectric tests that SignatureVerifier.checkSignature posts a delayed task on the main looper
 * when the app's package reports a certificate, and posts nothing when it reports no signatures.
 */
package com.lorvatix.rqj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void foreignCertificateSchedulesExit() {
        PackageInfo info = new PackageInfo();
        info.packageName = context.getPackageName();
        info.signatures = new Signature[] {new Signature("0123abcd")};
        // Registers the package info under the app's own name, so PackageManager returns this
        // signature when the verifier looks itself up.
        shadowOf(context.getPackageManager()).installPackage(info);
        SignatureVerifier.checkSignature(context);
        // Delay is the next queued task's uptime minus now; the assertion accepts anything from
        // 2000 to 6000 ms.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue(delay >= 2000 && delay <= 6000);
    }

    @Test
    public void noSignaturesSchedulesNothing() {
        SignatureVerifier.checkSignature(context);
        // A zero next-task time means the main looper queue is empty.
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
    }
}
