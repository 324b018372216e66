package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.content.Context;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * The game view: an ES 2 surface whose main context comes with the engine's extra shared
 * contexts (ExtraContextFactory), and whose renderer drives a RenderListener.
 */
public class GL2JNIView extends GLSurfaceView
{
	static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
	static final int[] pbufferAttribs = { EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE };

	EGL10 egl;
	EGLDisplay eglDisplay;
	EGLSurface eglSurface;
	EGLContext[] eglContexts;
	EGLSurface[] eglSurfaces;
	final RenderListener listener;

	public GL2JNIView(Context context, RenderListener listener)
	{
		super(context);
		this.listener = listener;
		setEGLContextClientVersion(2);
		setEGLConfigChooser(new ComponentSizeChooser(this, 5, 6, 5, 0, 16, 0));
		setEGLContextFactory(new ExtraContextFactory(this));
		setEGLWindowSurfaceFactory(new WindowSurfaceFactory(this));
		setRenderer(new ListenerRenderer(listener));
	}

	/**
	 * True when EGL reports no error.
	 */
	static boolean checkEglError(String prompt, EGL10 egl)
	{
		int error = egl.eglGetError();
		if (error != EGL10.EGL_SUCCESS)
		{
			Log.e("GL2JNIView", String.format("%s: EGL error: 0x%x", prompt, error));
			return false;
		}
		return true;
	}

	public void queueStateChange(Runnable sender)
	{
		queueEvent(sender);
	}

	public void pauseView()
	{
		onPause();
	}

	public void resumeView()
	{
		onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus)
		{
			queueEvent(new WindowFocusTask(this.listener));
		}
	}
}
