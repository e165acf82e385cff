/*
 * SQLite helper over megameeting.db, holding one params table of text key/value pairs, with
 * execSQL and select running raw SQL on it.
 */
package ralrerio.megameeting.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseConnector extends SQLiteOpenHelper {
    private DatabaseConnector(Context context) {
        super(context, "megameeting.db", null, 1);
    }

    /**
     * Builds a new helper on every call and needs ApplicationProvider.CONTEXT to be set first.
     */
    public static DatabaseConnector getInstance() {
        return new DatabaseConnector(ApplicationProvider.CONTEXT);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No key constraint, so whether keys stay unique is up to the callers.
        db.execSQL("CREATE TABLE [params] ([key] TEXT, [value] TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void execSQL(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    public Cursor select(String sql) {
        // The caller owns the returned Cursor and has to close it.
        return getReadableDatabase().rawQuery(sql, null);
    }
}
