/*
 * Reacts to content-change notifications by querying the SMS provider at SMS.CONTENT_URI for the
 * newest row whose type is 1 and passing that row's body to the registered
 * SMSContentChangeListener. The Handler given to the constructor decides which thread onChange
 * runs on. The listener must be set before the first change is delivered, since onChange calls it
 * directly.
 */
package com.aldafen.mobile.betfriend.sms;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

public class SmsContentObserver extends ContentObserver
{
    private static final String TAG = SmsContentObserver.class.getName();
    private Context mContext;
    private static final String SELECTION = "type = 1";
    /**
     * Appending LIMIT and OFFSET to the descending _id sort makes the query return just the row
     * with the highest _id, the most recently inserted match.
     */
    private static final String SORT_ORDER = "_id desc LIMIT 1 OFFSET 0";
    private static final String[] PROJECTION = new String[]{"_id", "type", "body"};

    SMSContentChangeListener listener;

    public SmsContentObserver(Handler handler, Context context)
    {
        super(handler);
        mContext = context;
    }


    @Override
    public void onChange(boolean selfChange)
    {
        super.onChange(selfChange);
        ContentResolver resolver = mContext.getContentResolver();

        Cursor cursor = resolver.query(SMS.CONTENT_URI, PROJECTION, SELECTION, null, SORT_ORDER);

        if (cursor != null && cursor.getCount() > 0)
        {
            // A new cursor starts before the first row, so one moveToNext lands on the single
            // returned row.
            cursor.moveToNext();

            String body = cursor.getString(cursor.getColumnIndex("body"));
            listener.Changed(body);
        }

        // Closed whether or not a row was read, including when the query returned zero rows.
        if (cursor != null)
        {
            cursor.close();
        }
    }


    public interface SMSContentChangeListener
    {
        void Changed(String msg);
    }

    public void setOnReceivedMessageListener(SMSContentChangeListener listener)
    {
        this.listener = listener;
    }
}
