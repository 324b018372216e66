/*
 * Handles push registration and incoming push messages for the app. A non-empty registration token
 * is marked ready, sent to native code and recorded through SimplifiedAndroidUtils. Each message
 * must have an id not seen recently and notifications must be enabled in Prefs. All extras are
 * then copied into JSON, a title is picked, and messages that lack type or body or have a blocked
 * type are dropped. For the rest, the notification options are set in static fields of
 * SimplifiedAndroidUtils, a notification is shown, and the JSON is sent as an app broadcast.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solsatra.android.ANMP.GloftA8CN.UC.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftA8CN.UC.PushNotification.Prefs;
import com.solsatra.android.ANMP.GloftA8CN.UC.PushNotification.SimplifiedAndroidUtils;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {
    /**
     * Static, so all service instances share the recent message ids used to skip duplicates.
     */
    static Vector recentIds;

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID"); // Project ID
        if (recentIds == null) {
            recentIds = new Vector();
        }
    }

    @Override
    protected final void onRegistered(String token) {
        // A null or empty token is ignored. The token is marked ready before it is sent and
        // recorded.
        if (token != null && token.length() > 0) {
            SimplifiedAndroidUtils.setTokenReady();
            SimplifiedAndroidUtils.nativeSendRegistrationData(token);
            SimplifiedAndroidUtils.AddEndpointRecordToDB(token);
        }
    }

    @Override
    protected final void onUnregistered(Context context) {
        GCMRegistrar.isRegisteredOnServer(context);
    }

    @Override
    protected final void onMessage(Context context, Intent receivedIntent) {
        Bundle extras = receivedIntent.getExtras();
        // The context is set only when SUtils has none yet, and it is done before any other
        // processing.
        if (SUtils.getContext() == null) {
            SUtils.setContext(context);
        }
        if (extras != null) {
            try {
                String id = extras.getString("id");
                // A message without an id is dropped before the enabled check, the notification
                // and the broadcast.
                if (id == null) {
                    return;
                }

                if (recentIds.contains(id)) {
                    return;
                } else {
                    // The size is checked before adding, so the list holds at most 6 ids. When a
                    // seventh new id arrives, the list is cleared and then holds just that id, so
                    // an id from before the clear would be shown again.
                    if (recentIds.size() > 5) {
                        recentIds.clear();
                    }
                    recentIds.add(id);
                }
            } catch (Exception e) {}

            // When notifications are disabled, the message produces neither a notification nor a
            // broadcast.
            if (!Prefs.isEnabled(context)) {
                return;
            } else {
                // broadcast message
                Iterator keys = extras.keySet().iterator();
                // This snapshot is taken before friend_id is added below, so the broadcast JSON
                // holds only the extras as received. An extra that cannot be put is skipped.
                JSONObject kvObj = new JSONObject();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    try {
                        kvObj.put(key, extras.get(key));
                    } catch (Exception e) {}
                }

                if (extras != null && !extras.isEmpty()) {
                    String title = extras.getString("subject");
                    String friendId = extras.getString("reply_to");
                    String titleAlt = extras.getString("title");
                    String type = extras.getString("type");
                    String body = extras.getString("body");
                    String url = extras.getString("url");
                    // The title falls back from "subject" to "title" and then to the app name; an
                    // empty string counts as missing.
                    if (title == null || title.length() == 0) {
                        if (titleAlt != null && titleAlt.length() > 0) {
                            title = titleAlt;
                        } else {
                            title = context.getString(R.string.app_name);
                        }
                    }
                    // These messages are dropped after the JSON is built, so they are not
                    // broadcast either.
                    if (type == null || body == null || SimplifiedAndroidUtils.isTypeBlock(type)) {
                        return;
                    }

                    // friend_id is added only for "play" messages that have a reply_to value. It
                    // then reaches the launch intent and the notification through extras.
                    if (type.equals("play") && friendId != null) {
                        extras.putString("friend_id", friendId);
                    }
                    // Each option is set again from this message's extras, so a key that is absent
                    // clears the value left by the previous message.
                    if (extras.containsKey("customIcon")) {
                        SimplifiedAndroidUtils.customIconEnabled = true;
                        SimplifiedAndroidUtils.customIconName = extras.getString("customIcon");
                    } else {
                        SimplifiedAndroidUtils.customIconEnabled = false;
                        SimplifiedAndroidUtils.customIconName = null;
                    }
                    if (extras.containsKey("image")) {
                        SimplifiedAndroidUtils.bigPictureEnabled = true;
                        SimplifiedAndroidUtils.bigPictureUrl = extras.getString("image");
                    } else {
                        SimplifiedAndroidUtils.bigPictureEnabled = false;
                        SimplifiedAndroidUtils.bigPictureUrl = null;
                    }
                    if (extras.containsKey("sound")) {
                        SimplifiedAndroidUtils.customSoundEnabled = true;
                        SimplifiedAndroidUtils.customSoundName = extras.getString("sound");
                    } else {
                        SimplifiedAndroidUtils.customSoundEnabled = false;
                        SimplifiedAndroidUtils.customSoundName = null;
                    }
                    // The launch intent is built first because the notification takes it as an
                    // argument.
                    Intent intent = SimplifiedAndroidUtils.getLaunchIntent(context, body, type, url, extras);
                    SimplifiedAndroidUtils.generateNotification(context, body, title, type, intent, extras);
                    // broadcast message
                    try {
                        Intent broadcastIntent = new Intent("com.solsatra.android.ANMP.GloftA8CN.UC_pushbroadcast");
                        // Receivers get all the original extras as a single JSON string under this
                        // key.
                        broadcastIntent.putExtra("get_broadcast_push", kvObj.toString());
                        sendBroadcast(broadcastIntent);
                    } catch (Exception e) {}
                }
            }
        }
    }

    /**
     * Does nothing.
     */
    @Override
    protected final void a() {

    }

    /**
     * Does nothing.
     */
    @Override
    public final void b() {

    }

    @Override
    protected final boolean onRecoverableError(Context context, String message) {
        // Returns the base class's answer unchanged.
        return super.onRecoverableError(context, message);
    }
}
