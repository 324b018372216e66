/*
 * Chooses an EGL config in two stages: eglChooseConfig filters configs by the stored attribute
 * spec, then a subclass's chooseConfigFromList picks one of the matches. The spec is adjusted
 * once, at construction, to ask for ES 2 renderable configs when the view's client version is 2.
 * Every failure, including no matches or no pick, becomes an IllegalArgumentException.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.opengl.EGL14;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

abstract class ConfigChooserBase
	implements ConfigChooser
{
	final GLSurfaceView glView;
	protected int[] configSpec;

	/**
	 * For client version 2, the spec's last entry is dropped and RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
	 * NONE is appended, so the spec must end with EGL_NONE. A 13-entry spec becomes 15 entries.
	 * eglContextClientVersion must be set before this constructor runs.
	 */
	public ConfigChooserBase(GLSurfaceView glView, int[] configSpec)
	{
	    this.glView = glView;
	    this.configSpec = expandConfigSpec(configSpec);
  	}

	private int[] expandConfigSpec(int[] configSpec)
	{
	    // Any other client version keeps the caller's array unchanged as the spec.
	    if(this.glView.eglContextClientVersion == 2) {
		    int length = configSpec.length;
		    int[] expanded = new int[length + 2];
		    // The final EGL_NONE is not copied here; it is written again after the two new
		    // entries.
		    System.arraycopy(configSpec, 0, expanded, 0, length - 1);
		    expanded[(length - 1)] = EGL10.EGL_RENDERABLE_TYPE;
		    expanded[length] = EGL14.EGL_OPENGL_ES2_BIT;
		    expanded[(length + 1)] = EGL10.EGL_NONE;
			configSpec = expanded;
	    }

	    return configSpec;
	}

	abstract EGLConfig chooseConfigFromList(EGL10 egl, EGLDisplay display, EGLConfig[] configs);

	@Override
	public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay eglDisplay){
		EGLConfig eglConfig = null;
		int[] eglConfigCount = new int[1];
		// The first call passes a null array and size 0 only to learn how many configs match; the
		// second call fills an array of that size.
		if (!egl.eglChooseConfig(eglDisplay, this.configSpec, null, 0, eglConfigCount)) {
			throw new IllegalArgumentException("eglChooseConfig failed");
		}
		int count = eglConfigCount[0];
		
		if (count <= 0) {
			throw new IllegalArgumentException("No configs match configSpec");
		}
		EGLConfig[] configs = new EGLConfig[count];
		if (!egl.eglChooseConfig(eglDisplay, this.configSpec, configs, count, eglConfigCount)) {
			throw new IllegalArgumentException("eglChooseConfig#2 failed");
		}
		
		eglConfig = chooseConfigFromList(egl, eglDisplay, configs);

		if (eglConfig == null) {
			throw new IllegalArgumentException("No config chosen");
		}
		return eglConfig;
	}
}
