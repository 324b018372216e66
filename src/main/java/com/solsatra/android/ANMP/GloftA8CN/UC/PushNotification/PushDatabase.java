package com.solsatra.android.ANMP.GloftA8CN.UC.PushNotification;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Wraps the Message and Endpoint tables. Call openDatabase before any other method. Each method
 * returns normally even when its operation fails.
 */
public final class PushDatabase
{
  private SQLiteDatabase database;
  private String[] endpointColumns = { "_id", "transport", "registration_id" };
  private DatabaseHelper helper;
  private String[] messageColumns = { "_id", "pn_alarm_id", "creation_time", "schedule_time", "message_group", "type", "message_content" };
  
  public PushDatabase(Context paramContext)
  {
    this.helper = new DatabaseHelper(paramContext);
  }
  
  private void closeDatabase()
  {
    try
    {
      this.helper.close();
      return;
    }
    catch (Exception localException) {}
  }
  
  public final void deleteMessage(String paramString1, String paramString2)
  {
    try
    {
      // paramString1 is the column name and is concatenated into the clause. Only the value in
      // paramString2 is bound.
      this.database.delete("Message", paramString1 + "=?", new String[] { paramString2 });
      return;
    }
    catch (Exception localException) {}
  }
  
  public final void insertMessage(ContentValues paramContentValues)
  {
    try
    {
      long l = this.database.insert("Message", null, paramContentValues);
      // The inserted row is read back by its rowid and then dropped. If the insert failed, l is -1
      // and the query matches no row.
      Cursor localCursor = this.database.query("Message", this.messageColumns, "_id = " + l, null, null, null, null);
      localCursor.moveToFirst();
      localCursor.close();
      return;
    }
    catch (Exception localException) {}
  }
  
  public final void openDatabase()
  {
    try
    {
      // If opening fails, database stays null and the later calls end in their own catch blocks.
      this.database = this.helper.getWritableDatabase();
      return;
    }
    catch (SQLException localSQLException) {}
  }
  
  public final void replaceEndpoint(ContentValues paramContentValues)
  {
    try
    {
      // replace overwrites any row that conflicts on a unique constraint instead of failing.
      this.database.replace("Endpoint", null, paramContentValues);
      return;
    }
    catch (Exception localException) {}
  }
}
