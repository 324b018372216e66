package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.content.Context;

/**
 * Android's GLSurfaceView that keeps the client version for the project's ConfigChooser,
 * ContextFactory and WindowSurfaceFactory2, with the project's default factories.
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView
{
	int eglContextClientVersion;

	public GLSurfaceView(Context context)
	{
		super(context);
		setEGLContextFactory(new DefaultContextFactory(this));
		setEGLWindowSurfaceFactory(new DefaultWindowSurfaceFactory());
	}

	@Override
	public void setEGLContextClientVersion(int version)
	{
		super.setEGLContextClientVersion(version);
		this.eglContextClientVersion = version;
	}
}
