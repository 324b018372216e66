package com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty;

import android.app.Activity;

/**
 * Base of the game activity on the third-party side.
 */
public class ThirdpartyActivity extends Activity {
}
