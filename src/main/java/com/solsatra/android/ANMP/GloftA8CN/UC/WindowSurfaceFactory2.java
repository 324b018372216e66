/*
 * Extends Android's EGLWindowSurfaceFactory with a destroyWindowSurface method. Implementers
 * supply creation and destroyWindowSurface, and the default method meets the platform's destroy
 * call by forwarding to it.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public interface WindowSurfaceFactory2 extends android.opengl.GLSurfaceView.EGLWindowSurfaceFactory
{
	EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow);

	void destroyWindowSurface(EGL10 egl, EGLDisplay display, EGLSurface surface);

	/**
	 * Android's name for destroyWindowSurface.
	 */
	default void destroySurface(EGL10 egl, EGLDisplay eglDisplay, EGLSurface eglSurface)
	{
		destroyWindowSurface(egl, eglDisplay, eglSurface);
	}
}
