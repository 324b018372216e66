package com.solsatra.android.ANMP.GloftA8CN.UC;

/**
 * What GL2JNIView's renderer drives; each call comes on the GL thread.
 */
public abstract interface RenderListener
{
	public abstract void onFrame();

	public abstract void onIdle();

	public abstract void onSizeChanged(int width, int height);

	public abstract void onWindowFocus();
}
