// Stand-in for Google's GCM client library (com.google.android.gcm): the service GCM's intents are handed to.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

    protected GCMBaseIntentService(String senderId) {
        super("GCMIntentService-" + senderId);
    }

    /** A registration token was received. */
    protected abstract void onRegistered(String registrationId);

    /** The device was unregistered. */
    protected abstract void onUnregistered(Context context);

    /** A message was received; its data is in the intent's extras. */
    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void a();

    protected abstract void b();

    /** A recoverable error; true lets registration be retried. */
    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    /** Routes a message to onMessage, a new token to onRegistered, an unregistration to onUnregistered. */
    @Override
    public final void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        if (ACTION_RECEIVE.equals(action)) {
            onMessage(getApplicationContext(), intent);
        } else if (ACTION_REGISTRATION.equals(action)) {
            String registrationId = intent.getStringExtra("registration_id");
            if (registrationId != null) {
                GCMRegistrar.setRegistrationId(this, registrationId);
                onRegistered(registrationId);
            } else if (intent.getStringExtra("unregistered") != null) {
                GCMRegistrar.setRegistrationId(this, "");
                onUnregistered(getApplicationContext());
            }
        }
    }
}
