/*
 * Creates and destroys a single EGL context with no sharing, asking for the client version stored
 * on the GLSurfaceView.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

final class DefaultContextFactory
	implements ContextFactory
{
	final GLSurfaceView glView;
	private int clientVersionAttr;

	DefaultContextFactory(GLSurfaceView glView)
	{
		this.glView = glView;
		this.clientVersionAttr = GL2JNIView.EGL_CONTEXT_CLIENT_VERSION;
	}

	@Override
	public final EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig)
	{
		int[] attrs = new int[] { this.clientVersionAttr, this.glView.eglContextClientVersion, EGL10.EGL_NONE };

		// A client version of 0 sends no attribute list, which leaves EGL's default. Any other
		// value is sent as the version attribute; for example, 2 gives {attr, 2, EGL_NONE}.
		return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, this.glView.eglContextClientVersion == 0 ? null : attrs);
	}

	@Override
	public final void destroyContext(EGL10 egl, EGLDisplay eglDisplay, EGLContext eglContext)
	{
		egl.eglDestroyContext(eglDisplay, eglContext);
	}
}
