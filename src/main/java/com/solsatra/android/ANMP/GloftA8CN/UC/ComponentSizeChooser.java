/*
 * Picks the EGL config whose color channel sizes come closest to requested bit counts, among
 * configs that meet minimum depth and stencil sizes. The constructor passes all six sizes to
 * ConfigChooserBase as an attribute list ending in EGL_NONE; that class runs eglChooseConfig and
 * then calls chooseConfigFromList on the matches. The sizes are also kept in fields for the final
 * pick.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

class ComponentSizeChooser
	extends ConfigChooserBase
{
	final GLSurfaceView surfaceView;
	private int[] scratchValue = new int[1];

	protected int redSize;
	protected int greenSize;
	protected int blueSize;
	protected int alphaSize;
	protected int depthSize;
	protected int stencilSize;

	public ComponentSizeChooser(GLSurfaceView glView, int redBits, int greenBits, int blueBits, int alphaBits, int depthBits, int stencilBits)
	{
		super(glView, new int[] { EGL10.EGL_RED_SIZE, redBits, EGL10.EGL_GREEN_SIZE, greenBits, EGL10.EGL_BLUE_SIZE, blueBits, EGL10.EGL_ALPHA_SIZE, alphaBits, EGL10.EGL_DEPTH_SIZE, depthBits , EGL10.EGL_STENCIL_SIZE, stencilBits, EGL10.EGL_NONE });
		this.surfaceView = glView;
		this.redSize = redBits;
		this.greenSize = greenBits;
		this.blueSize = blueBits;
		this.alphaSize = alphaBits;
		this.depthSize = depthBits;
		this.stencilSize = stencilBits;
	}

	/**
	 * Reads one attribute of a config through the shared one-slot scratch array, and gives 0 when
	 * the query fails.
	 */
	private int getConfigAttr(EGL10 egl, EGLDisplay eglDisplay, EGLConfig eglConfig, int attribute, int defaultAttr)
	{
		if (egl.eglGetConfigAttrib(eglDisplay, eglConfig, attribute, this.scratchValue)) {
			return this.scratchValue[0];
		}

		return 0;
	}

	@Override
	public final EGLConfig chooseConfigFromList(EGL10 egl, EGLDisplay eglDisplay, EGLConfig[] eglConfigArray)
	{
		EGLConfig config = null;
		// Only a config whose summed channel difference is below 1000 can win. On a tie the
		// earlier config stays, because the test is strictly less-than.
		int lastDiff = 1000;

		int configsCount = eglConfigArray.length;
		for (int i = 0; i < configsCount; i++) {
			EGLConfig el = eglConfigArray[i];
			
			int depthVal = getConfigAttr(egl, eglDisplay, el, EGL10.EGL_DEPTH_SIZE, 0);
			int stencilVal = getConfigAttr(egl, eglDisplay, el, EGL10.EGL_STENCIL_SIZE, 0);

			// Depth and stencil are hard minimums: a config below either one is skipped whatever
			// its colors are.
			if ((depthVal < this.depthSize) || (stencilVal < this.stencilSize))continue;
				
			int red = getConfigAttr(egl, eglDisplay, el, EGL10.EGL_RED_SIZE, 0);
			int green = getConfigAttr(egl, eglDisplay, el, EGL10.EGL_GREEN_SIZE, 0);
			int blue = getConfigAttr(egl, eglDisplay, el, EGL10.EGL_BLUE_SIZE, 0);
			int alpha = getConfigAttr(egl, eglDisplay, el, EGL10.EGL_ALPHA_SIZE, 0);
			
			// Example: a request for 8,8,8,0 checked against a config with 5,6,5,0 gives 3+2+3+0 =
			// 8.
			int diff = Math.abs(red - this.redSize);
			diff += Math.abs(green - this.greenSize);
			diff += Math.abs(blue - this.blueSize);
			diff += Math.abs(alpha - this.alphaSize);
			
			if(diff < lastDiff){
				lastDiff = diff;
				config = el;
			}

		}
		
		// This is null when no config passes the depth and stencil test, and ConfigChooserBase
		// then throws.
		return config;
	}
}
