package com.solsatra.android.ANMP.GloftA8CN.UC;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public abstract interface WindowSurfaceFactory2 extends android.opengl.GLSurfaceView.EGLWindowSurfaceFactory
{
	public abstract EGLSurface createWindowSurface(EGL10 paramEGL10, EGLDisplay paramEGLDisplay, EGLConfig paramEGLConfig, Object paramObject);

	/**
	 * Receives a surface from createWindowSurface. WindowSurfaceFactory also clears the view's
	 * references to it.
	 */
	public abstract void destroyWindowSurface(EGL10 paramEGL10, EGLDisplay paramEGLDisplay, EGLSurface paramEGLSurface);

	/**
	 * Android's name for destroyWindowSurface.
	 */
	public default void destroySurface(EGL10 egl, EGLDisplay eglDisplay, EGLSurface eglSurface)
	{
		destroyWindowSurface(egl, eglDisplay, eglSurface);
	}
}
