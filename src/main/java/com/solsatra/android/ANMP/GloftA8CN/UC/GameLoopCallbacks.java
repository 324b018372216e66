/*
 * Forwards render-loop events to the native library: each frame steps it, size changes resize it,
 * and window focus reports a state change.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.app.ActivityManager;
import android.content.Context;

final class GameLoopCallbacks
	implements RenderListener
{
	ActivityManager.MemoryInfo memoryInfo = null;
	ActivityManager activityManager = null;

	public GameLoopCallbacks()
	{
		this.memoryInfo = new ActivityManager.MemoryInfo();
		this.activityManager = (ActivityManager)Game.getActivityContext().getSystemService(Context.ACTIVITY_SERVICE);
	}

	@Override
	public final void onFrame()
	{
	    GL2JNILib.step();

	    if (Game.gameState == 0) {
	        Game.getActivityContext().resetAndCheckInstaller();
    	}
  	}

	@Override
	public final void onIdle() {}

	@Override
	public final void onSizeChanged(int width, int height)
	{
		Game.cachedWidth = width;
		Game.cachedHeight = height;

		// The larger side always goes first: 720x1280 becomes resize(1280, 720), while the cached
		// values keep the raw order.
		if(width < height)
			GL2JNILib.resize(height, width);
		else
			GL2JNILib.resize(width, height);
	}

	@Override
	public final void onWindowFocus() {
		// A pending resume flag absorbs one focus event and is cleared instead of notifying native
		// code.
		if(!Game.resumeNeeded) {
			GL2JNILib.stateChanged(true);
		} else {
			Game.resumeNeeded = false;
		}
	}
}
