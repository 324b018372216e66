/*
 * Creates and destroys the window surface and mirrors it into the GL2JNIView: into eglSurface and
 * into slot 0 of eglSurfaces, the array ExtraContextFactory builds. Slot 0 follows each create and
 * destroy.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

final class WindowSurfaceFactory
	implements WindowSurfaceFactory2
{
	final GL2JNIView view;

	WindowSurfaceFactory(GL2JNIView view)
	{
		this.view = view;
	}

	@Override
	public final EGLSurface createWindowSurface(EGL10 egl, EGLDisplay eglDisplay, EGLConfig eglConfig, Object surface)
	{
		GL2JNIView.checkEglError("Before create window", egl);
		
		EGLSurface eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, surface, null);

		GL2JNIView.checkEglError("After create window", egl);
		
		this.view.eglSurface = eglSurface;

		// eglSurfaces is null before ExtraContextFactory builds it and after its destroyContext;
		// at those times only eglSurface is updated.
		if(this.view.eglSurfaces != null)
			this.view.eglSurfaces[0] = eglSurface;

		return eglSurface;
	}

	@Override
	public final void destroyWindowSurface(EGL10 egl, EGLDisplay eglDisplay, EGLSurface eglSurface)
	{
		egl.eglDestroySurface(eglDisplay, eglSurface);
		this.view.eglSurface = null;
		if(this.view.eglSurfaces != null)
			this.view.eglSurfaces[0] = null;
	}
}
