/*
 * Fetches a room token in the background for the room and host flag given at construction, using
 * the credentials held in ApplicationProvider. The resulting string goes to
 * MainActivity.responseEnterRoom on the main thread. Execute arguments are ignored, and Username
 * and Password must already be set, as SignInAsyncTask does after a successful sign-in.
 */
package ralrerio.megameeting.asynctasks;

import android.os.AsyncTask;

import ralrerio.megameeting.activities.MainActivity;
import ralrerio.megameeting.helpers.ApplicationProvider;
import ralrerio.megameeting.helpers.InternetHelper;

public class EnterRoomAsyncTask extends AsyncTask<String, Void, String> {
    private MainActivity activity;
    private int roomId;
    private Boolean isHost;

    public EnterRoomAsyncTask(MainActivity activity, int roomId, Boolean isHost) {
        this.activity = activity;
        this.roomId = roomId;
        this.isHost = isHost;
    }

    @Override
    protected String doInBackground(String... strings) {
        return InternetHelper.getRoomToken(
                ApplicationProvider.Username,
                ApplicationProvider.Password,
                roomId,
                isHost
        );
    }

    @Override
    protected void onPostExecute(String result) {
        activity.responseEnterRoom(result);
    }
}
