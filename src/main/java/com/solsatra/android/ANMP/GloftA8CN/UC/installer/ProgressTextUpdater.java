/*
 * Runnable that makes the progress TextView visible and sets its text. InstallerStateUpdater hides
 * this view in states 5 and 27, and this undoes that. A layout without the view is skipped by the
 * null check.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.installer;

import android.view.View;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftA8CN.UC.R;

/**
 * Shows the progress TextView with the given text
 */
final class ProgressTextUpdater implements Runnable {
    final GameInstaller installer;
    final String text;

    ProgressTextUpdater(GameInstaller installer, String text) {
        this.installer = installer;
        this.text = text;
    }

    @Override
    public final void run() {
        try {
            final TextView progressTextView = ((TextView) installer.findViewById(R.id.data_downloader_progress_text));
            if (progressTextView != null) {
                progressTextView.setVisibility(View.VISIBLE);
                progressTextView.setText(text);
            }
        } catch (Exception ignore) {
        }
    }
}
