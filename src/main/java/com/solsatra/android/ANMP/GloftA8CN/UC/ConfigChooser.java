/*
 * Extends Android's GLSurfaceView.EGLConfigChooser and redeclares its chooseConfig method;
 * ConfigChooserBase implements it.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public interface ConfigChooser extends android.opengl.GLSurfaceView.EGLConfigChooser
{
	EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
}
