/*
 * Creates the main EGL context plus extra contexts that share its objects, each bound to its own
 * pbuffer surface, and tears them all down together. createContext picks ES 3 or 2 for the main
 * context and records the version through Game. It then fills the view's eglContexts and
 * eglSurfaces arrays, with the main context at index 0 and working extras after it. The view's
 * egl, eglDisplay and these arrays are state shared with WindowSurfaceFactory, and the native side
 * is told the final extra count.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

final class ExtraContextFactory
	implements ContextFactory
{
	final GL2JNIView view;

	ExtraContextFactory(GL2JNIView view)
	{
		this.view = view;
	}

	@Override
	public final EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig)
	{
		GL2JNIView.checkEglError("Before eglCreateContext", egl);

		// attrs[1] is the requested client version and is
		// reused for every extra context.
		int[] attrs = new int[]{GL2JNIView.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
		EGLContext mainContext;

		// Devices reporting below 0x30000 get a version 2 context directly. Others try version 3
		// and fall back to 2 if that fails, so attrs[1] ends up holding the version last
		// requested.
		if (Game.getActivityContext().getGlEsVersion() < 0x30000) {
			Log.d("Nghia", "Create context 2.0");
			mainContext = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrs);
		} else {
			attrs[1] = 3;
			mainContext = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrs);
			// This method takes a true result from checkEglError as success.
			if(GL2JNIView.checkEglError("eglCreateContext", egl) && mainContext != null && mainContext != EGL10.EGL_NO_CONTEXT)
				Log.d("Nghia", "Success: Create context 3.0");
			else {
				Log.d("Nghia", "Could not create context 3.0, try back to 2.0");
				attrs[1] = 2;
				mainContext = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrs);
			}
		}

		Game.setOpenGlesVersion(attrs[1]);
		this.view.eglDisplay = display;
		this.view.egl = egl;

		// The native side supplies the requested extra count, which shrinks below as surfaces or
		// contexts fail.
		int extraContextsCount = GL2JNILib.getNumExtraContext();

		if (GL2JNIView.checkEglError("After eglCreateContext", egl) && mainContext != null) {
			this.view.eglContexts = new EGLContext[extraContextsCount + 1];
			this.view.eglSurfaces = new EGLSurface[extraContextsCount + 1];
			this.view.eglContexts[0] = mainContext;
			// Slot 0 holds the view's current window surface, which may still be null;
			// WindowSurfaceFactory keeps this slot in step later.
			this.view.eglSurfaces[0] = this.view.eglSurface;

			int[] eglConfigCount = new int[1];

			int[] configSpecExtra = new int[17];

			configSpecExtra[0] = EGL10.EGL_ALPHA_SIZE;
			configSpecExtra[1] = 0;
			configSpecExtra[2] = EGL10.EGL_RED_SIZE;
			configSpecExtra[3] = 0;
			configSpecExtra[4] = EGL10.EGL_GREEN_SIZE;
			configSpecExtra[5] = 0;
			configSpecExtra[6] = EGL10.EGL_BLUE_SIZE;
			configSpecExtra[7] = 0;
			configSpecExtra[8] = EGL10.EGL_DEPTH_SIZE;
			configSpecExtra[9] = 0;
			configSpecExtra[10] = EGL10.EGL_STENCIL_SIZE;
			configSpecExtra[11] = 0;
			configSpecExtra[12] = EGL10.EGL_RENDERABLE_TYPE;
			configSpecExtra[13] = 0;
			configSpecExtra[14] = EGL10.EGL_SURFACE_TYPE;
			configSpecExtra[15] = EGL10.EGL_PBUFFER_BIT;
			configSpecExtra[16] = EGL10.EGL_NONE;

			// Copy the main config's attributes into every zero slot of the spec
			int configAttribValue = 1;

			// The walk visits indices 1, 3, ..., 13 and stops at 15, the first slot that is
			// nonzero when tested, so configAttribValue ends at 15 and len below at 13. A copied
			// value of 0 does not stop it, because each test looks at the next slot.
			while(configSpecExtra[configAttribValue] == 0){
				egl.eglGetConfigAttrib(display, eglConfig, configSpecExtra[(configAttribValue - 1)], eglConfigCount);
				configSpecExtra[configAttribValue] = eglConfigCount[0];
				configAttribValue += 2;
			}

			EGLConfig extraConfig = null;

			egl.eglChooseConfig(display, configSpecExtra, null, 0, eglConfigCount);
			
			if(GL2JNIView.checkEglError("After count config for extra", egl) && eglConfigCount[0] > 0){
				EGLConfig[] configExtra = new EGLConfig[eglConfigCount[0]];
				egl.eglChooseConfig(display, configSpecExtra, configExtra, configExtra.length, eglConfigCount);
				if (!GL2JNIView.checkEglError("After choose config for extra", egl) || (eglConfigCount[0] != configExtra.length)) {
					throw new RuntimeException("something is terribly wrong");
				}

				// With len 13, the inner loop needs exact matches for alpha, red, green, blue,
				// depth and stencil (j = 1 to 11). The renderable type at index 12 only has to
				// share one bit with the main config's value.
				int len = configAttribValue - 2;
				for(int i = 0; i < configExtra.length; i++){
					boolean fullMatch = true;

					for (int j = 1; j < len; j += 2) {
						egl.eglGetConfigAttrib(display, configExtra[i], configSpecExtra[j - 1], eglConfigCount);
						if (eglConfigCount[0] != configSpecExtra[j]) {
							fullMatch = false;
							break;
						}
					}

					if(fullMatch) {
						egl.eglGetConfigAttrib(display, configExtra[i], configSpecExtra[len - 1], eglConfigCount);

						if ((configSpecExtra[len] & eglConfigCount[0]) != 0) {
							extraConfig = configExtra[i];
							break;
						}
					}
				}

				if(extraConfig == null)
					extraContextsCount = 0;
			} else {
				extraContextsCount = 0;
				extraConfig = null;
			}

			int i = 0;
			// i counts successes and extraContextsCount drops on each failure, so the loop ends
			// when every attempt has succeeded or been written off. Successes fill slots 1 to i
			// with no gaps.
			while (i < extraContextsCount) {
				EGLSurface extraSurface = egl.eglCreatePbufferSurface(display, extraConfig, GL2JNIView.pbufferAttribs);
				
				boolean extraContextOK = false;
				EGLContext extraEGLContext = null;

				if (GL2JNIView.checkEglError("After eglCreatePbufferSurface for extra " + i, egl) && 
				extraSurface != null && extraSurface != EGL10.EGL_NO_SURFACE) {

					// Passing mainContext as the share context lets each extra use the main
					// context's objects; each extra reuses the main config and version.
					extraEGLContext = egl.eglCreateContext(display, eglConfig, mainContext, attrs);

					if (GL2JNIView.checkEglError("After eglCreateContext extra " + i, egl) && extraEGLContext != null && extraEGLContext != EGL10.EGL_NO_CONTEXT) {
						
						// Making the pair current tests that it works; the last success stays
						// current until the release below.
						boolean ok = view.egl.eglMakeCurrent(view.eglDisplay, extraSurface, extraSurface, extraEGLContext);
						if (GL2JNIView.checkEglError("After try eglMakeCurrent for extra " + i, egl) && ok) {
							i++;
							this.view.eglContexts[i] = extraEGLContext;
							this.view.eglSurfaces[i] = extraSurface;
							extraContextOK = true;
						}
					}
				}

				if(!extraContextOK) {
					if (extraSurface != null) 
						egl.eglDestroySurface(display, extraSurface);

					if (extraEGLContext != null) 
						egl.eglDestroyContext(display, extraEGLContext);

					extraContextsCount--;
				}
			}
			
			// Example: with 3 requested and 1 failed, arrays of length 4 shrink to length 3,
			// keeping slots 0 to 2, and the native side is told the count 2.
			if(extraContextsCount != this.view.eglContexts.length - 1){
				EGLContext[] contexts = new EGLContext[extraContextsCount + 1];
				EGLSurface[] surfaces = new EGLSurface[extraContextsCount + 1];
				System.arraycopy(this.view.eglContexts,0,contexts,0,contexts.length);
				System.arraycopy(this.view.eglSurfaces,0,surfaces,0,surfaces.length);
				this.view.eglContexts = contexts;
				this.view.eglSurfaces = surfaces;
				GL2JNILib.setNumExtraContext(extraContextsCount);
			}
			// Leaves no context current on this thread after the trials above.
			this.view.egl.eglMakeCurrent(this.view.eglDisplay , EGL10.EGL_NO_SURFACE , EGL10.EGL_NO_SURFACE ,  EGL10.EGL_NO_CONTEXT );
		}
		return mainContext;
	}

	@Override
	public final void destroyContext(EGL10 egl, EGLDisplay eglDisplay, EGLContext eglContext)
	{
		// Notifies the native side before any context is destroyed.
		GL2JNILib.stateChanged(false);
		
		// Index 0 is skipped: the main context arrives as the eglContext argument, and its surface
		// belongs to WindowSurfaceFactory.
		for (int i = 1; i < this.view.eglContexts.length; i += 1) {
			egl.eglDestroyContext(eglDisplay, this.view.eglContexts[i]);
			egl.eglDestroySurface(eglDisplay, this.view.eglSurfaces[i]);
		}
		
		egl.eglDestroyContext(eglDisplay, eglContext);	
		this.view.eglContexts = null;
		this.view.eglSurfaces = null;
		this.view.eglDisplay = null;
		this.view.egl = null;
	}
}
