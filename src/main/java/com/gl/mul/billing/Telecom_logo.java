/*
 * Full-screen activity that shows the "chd_telecom_logo" drawable on white, with the listener from
 * showLogo kept in a static field. onCreate schedules a TimeoutTask after 3000 ms on a Timer, and
 * onDestroy cancels that timer. The back key is swallowed, so the user cannot dismiss the screen
 * with it.
 */
package com.gl.mul.billing;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.gl.billing.tools.CommonTools;
import com.gl.bw.LogoListener;

import java.util.Timer;

/**
 * 此类作为电信logo显示界面，不影响其它渠道
 *
 */

public class Telecom_logo extends Activity
{
	/**
	 * Static, so it outlives instances. MulBilling.showLogo sets it before starting the activity.
	 */
	static LogoListener logoCallback = null;
	public static void setCompleteCallbak(LogoListener cb) {
		logoCallback = cb;
	}

	Activity activity = null; 
	private Timer timer = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	activity = this;
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	ImageView iv = new ImageView(this);
    	iv.setScaleType(ScaleType.FIT_CENTER);
    	iv.setBackgroundColor(Color.WHITE);
    	// getResID looks the drawable up by name, so it must exist in the app's resources.
    	iv.setImageDrawable(getResources().getDrawable(CommonTools.getResID(this,"chd_telecom_logo","drawable")));
    	setContentView(iv, new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
    	
    	timer = new Timer();
    	// Runs once after 3 s on the Timer's own thread, not the UI thread.
    	timer.schedule(new TimeoutTask(this), 3000);
    }

    /** Ends the timer's thread, which would outlive the screen. */
    @Override
    protected void onDestroy() {
    	timer.cancel();
    	super.onDestroy();
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes back presses; other keys go to the default handling.
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

}
