/*
 * Receives the native opening result and posts the matching UI step to the activity's thread.
 * State 3 shows the exit dialog, 0 starts the opening and any other state shows a user-info error
 * dialog; errCode is not used.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty.SDKController;

final class OpeningFinishCallback implements SDKController.NativeOpeningCallback {
	public final void onFinish(int state, int errCode) {
		if(state == 3) {
			GameChina.activity.runOnUiThread(new ExitDialogRunnable(this));
		} else if(state != 0){
			GameChina.activity.runOnUiThread(new UserInfoErrorDialog(this));
		} else {
            GameChina.activity.runOnUiThread(new OpeningStarter(this));
		}
	}
}
