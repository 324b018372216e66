/*
 * Adapts GLSurfaceView's renderer callbacks to a RenderListener. Surface creation is ignored, a
 * size change passes on the new width and height, and each draw request becomes one onFrame call,
 * all on the GL thread.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL2JNIView's renderer: hands each frame and size change to the view's RenderListener.
 */
final class ListenerRenderer
	implements android.opengl.GLSurfaceView.Renderer
{
	final RenderListener listener;

	ListenerRenderer(RenderListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height)
	{
		this.listener.onSizeChanged(width, height);
	}

	@Override
	public final void onDrawFrame(GL10 gl)
	{
		this.listener.onFrame();
	}
}
