/*
 * Shows a short toast at the bottom of the screen with the no-back warning string chosen by the
 * language code in GL2JNILib.language.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils.SUtils;

final class NoBackWarningToast
	implements Runnable
{
	public final void run()
	{
		Context context = SUtils.getContext();
		// English is the fallback: any code not listed below keeps this string, including a
		// differently cased one such as FR, since equals is case-sensitive.
		String message = context.getString(R.string.NO_BACK_WARNING_EN);

		// GL2JNILib.language must be non-null here, because every test calls equals on it. Codes
		// map to resource suffixes as written, for example pt to BR and zt to TC.
		if (GL2JNILib.language.equals("fr"))
			message = context.getString(R.string.NO_BACK_WARNING_FR);
		else if (GL2JNILib.language.equals("de"))
			message = context.getString(R.string.NO_BACK_WARNING_DE);
		else if (GL2JNILib.language.equals("it"))
			message = context.getString(R.string.NO_BACK_WARNING_IT);
		else if (GL2JNILib.language.equals("es"))
			message = context.getString(R.string.NO_BACK_WARNING_SP);
		else if (GL2JNILib.language.equals("pt"))
			message = context.getString(R.string.NO_BACK_WARNING_BR);
		else if (GL2JNILib.language.equals("ja"))
			message = context.getString(R.string.NO_BACK_WARNING_JP);
		else if (GL2JNILib.language.equals("zh"))
			message = context.getString(R.string.NO_BACK_WARNING_CN);
		else if (GL2JNILib.language.equals("ko"))
			message = context.getString(R.string.NO_BACK_WARNING_KR);
		else if (GL2JNILib.language.equals("ru"))
			message = context.getString(R.string.NO_BACK_WARNING_RU);
		else if (GL2JNILib.language.equals("tr"))
			message = context.getString(R.string.NO_BACK_WARNING_TR);
		else if (GL2JNILib.language.equals("ar"))
			message = context.getString(R.string.NO_BACK_WARNING_AR);
		else if (GL2JNILib.language.equals("th"))
			message = context.getString(R.string.NO_BACK_WARNING_TH);
		else if (GL2JNILib.language.equals("zt"))
			message = context.getString(R.string.NO_BACK_WARNING_TC);
		else if (GL2JNILib.language.equals("id"))
			message = context.getString(R.string.NO_BACK_WARNING_ID);

		// The text comes from SUtils' context, while the toast uses the activity.
		Toast toast = Toast.makeText(Game.getActivityContext(), message, Toast.LENGTH_SHORT);
		// Bottom gravity with zero x and y offsets.
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.show();
	}
}
