/*
 * Fetches the signed-in user's rooms off the main thread and gives the raw answer to
 * MainActivity.responseRooms on the main thread.
 */
package ralrerio.megameeting.asynctasks;

import android.os.AsyncTask;

import ralrerio.megameeting.activities.MainActivity;
import ralrerio.megameeting.helpers.ApplicationProvider;
import ralrerio.megameeting.helpers.InternetHelper;

public class RoomsAsyncTask extends AsyncTask<String, Void, String> {
    private MainActivity activity;

    public RoomsAsyncTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Credentials come from ApplicationProvider, not from execute's arguments, which are
        // ignored.
        return InternetHelper.getRooms(ApplicationProvider.Username, ApplicationProvider.Password);
    }

    @Override
    protected void onPostExecute(String result) {
        activity.responseRooms(result);
    }
}
