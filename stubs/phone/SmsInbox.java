/*
 * Stand-in for the phone's SMS inbox (content://sms/inbox), which the device holds. It keeps each
 * message inserted into it and gives all of them back, with the columns "address" and "body".
 */
package phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;

public class SmsInbox extends ContentProvider
{
    private final ArrayList<Object[]> messages=new ArrayList<Object[]>();

    @Override
    public boolean onCreate()
    {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        messages.add(new Object[]{values.getAsString("address"), values.getAsString("body")});
        return Uri.withAppendedPath(uri, ""+messages.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        MatrixCursor cursor=new MatrixCursor(new String[]{"address", "body"});
        for(Object[] message : messages)
            cursor.addRow(message);
        return cursor;
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }
}
