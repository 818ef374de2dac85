package com.quaronix.taxi.sun.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The QR scanner screen, started by IntentIntegrator; the scan comes back to the caller's
 * onActivityResult.
 */
public class SmallQRCaptureActivity extends CaptureActivity {
}
