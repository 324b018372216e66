package com.solsatra.android.ANMP.GloftA8CN.UC;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

abstract class ConfigChooserBase
	implements ConfigChooser
{
	final GLSurfaceView glView;
	protected int[] configSpec;

	/**
	 * For client version 2, the spec's last entry is dropped and RENDERABLE_TYPE, 4 (the ES2 bit),
	 * NONE is appended, so the spec must end with EGL_NONE. A 13-entry spec becomes 15 entries.
	 * eglContextClientVersion must be set before this constructor runs.
	 */
	public ConfigChooserBase(GLSurfaceView gLSurfaceView, int[] configSpec)
	{
	    this.glView = gLSurfaceView;

	    if(((GLSurfaceView) this.glView).eglContextClientVersion == 2) {
		    int l1 = configSpec.length;
		    int[] arrayOfInt = new int[l1 + 2];
		    System.arraycopy(configSpec, 0, arrayOfInt, 0, l1 - 1);
		    arrayOfInt[(l1 - 1)] = EGL10.EGL_RENDERABLE_TYPE;
		    arrayOfInt[l1] = 4;
		    arrayOfInt[(l1 + 1)] = EGL10.EGL_NONE;
			configSpec = arrayOfInt;
	    }
	    this.configSpec = configSpec;
  	}

	/**
	 * Returns the expanded copy for version 2; the passed array itself is not modified.
	 */
	private int[] expandConfigSpec(int[] configSpec)
	{
	    if(((GLSurfaceView) this.glView).eglContextClientVersion == 2) {
		    int l1 = configSpec.length;
		    int[] arrayOfInt = new int[l1 + 2];
		    System.arraycopy(configSpec, 0, arrayOfInt, 0, l1 - 1);
		    arrayOfInt[(l1 - 1)] = EGL10.EGL_RENDERABLE_TYPE;
		    arrayOfInt[l1] = 4;
		    arrayOfInt[(l1 + 1)] = EGL10.EGL_NONE;
			configSpec = arrayOfInt;
	    }

	    return configSpec;
	}

	abstract EGLConfig chooseConfigFromList(EGL10 paramEGL10, EGLDisplay paramEGLDisplay, EGLConfig[] paramArrayOfEGLConfig);

	/**
	 * Counts matches first, then fetches them. Throws IllegalArgumentException on EGL failure, on
	 * zero matches, or when the subclass picks nothing, so it never returns null.
	 */
	@Override
	public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay eglDisplay){
		EGLConfig eglConfig = null;
		int[] eglConfigCount = new int[1];
		if (!egl.eglChooseConfig(eglDisplay, this.configSpec, null, 0, eglConfigCount)) {
			throw new IllegalArgumentException("eglChooseConfig failed");
		}
		int i = eglConfigCount[0];
		
		if (i <= 0) {
			throw new IllegalArgumentException("No configs match configSpec");
		}
		EGLConfig[] arrayOfEGLConfig = new EGLConfig[i];
		if (!egl.eglChooseConfig(eglDisplay, this.configSpec, arrayOfEGLConfig, i, eglConfigCount)) {
			throw new IllegalArgumentException("eglChooseConfig#2 failed");
		}
		
		eglConfig = chooseConfigFromList(egl, eglDisplay, arrayOfEGLConfig);

		if (eglConfig == null) {
			throw new IllegalArgumentException("No config chosen");
		}
		return eglConfig;
	}
}
