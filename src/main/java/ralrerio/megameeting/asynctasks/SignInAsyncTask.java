/*
 * Signs in with the username and password given at construction. On the main thread it then shows
 * the server's message, shows a generic error, or stores the session and opens MainActivity. The
 * reply is read as JSON whose Status of 0 means success. On success it fills ApplicationProvider
 * with the controller address and credentials that later tasks such as room entry read, saves only
 * the username to default shared preferences, and finishes the sign-in screen.
 */
package ralrerio.megameeting.asynctasks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.common.util.Strings;

import ralrerio.megameeting.R;
import ralrerio.megameeting.activities.MainActivity;
import ralrerio.megameeting.activities.SignInActivity;
import ralrerio.megameeting.helpers.ApplicationProvider;
import ralrerio.megameeting.helpers.InternetHelper;

import org.json.JSONObject;

public class SignInAsyncTask extends AsyncTask<String, Integer, String> {
    private SignInActivity activity;
    private String username;
    private String password;

    public SignInAsyncTask(SignInActivity act, String username, String password) {
        this.activity = act;
        this.username = username;
        this.password = password;
    }

    @Override
    protected String doInBackground(String... strings) {
        return InternetHelper.signIn(this.username, this.password);
    }

    @Override
    protected void onPostExecute(String result) {
        // Dismissing first makes the progress dialog close on every outcome below.
        activity.dismissProgressDialog();

        Log.d("SignInAsyncTask", "onPostExecute --> result: " + result);

        // A null, empty or whitespace reply is treated as a failed connection.
        if (!Strings.isEmptyOrWhitespace(result)) {
            try {
                JSONObject resultJSON = new JSONObject(result);
                if (resultJSON.getInt("Status") != 0) {
                    activity.showAlert(resultJSON.getString("Msg"));
                } else {
                    // A missing or blank server_controller_ip falls back to the same fixed
                    // address, so IPController is never empty after success.
                    ApplicationProvider.IPController = resultJSON.has("server_controller_ip") ?
                            resultJSON.getString("server_controller_ip") : "203.0.113.10";

                    if (Strings.isEmptyOrWhitespace(ApplicationProvider.IPController)) {
                        ApplicationProvider.IPController = "203.0.113.10";
                    }

                    ApplicationProvider.Username = this.username;
                    ApplicationProvider.Password = this.password;

                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.CONTEXT);

                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("Username", this.username);
                        // Only the username is stored; any earlier Password entry is removed.
                        editor.remove("Password");
                        editor.apply();
                    }

                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                activity.showAlert(R.string.error_in_processing);
            }
        } else {
            activity.showAlert(R.string.connect_to_server_failed);
        }
    }
}
