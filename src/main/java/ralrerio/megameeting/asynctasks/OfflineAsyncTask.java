/*
 * Sends an offline notice for the first execute argument through InternetHelper.offline and logs
 * both the argument and the response. When the task was built with an OpenMeetingByUrlActivity,
 * that activity is closed once the call returns.
 */
package ralrerio.megameeting.asynctasks;

import android.os.AsyncTask;
import android.util.Log;

import ralrerio.megameeting.activities.OpenMeetingByUrlActivity;
import ralrerio.megameeting.helpers.InternetHelper;

public class OfflineAsyncTask extends AsyncTask<String, Integer, String> {
    private OpenMeetingByUrlActivity openMeetingByUrlActivity;

    public OfflineAsyncTask() {
    }

    public OfflineAsyncTask(OpenMeetingByUrlActivity openMeetingByUrlActivity) {
        this.openMeetingByUrlActivity = openMeetingByUrlActivity;
    }

    @Override
    protected String doInBackground(String... params) {
        Log.e("OfflineAsyncTask", params[0]);
        return InternetHelper.offline(params[0]);
    }

    @Override
    protected void onPostExecute(String s) {
        Log.e("OfflineAsyncTask", s);

        // The no-argument constructor leaves this null, so nothing is finished in that case.
        if (openMeetingByUrlActivity != null) {
            openMeetingByUrlActivity.finish();
        }
    }
}
