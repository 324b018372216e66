/*
 * Inflates the toast layout, fills in the message and, if given, the title, then shows it as a
 * long toast centred on screen. Unlike the other Runnables here it has no try/catch, so an
 * inflation or cast failure reaches the caller.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.installer;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solsatra.android.ANMP.GloftA8CN.UC.R;

/**
 * Shows a Toast with a message and an optional title
 */
final class ToastMessageShower implements Runnable {
    final GameInstaller installer;
    final String message;
    final String title;

    ToastMessageShower(GameInstaller installer, String message, String title) {
        this.installer = installer;
        this.message = message;
        this.title = title;
    }

    @Override
    public final void run() {
        final LayoutInflater inflater = installer.getLayoutInflater();
        // With a non-null root, inflate attaches the new view to it and returns the root. If
        // toast_layout is not in the current screen, the root is null and the inflated view itself
        // is returned.
        final View toastMessageView = inflater.inflate(R.layout.gi_layout_download_toast_message,
                (ViewGroup) installer.findViewById(R.id.toast_layout));
        ((TextView) toastMessageView.findViewById(R.id.data_downloader_toast_message)).setText(message);
        // A null title leaves the title view with whatever text the layout gives it.
        if (title != null) {
            ((TextView) toastMessageView.findViewById(R.id.data_downloader_toast_title)).setText(title);
        }
        // Gravity CENTER with zero x and y offsets places the toast in the middle of the screen.
        final Toast toast = new Toast(installer.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastMessageView);
        toast.show();
    }
}
