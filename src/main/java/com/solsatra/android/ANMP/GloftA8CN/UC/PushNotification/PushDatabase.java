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
  
  public PushDatabase(Context context)
  {
    this.helper = new DatabaseHelper(context);
  }
  
  private void closeDatabase()
  {
    try
    {
      this.helper.close();
    }
    catch (Exception e) {}
  }
  
  public final void deleteMessage(String column, String value)
  {
    try
    {
      // column is concatenated into the clause; only value is bound.
      this.database.delete("Message", column + "=?", new String[] { value });
    }
    catch (Exception e) {}
  }
  
  public final void insertMessage(ContentValues values)
  {
    try
    {
      long rowId = this.database.insert("Message", null, values);
      // The inserted row is read back by its rowid and then dropped. If the insert failed, rowId is -1
      // and the query matches no row.
      Cursor cursor = this.database.query("Message", this.messageColumns, "_id = " + rowId, null, null, null, null);
      cursor.moveToFirst();
      cursor.close();
    }
    catch (Exception e) {}
  }
  
  public final void openDatabase()
  {
    try
    {
      // If opening fails, database stays null and the later calls end in their own catch blocks.
      this.database = this.helper.getWritableDatabase();
    }
    catch (SQLException e) {}
  }
  
  public final void replaceEndpoint(ContentValues values)
  {
    try
    {
      // replace overwrites any row that conflicts on a unique constraint instead of failing.
      this.database.replace("Endpoint", null, values);
    }
    catch (Exception e) {}
  }
}
