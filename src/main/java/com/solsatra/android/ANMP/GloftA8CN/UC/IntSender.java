/*
 * Carries one pause/resume flag to the GL thread. getFreeSender hands out the 64 pooled instances
 * in turn; run passes the flag to GL2JNILib.stateChanged and clears busy, which Game.Pause and
 * Game.Resume poll.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

class IntSender implements Runnable {

	private boolean			busy;

	private static IntSender[]	pool				= new IntSender[64];

	private static int				nextIndex				= 0;

	private static final int		poolSize		= 64;

	public static IntSender getFreeSender()
	{

		if (pool[nextIndex] == null)
			pool[nextIndex] = new IntSender();

		IntSender sender = pool[nextIndex];

		if (++nextIndex >= poolSize)
		{
			nextIndex = 0;
		}

		return sender;
	}

	private boolean		state;

	public final synchronized void setBusy(boolean busy)
	{
		this.busy = busy;
	}

	public final synchronized boolean isBusy()
	{
		return busy;
	}

	public final void setState(boolean state)
	{
		this.state = state;
	}

	public void run()
	{
		GL2JNILib.stateChanged(state);
		setBusy(false);
	}
}
