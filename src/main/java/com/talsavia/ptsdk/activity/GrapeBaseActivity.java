package com.talsavia.ptsdk.activity;

import android.app.Activity;

/**
 * Base class of the SDK's screens.
 */
public class GrapeBaseActivity extends Activity {
}
