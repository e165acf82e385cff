/*
 * Sends an online notice through InternetHelper.online with the first two execute arguments. It
 * logs both arguments before the call and the response after it.
 */
package ralrerio.megameeting.asynctasks;

import android.os.AsyncTask;
import android.util.Log;

import ralrerio.megameeting.helpers.InternetHelper;

public class OnlineAsyncTask extends AsyncTask<String, Integer, String> {

    @Override
    protected String doInBackground(String... strings) {
        Log.e("OnlineAsyncTask", strings[0] + ", " + strings[1]);

        return InternetHelper.online(strings[0], strings[1]);
    }

    @Override
    protected void onPostExecute(String s) {
        Log.e("OnlineAsyncTask", s);
    }
}
