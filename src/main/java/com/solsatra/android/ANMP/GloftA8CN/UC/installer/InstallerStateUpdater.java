/*
 * Runnable that rebuilds the installer screen for one numbered state. It sets the given layout,
 * records the change in currentState and previousState, then fills the main text and button labels
 * and adds the responding yes, no or cancel buttons to getButtons(). The texts depend on
 * carrierType, downloadType, downloadMode, updateInfo and size fields read from GameInstaller.
 * After the switch it calls updateButtons and gives every collected button the installer's shared
 * buttonClickListener. Only state 4 triggers further work, calling onDownloadFinished when the
 * state is first entered.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.installer;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftA8CN.UC.R;

final class InstallerStateUpdater implements Runnable {
    final GameInstaller installer;

    /**
     * Layout resource for this screen; run() also copies it into currentLayoutId.
     */
    final int layoutId;
    /**
     * Target state number; comparing it with currentState separates entering a state from
     * redrawing the same one.
     */
    final int state;
    final Context context;

    /**
     * The id argument becomes layoutId; nothing is checked here, so an unknown layout or state
     * fails only in run().
     */
    InstallerStateUpdater(GameInstaller installer, int id, int state, Context context) {
        this.installer = installer;
        this.layoutId = id;
        this.state = state;
        this.context = context;
    }

    @Override
    public final void run() {
        // Every findViewById below comes after setContentView, so it searches the new layout; a
        // looked-up id the layout lacks gives null, the cast or setText throws, and the catch
        // below takes over.
        try {
            // currentLayoutId is written before setContentView, so it already holds the new id
            // even if setContentView throws.
            installer.currentLayoutId = layoutId;
            installer.setContentView(layoutId);
            // entered is computed before currentState changes: moving from 5 to 4 gives true,
            // while a second run with 4 while in 4 gives false and leaves previousState alone.
            final boolean entered = state != installer.currentState;
            if (entered) {
                // The old state is saved first so state 4 can tell whether it was reached from
                // state 28.
                installer.previousState = installer.currentState;
                installer.currentState = state;
            }
            // Each branch adds the buttons that should respond to getButtons() and passes the
            // others to setButtonVisible with false. A state with no case only gets the layout.
            switch (state) {
                // All three buttons are hidden and none is collected, so this screen takes no
                // input while CHECKING_REQUIRED_FILES is shown.
                case 0: {
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_yes, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_no, false);

                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.CHECKING_REQUIRED_FILES));
                    break;
                }
                case 1: {
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_no));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);
                    // carrierType 2 gets one dedicated question; any other value gets the question
                    // and the extra text joined by a newline.
                    if (installer.carrierType == 2) { // Operator: Orange IL
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.DOWNLOAD_FILES_THROUGH_CARRIER_QUESTION_3G_ORANGE_IL));
                    } else {
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.DOWNLOAD_FILES_THROUGH_CARRIER_QUESTION) + "\n" + installer.getString(R.string.DOWNLOAD_FILES_THROUGH_CARRIER_EXTRA));
                    }
                    break;
                }
                case 2: {
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_no));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);

                    final TextView textView = (TextView) installer.findViewById(R.id.data_downloader_main_text);
                    textView.setText(installer.getString(R.string.STATE_CONFIRM_UPDATE));
                    // The mandatory text replaces the confirm text only when updateInfo is
                    // non-null and mandatory; a null updateInfo keeps STATE_CONFIRM_UPDATE.
                    if (installer.updateInfo != null && installer.updateInfo.mandatory)
                        textView.setText(installer.getString(R.string.STATE_MANDATORY_UPDATE));
                    break;
                }
                // All three buttons respond here and are relabelled retry, carrier and cancel;
                // carrierType 2 then swaps the no label and the message.
                case 3: {
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    ((Button) installer.findViewById(R.id.data_downloader_yes)).setText(installer.getString(R.string.RETRY_WIFI));
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_no));
                    ((Button) installer.findViewById(R.id.data_downloader_no)).setText(installer.getString(R.string.CARRIER));
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_cancel));
                    ((Button) installer.findViewById(R.id.data_downloader_cancel)).setText(installer.getString(R.string.CANCEL));

                    if (installer.carrierType == 2) { // Operator: Orange IL
                        ((Button) installer.findViewById(R.id.data_downloader_no)).setText(installer.getString(R.string.USE_3G_ORANGE_IL));
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.ERROR_NO_WIFI_DETECTED_3G_ORANGE_IL));
                    } else
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.ERROR_NO_WIFI_DETECTED));
                    break;
                }
                // A single OK button; the message depends on how the state was reached and on
                // carrierType.
                case 4: {
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    ((Button) installer.findViewById(R.id.data_downloader_yes)).setText(installer.getString(R.string.OK));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_no, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);

                    // This test comes first, so it beats carrierType 2: carrierType 2 with
                    // previousState 28 shows the minimal message, not the carrierType 2 one.
                    if (installer.carrierType == 1 || installer.previousState == 28) {
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.DOWNLOAD_ANYTIME_MESSAGE_MINIMAL));
                    } else if (installer.carrierType == 2) { // Operator: Orange IL
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.DOWNLOAD_ANYTIME_MESSAGE_3G_ORANGE_IL));
                    } else {
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.DOWNLOAD_ANYTIME_MESSAGE));
                    }

                    // onDownloadFinished runs once per entry into state 4; redrawing state 4 again
                    // leaves entered false and skips it.
                    if (entered) {
                        installer.onDownloadFinished();
                    }
                    break;
                }
                // Only cancel responds while the download runs.
                case 5: {
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_cancel));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_yes, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_no, false);

                    ((ProgressBar) installer.findViewById(R.id.data_downloader_linear_progress_bar)).setMax((int) ((installer.totalDownloadSize / 1024L) + 1L));
                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.DONT_TURN_OFF_YOUR_PHONE));
                    final TextView progressText = (TextView) installer.findViewById(R.id.data_downloader_progress_text);
                    // The progress text starts INVISIBLE, and ProgressTextUpdater makes it VISIBLE
                    // again when it sets new text.
                    progressText.setVisibility(View.INVISIBLE);

                    if (installer.carrierType == 1) {
                        progressText.setText(installer.getString(R.string.DONT_TURN_OFF_YOUR_PHONE_WIFI));
                    } else if (installer.downloadMode == 1) {
                        // Shifting right by 20 divides by 1,048,576 and drops the remainder, and
                        // the +1 rounds up: 52,428,800 bytes gives 50 + 1 = 51, and an exact
                        // multiple still gets the extra 1.
                        int sizeMb = (int) ((GameInstaller.m_iRealRequiredSize >> 20) + 1L);
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.formatString(R.string.DONT_TURN_OFF_YOUR_PHONE_WIFI, null, sizeMb + ""));
                    } else {
                        installer.findViewById(R.id.data_downloader_main_text);
                    }
                    break;
                }
                case 10: {
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_no));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);

                    // Same MB rounding as state 5; the number is passed to formatString as a
                    // string for DOWNLOAD_FILES_QUESTION.
                    final int sizeMb = (int) ((GameInstaller.m_iRealRequiredSize >> 20) + 1L);
                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.formatString(R.string.DOWNLOAD_FILES_QUESTION, null, sizeMb + ""));
                    break;
                }
                case 9: {
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_no));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);

                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.DOWNLOAD_FILES_NO_WIFI_QUESTION));
                    // This state and state 21 also hide the separate data_downloader_progress_bar,
                    // not just the buttons.
                    GameInstaller.setProgressBarVisible(installer, R.id.data_downloader_progress_bar, false);

                    // carrierType values other than 0, 1 and 2 keep the layout's button labels and
                    // the no-Wi-Fi question set just above.
                    if (installer.carrierType == 1) {
                        ((Button) installer.findViewById(R.id.data_downloader_no)).setText(installer.getString(R.string.LATER));
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.ERROR_NO_WIFI_DETECTED_MINIMAL));
                    } else if (installer.carrierType == 0) {
                        ((Button) installer.findViewById(R.id.data_downloader_no)).setText(installer.getString(R.string.USE_3G));
                        ((Button) installer.findViewById(R.id.data_downloader_yes)).setText(installer.getString(R.string.USE_WIFI));
                    } else if (installer.carrierType == 2) { // Operator: Orange IL
                        ((Button) installer.findViewById(R.id.data_downloader_no)).setText(installer.getString(R.string.USE_3G_ORANGE_IL));
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.DOWNLOAD_FILES_NO_WIFI_QUESTION_3G_ORANGE_IL));
                        ((Button) installer.findViewById(R.id.data_downloader_yes)).setText(installer.getString(R.string.USE_WIFI));
                    }
                    break;
                }
                // One OK button; this is also the state the catch below falls back to when any
                // other screen fails to build.
                case 21: {
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    ((Button) installer.findViewById(R.id.data_downloader_yes)).setText(installer.getString(R.string.OK));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_no, false);

                    GameInstaller.setProgressBarVisible(installer, R.id.data_downloader_progress_bar, false);
                    // downloadType 29 reports that there is no new version instead of a successful
                    // download.
                    if (installer.downloadType == 29) {
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.STATE_NO_NEW_VERSION));
                    } else {
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.DOWNLOAD_SUCCESSFULLY));
                    }
                    break;
                }
                case 22: {
                    // Only downloadType 41 resizes the bar here, to patchTotalSize + 1 with no KB
                    // division; ProgressBarUpdater likewise sets progress to progressOffset alone
                    // for that type.
                    if (installer.downloadType == 41) {
                        ((ProgressBar) installer.findViewById(R.id.data_downloader_linear_progress_bar)).setMax((int) (installer.patchTotalSize + 1L));
                    }
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_yes, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_no, false);

                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.VERIFYING));
                    break;
                }
                // Extraction reuses state 5's KB-based max and again hides the progress text; this
                // setText takes the resource id directly.
                case 27: {
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_cancel));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_yes, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_no, false);

                    ((ProgressBar) installer.findViewById(R.id.data_downloader_linear_progress_bar)).setMax((int) ((installer.totalDownloadSize / 1024L) + 1L));
                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(R.string.EXTRACTING);
                    installer.findViewById(R.id.data_downloader_progress_text).setVisibility(View.INVISIBLE);
                    break;
                }
                // All buttons hidden, as in states 0 and 22, so nothing can be pressed while
                // STATE_SEND_REQUEST is shown.
                case 19: {
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_yes, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_no, false);

                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.STATE_SEND_REQUEST));
                    break;
                }
                case 16: {
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_no));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);

                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.ERROR_NO_CARRIER_DATA_DETECTED));
                    break;
                }
                // States 7 and 28 share one yes/no cancel-confirmation screen; 28 also changes
                // which text state 4 shows, through previousState.
                case 7:
                case 28: {
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_no));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);

                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.DOWNLOAD_FILE_CANCEL_QUESTION));
                    break;
                }
                case 8: {
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_no));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);

                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.DOWNLOAD_FAIL));
                    break;
                }
                // Only cancel responds while WAIT_WHILE_ACTIVATING_WIFI is shown.
                case 20: {
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_cancel));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_yes, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_no, false);

                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.WAIT_WHILE_ACTIVATING_WIFI));
                    break;
                }
                case 17: {
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_no));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);

                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.STATE_CONNECT_FAIL));
                    break;
                }
                case 18: {
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    ((Button) installer.findViewById(R.id.data_downloader_yes)).setText(installer.getString(R.string.OK));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_no, false);

                    // Without external storage the full required size is shown, else the missing amount
                    final long size, requiredMb =
                            installer.requiredSpaceMb;
                    long availableMb = GameInstaller.mbAvailable;
                    // Example: requiredSpaceMb 500 and mbAvailable 120 give 380 when
                    // getErrorPresent(0) is false, and 500 when it is true.
                    if (!GameInstaller.getErrorPresent(0))
                        size = requiredMb - availableMb;
                    else
                        size = requiredMb;

                    // textId uses the same getErrorPresent(0) test as size, so each message is
                    // paired with its own number.
                    final int textId = !GameInstaller.getErrorPresent(0) ? R.string.NO_ENOUGH_SPACE_AVAILABLE : R.string.NO_EXTERNAL_STORAGE_FOUND;

                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.formatString(textId, null, size + ""));
                    break;
                }
                case 13: {
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    ((Button) installer.findViewById(R.id.data_downloader_yes)).setText(installer.getString(R.string.OK));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_no, false);

                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.formatString(installer.errorMessageId, "{GAME_NAME}", installer.getString(R.string.app_name)));
                    break;
                }
                case 23: {
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    ((Button) installer.findViewById(R.id.data_downloader_yes)).setText(installer.getString(R.string.OK));
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_no));
                    ((Button) installer.findViewById(R.id.data_downloader_no)).setText(installer.getString(R.string.CANCEL));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);

                    // carrierType 2 gets its own message; OK and cancel are the responding buttons
                    // in every case.
                    if (installer.carrierType == 2) { // Operator: Orange IL
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.ERROR_NO_WIFI_DETECTED_3G_ORANGE_IL));
                    } else
                        ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.ERROR_NO_WIFI_DETECTED_2));
                    break;
                }
                // A single OK button over the NO_GP_ACCOUNT_DETECTED message.
                case 29: {
                    installer.getButtons().add((Button) installer.findViewById(R.id.data_downloader_yes));
                    ((Button) installer.findViewById(R.id.data_downloader_yes)).setText(installer.getString(R.string.OK));
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_no, false);
                    GameInstaller.setButtonVisible(installer, R.id.data_downloader_cancel, false);

                    ((TextView) installer.findViewById(R.id.data_downloader_main_text)).setText(installer.getString(R.string.NO_GP_ACCOUNT_DETECTED));
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            // Any failure while building the screen hands state 21 to setState and returns, so
            // no listeners are attached below.
            GameInstaller.setState(installer, 21);
            return;
        }
        // Reached only when the switch finished without throwing; failures here are ignored, so a
        // button may be left without a listener.
        try {
            installer.updateButtons();
            // Every collected button gets the one shared buttonClickListener, so yes, no and
            // cancel clicks all reach the same handler.
            for (Button b : installer.getButtons()) {
                b.setOnClickListener(installer.buttonClickListener);
            }
        } catch (Exception ignore) {
        }
    }
}
