/*
 * Extends Android's EGLContextFactory and redeclares its createContext and destroyContext;
 * DefaultContextFactory and ExtraContextFactory implement it.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public interface ContextFactory extends android.opengl.GLSurfaceView.EGLContextFactory
{
	EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config);

	void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context);
}
