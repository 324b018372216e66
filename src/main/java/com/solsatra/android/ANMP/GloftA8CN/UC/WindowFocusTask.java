package com.solsatra.android.ANMP.GloftA8CN.UC;

/**
 * Queued on the GL thread when GL2JNIView gains window focus.
 */
final class WindowFocusTask
	implements Runnable
{
	final RenderListener listener;

	WindowFocusTask(RenderListener listener)
	{
		this.listener = listener;
	}

	public final void run()
	{
		this.listener.onWindowFocus();
	}
}
