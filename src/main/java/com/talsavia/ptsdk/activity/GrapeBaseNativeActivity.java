package com.talsavia.ptsdk.activity;

import android.app.Activity;

/**
 * Base class of the SDK's native screens. It extends Activity: the screens call only Activity members,
 * and NativeActivity can't be created under Robolectric, the host here.
 */
public class GrapeBaseNativeActivity extends Activity {
}
