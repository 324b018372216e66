package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.os.Bundle;

import com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty.ThirdpartyActivity;

// Activity on top of the third-party activity that also takes care of loading the native library
public class ChinaActivity extends ThirdpartyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.loadLibrary("asphalt8");
		GameChina.init(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		GameChina.nativePause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameChina.nativeResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
