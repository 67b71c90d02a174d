package com.lorvatix.rqj;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureVerifier {

    // Exits the app after a random delay of 2-6 seconds if the signing certificate's hash does not match the expected one.
    public static void checkSignature(final Context context) {
        Signature[] signatures = null;
        // If the package lookup throws, signatures stays null and no exit is scheduled.
        try {
            signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        } catch (Exception ignored) {
        }

        if (signatures != null && signatures[0] != null) {
            String certificate = signatures[0].toCharsString();
            // Only the first signature is checked, using String.hashCode of its character form
            // rather than a cryptographic digest.
            if (certificate != null && certificate.hashCode() != Integer.valueOf("386333006")) {
                // The main-looper handler lets callers on any thread schedule the exit.
                Handler handler = new Handler(Looper.getMainLooper());
                int interval = new Random().nextInt(5) + 2;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, interval * 1000);
            }
        }

    }
}
