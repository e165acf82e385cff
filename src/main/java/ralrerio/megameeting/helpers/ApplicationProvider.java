/*
 * Application subclass holding process-wide statics: the context and database helper are set in
 * onCreate, the session values are not.
 */
package ralrerio.megameeting.helpers;

import android.app.Application;
import android.content.Context;

public class ApplicationProvider extends Application {
    public static Context CONTEXT;
    public static DatabaseConnector DB;
    /**
     * Username, Password and IPController are only read in the shown code and stay null until
     * assigned.
     */
    public static String Username;
    public static String Password;
    public static String IPController;

    @Override
    public void onCreate() {
        super.onCreate();
        CONTEXT = getApplicationContext();
        DB = DatabaseConnector.getInstance();
    }
}
