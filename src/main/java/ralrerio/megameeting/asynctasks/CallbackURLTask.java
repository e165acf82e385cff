/*
 * Runs a callback request off the main thread by passing the first four execute arguments, in
 * order, to InternetHelper.callbackUrl, and only logs the response.
 */
package ralrerio.megameeting.asynctasks;

import android.os.AsyncTask;
import android.util.Log;

import ralrerio.megameeting.helpers.InternetHelper;

public class CallbackURLTask extends AsyncTask<String, Integer, String> {
    @Override
    protected String doInBackground(String... strings) {
        return InternetHelper.callbackUrl(strings[0], strings[1], strings[2], strings[3]);
    }

    @Override
    protected void onPostExecute(String result) {
        Log.d("CallbackURLTask", "Response callback URL: " + result);
    }
}
