/*
 * Stand-in for the ad SDK's web view screen, which is not available here: a plain activity with
 * nothing to load.
 */
package com.waps;

import android.app.Activity;

public class OffersWebView extends Activity {
}
