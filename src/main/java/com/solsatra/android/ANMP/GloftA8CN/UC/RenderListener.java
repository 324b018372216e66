package com.solsatra.android.ANMP.GloftA8CN.UC;

/**
 * What GL2JNIView's renderer drives; each call comes on the GL thread.
 */
public interface RenderListener
{
	void onFrame();

	void onIdle();

	void onSizeChanged(int width, int height);

	void onWindowFocus();
}
