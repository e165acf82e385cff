/*
 * Provides a key-value settings store over a params table in the shared database, through static
 * set, remove and get. Each method lazily fills ApplicationProvider.DB through
 * DatabaseConnector.getInstance. Each also catches any exception and only prints it, so a failure
 * shows up to callers as a missing value. set replaces a key by deleting and then inserting, which
 * leaves one row per key.
 */
package ralrerio.megameeting.controllers;

import android.database.Cursor;

import ralrerio.megameeting.helpers.ApplicationProvider;
import ralrerio.megameeting.helpers.DatabaseConnector;

public class ParameterController {
    private static final String TAG = "ParameterController";

    // Doubles single quotes so a value can't break out of its SQL string literal
    private static String escape(String text) {
        return text == null ? null : text.replace("'", "''");
    }

    public static void set(String key, String value) {
        try {
            if (ApplicationProvider.DB == null) {
                ApplicationProvider.DB = DatabaseConnector.getInstance();
            }
            // The delete and the insert are two separate statements. If the insert fails after the
            // delete, the key is left absent.
            ApplicationProvider.DB.execSQL("DELETE FROM [params] WHERE [key] = '" + escape(key) + "'");
            ApplicationProvider.DB.execSQL(
                    "INSERT INTO [params] ([key], [value]) VALUES ('"
                            + escape(key)
                            + "', '"
                            + escape(value)
                            + "')"
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void remove(String key) {
        try {
            if (ApplicationProvider.DB == null) ApplicationProvider.DB = DatabaseConnector.getInstance();
            ApplicationProvider.DB.execSQL("DELETE FROM [params] WHERE [key] = '" + escape(key) + "'");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String get(String key) {
        String result = null;
        try {
            if (ApplicationProvider.DB == null) {
                ApplicationProvider.DB = DatabaseConnector.getInstance();
            }
            Cursor cursor = ApplicationProvider.DB.select("SELECT [value] FROM [params] WHERE [key] = '" + escape(key) + "'");
            // If several rows share the key, the loop keeps the last one read. When there is no
            // row, result stays null.
            while (cursor.moveToNext()) {
                result = cursor.getString(0);
            }
            cursor.close();
        } catch (Exception ex) {
            // Any error, including one from the cursor, returns null, the same as a missing key.
            ex.printStackTrace();
        }
        return result;
    }
}
