/*
 * Sends the open-meeting payload to the given controller address in the background through
 * InternetHelper.sendOpenMeetingCommand. The response is routed back to whichever activity started
 * the task. Each constructor sets only its own activity field and leaves the other null, and
 * onPostExecute prefers the MainActivity one when present.
 */
package ralrerio.megameeting.asynctasks;

import android.os.AsyncTask;
import android.util.Log;

import ralrerio.megameeting.activities.MainActivity;
import ralrerio.megameeting.activities.OpenMeetingByUrlActivity;
import ralrerio.megameeting.helpers.InternetHelper;

public class SendOpenMeetingAsyncTask extends AsyncTask<String, Integer, String> {
    private MainActivity activity;
    private OpenMeetingByUrlActivity openMeetingByUrlActivity;
    private String data;
    private String controllerIP;

    public SendOpenMeetingAsyncTask(OpenMeetingByUrlActivity activity, String data, String controllerIP) {
        this.openMeetingByUrlActivity = activity;
        this.activity = null;
        this.data = data;
        this.controllerIP = controllerIP;
    }

    public SendOpenMeetingAsyncTask(MainActivity activity, String data, String controllerIP) {
        this.activity = activity;
        this.data = data;
        this.controllerIP = controllerIP;
    }

    @Override
    protected String doInBackground(String... strings) {
        return InternetHelper.sendOpenMeetingCommand(data, controllerIP);
    }

    @Override
    protected void onPostExecute(String result) {
        Log.d("SendOpenMeeting", "onPostExecute: " + result);
        // activity is non-null only after the MainActivity constructor. Otherwise the result goes
        // to the OpenMeetingByUrlActivity from the other constructor.
        if (this.activity != null) {
            this.activity.responseSendOpenMeeting(result);
        } else {
            this.openMeetingByUrlActivity.responseSendOpenMeeting(result);
        }
    }
}
