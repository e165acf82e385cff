/*
 * Opens a meeting straight from a link whose query carries the controller ip, the token as data
 * and an optional callback URL, without a layout. onCreate reports the stored user online and
 * sends data to the controller; responseSendOpenMeeting then posts the controller's raw answer to
 * the callback, if any, and reports the user offline.
 */
package ralrerio.megameeting.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.common.util.Strings;

import ralrerio.megameeting.asynctasks.CallbackURLTask;
import ralrerio.megameeting.asynctasks.OfflineAsyncTask;
import ralrerio.megameeting.asynctasks.OnlineAsyncTask;
import ralrerio.megameeting.asynctasks.SendOpenMeetingAsyncTask;

public class OpenMeetingByUrlActivity extends Activity {
    private String username, data, callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing query parameter gives null, which post sends as the text "null".
        Uri uri = getIntent().getData();
        String ip = uri.getQueryParameter("ip");
        data = uri.getQueryParameter("data");
        callback = uri.getQueryParameter("callback");
        // Read from default preferences, not from ApplicationProvider.Username.
        username = PreferenceManager.getDefaultSharedPreferences(this).getString("Username", "");

        new OnlineAsyncTask().execute(username, ip);
        new SendOpenMeetingAsyncTask(this, data, ip).execute();
    }

    public void responseSendOpenMeeting(String result) {
        // The callback gets the answer even when it reports failure, e.g. Status 1 for an unknown
        // token.
        if (!Strings.isEmptyOrWhitespace(callback)) {
            new CallbackURLTask().execute(callback, username, data, result);
        }
        new OfflineAsyncTask(this).execute(username);
    }
}
