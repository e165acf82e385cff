/*
 * Collects a username and password and hands them to SignInAsyncTask while a progress dialog is
 * shown, and exposes dismissProgressDialog and the showAlert overloads for closing that dialog and
 * showing messages.
 */
package ralrerio.megameeting.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;

import ralrerio.megameeting.R;
import ralrerio.megameeting.asynctasks.SignInAsyncTask;

public class SignInActivity extends Activity {
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        final EditText txtUsername = findViewById(R.id.txtUsername);
        final EditText txtPassword = findViewById(R.id.txtPassword);
        // Prefills the last username kept in default preferences; the password field is never
        // prefilled.
        txtUsername.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("Username", ""));

        findViewById(R.id.btnSignIn).setOnClickListener(view -> {
            // Each click stores a new ProgressDialog in the field, so dismissProgressDialog closes
            // only the latest one.
            progressDialog = ProgressDialog.show(this, null, getString(R.string.loading));
            new SignInAsyncTask(this, txtUsername.getText().toString(), txtPassword.getText().toString()).execute();
        });
    }

    public void dismissProgressDialog() {
        progressDialog.dismiss();
    }

    public void showAlert(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Takes a string resource id and shows its text through the String overload.
     */
    public void showAlert(int message) {
        showAlert(getString(message));
    }
}
