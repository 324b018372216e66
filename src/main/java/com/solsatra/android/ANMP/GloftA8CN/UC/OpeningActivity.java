/*
 * Shows an opening screen and coordinates when the game may start. On its first call,
 * startOpeningActivityIfPresent overlays the opening layout on the host and starts the native
 * opening flow with nativeCallback. After that, the static started and opened flags decide
 * gameCanStart. OpeningActivity itself shows the same layout, schedules OpeningStartRunnable after
 * splashDelay, swallows key events and closes through tryFinish, which sets opened.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftA8CN.UC.thirdparty.SDKController;

public class OpeningActivity extends Activity {

    public static final int OPENING_CODE_FIRST = 0x65;
    public static final int OPENING_CODE_SECOND = 0x66;
    public static final int OPENING_CODE_THIRD = 0x67;
    public static final int OPENING_CODE_FOURTH = 0x68;
    public static final int OPENING_CODE_FIFTH = 0x69;
    public static final int OPENING_CODE_SIXTH = 0x6A;

    private boolean keepOpen = false;
    private boolean closeRequested = false;
    private Intent resultIntent = new Intent();
    private TextView titleView = null;
    private TextView textView = null;
    private LinearLayout progressLayout = null;
    private LinearLayout contentLayout = null;
    private boolean unusedFlag = false;

    /**
     * Static, so these flags persist across activity instances for the whole process.
     */
    private static boolean started = false;
    private static boolean opened = false;

    /**
     * Milliseconds before onCreate runs OpeningStartRunnable.
     */
    public static int splashDelay = 1000;

    static View openingView = null;

    /**
     * Returns true when the activity stays open (keepOpen) or closes without completing
     * (closeRequested). Otherwise, the first completion marks opened, sets result code 1, finishes
     * and returns false. Once opened is set, it does nothing and returns false.
     */
    final synchronized boolean tryFinish() {
        if (!opened) {
            if (keepOpen) {
                return true;
            }
            if (closeRequested) {
                finish();
                return true;
            }
            opened = true;
            setResult(1, resultIntent);
            finish();
        }
        return false;
    }

    static SDKController.NativeOpeningCallback nativeCallback = new OpeningFinishCallback();


    public static boolean gameCanStart() {
        return (started && opened);
    }

    public static boolean startOpeningActivityIfPresent(Activity activity) {
        boolean needOpen = true;
        if (!started) {
            started = true;
            openingView = LayoutInflater.from(activity).inflate(R.layout.opening_layout, null);
            activity.addContentView(openingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            SDKController.nativeOpening(nativeCallback);
        }
        // Returns false only after the opening has completed, telling the caller the game may
        // proceed.
        if (started && opened)
            needOpen = false;
        return needOpen;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            // Only request code -1 triggers tryFinish; other results are ignored.
            case -1:
                tryFinish();
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.opening_layout);

        progressLayout = (LinearLayout) findViewById(R.id.progressing);
        contentLayout = (LinearLayout) findViewById(R.id.full_screen_content);
        titleView = (TextView) findViewById(R.id.full_screen_title);
        textView = (TextView) findViewById(R.id.full_screen_text);

        new Handler().postDelayed(new OpeningStartRunnable(this), OpeningActivity.splashDelay);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Returning true consumes every key, including Back, so keys cannot dismiss the opening.
        return true;
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        return true;
    }
}
