/*
 * Creates a window surface for the given native window with no extra attributes, and destroys it
 * on request. Unlike WindowSurfaceFactory, it keeps no reference to the surface and changes no
 * view state.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

final class DefaultWindowSurfaceFactory
	implements WindowSurfaceFactory2
{
	@Override
	public final EGLSurface createWindowSurface(EGL10 egl, EGLDisplay eglDisplay, EGLConfig eglConfig, Object nativeWindow)
	{
		return egl.eglCreateWindowSurface(eglDisplay, eglConfig, nativeWindow, null);
	}

	@Override
	public final void destroyWindowSurface(EGL10 egl, EGLDisplay eglDisplay, EGLSurface eglSurface)
	{
		egl.eglDestroySurface(eglDisplay, eglSurface);
	}

}
