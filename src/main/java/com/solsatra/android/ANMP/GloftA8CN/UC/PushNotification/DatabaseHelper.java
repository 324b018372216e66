/*
 * Opens push.db at schema version 1 and builds the Message and Endpoint tables only when the file
 * is first created. Because onUpgrade is empty, raising the version would leave the existing
 * tables exactly as they were.
 */
package com.solsatra.android.ANMP.GloftA8CN.UC.PushNotification;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Creates the tables PushDatabase works on. Endpoint keeps one row per transport. */
final class DatabaseHelper
  extends SQLiteOpenHelper
{
  DatabaseHelper(Context context)
  {
    super(context, "push.db", null, 1);
  }
  
  @Override
  public final void onCreate(SQLiteDatabase db)
  {
    db.execSQL("CREATE TABLE Message (_id INTEGER PRIMARY KEY AUTOINCREMENT, pn_alarm_id INTEGER, creation_time INTEGER, schedule_time INTEGER, message_group TEXT, type TEXT, message_content TEXT)");
    // Because transport is UNIQUE, a second row with the same transport value is a constraint
    // conflict rather than a new row.
    db.execSQL("CREATE TABLE Endpoint (_id INTEGER PRIMARY KEY AUTOINCREMENT, transport TEXT UNIQUE, registration_id TEXT)");
  }
  
  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
