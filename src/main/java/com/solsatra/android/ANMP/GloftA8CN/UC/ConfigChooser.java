package com.solsatra.android.ANMP.GloftA8CN.UC;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public abstract interface ConfigChooser extends android.opengl.GLSurfaceView.EGLConfigChooser
{
	/**
	 * ConfigChooserBase throws instead of returning null.
	 */
	public abstract EGLConfig chooseConfig(EGL10 paramEGL10, EGLDisplay paramEGLDisplay);
}
