/*
 * Robolectric tests that drive the activities, ParameterController and DialogRoomData against
 * stubs.MeetingServer, which is started before each test and stopped after it. Requests run on
 * background threads, so each step that waits on a response uses await, which also idles the main
 * looper so that onPostExecute callbacks, dialogs and toasts happen. The server's recorded events
 * (online, offline and callback lines) are how the tests see requests that show nothing on screen.
 */
package ralrerio.megameeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import ralrerio.megameeting.activities.MainActivity;
import ralrerio.megameeting.activities.OpenMeetingByUrlActivity;
import ralrerio.megameeting.activities.SignInActivity;
import ralrerio.megameeting.controllers.ParameterController;
import ralrerio.megameeting.customerAlertDialog.DialogRoomData;
import ralrerio.megameeting.helpers.ApplicationProvider;
import ralrerio.megameeting.helpers.InternetHelper;
import ralrerio.megameeting.models.RoomDataItem;
import stubs.MeetingServer;

@RunWith(RobolectricTestRunner.class)
public class MegaMeetingTest {
    @Before
    public void startServer() throws Exception {
        MeetingServer.start();
    }

    @After
    public void stopServer() {
        MeetingServer.stop();
    }

    // AsyncTasks and filters work on other threads
    private static void await(BooleanSupplier condition) {
        // Polls up to 2000 times at 5 ms each, about 10 s in all, idling the main looper every
        // round; fails through assertTrue if the condition is still false.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            LockSupport.parkNanos(5000000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static TextView view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private SignInActivity signIn(String username, String password) {
        SignInActivity activity = Robolectric.setupActivity(SignInActivity.class);
        view(activity, R.id.txtUsername).setText(username);
        view(activity, R.id.txtPassword).setText(password);
        view(activity, R.id.btnSignIn).performClick();
        // Done when the activity finishes or the latest dialog is no longer the ProgressDialog,
        // meaning an alert has replaced it.
        await(() -> activity.isFinishing() || !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return activity;
    }

    @Test
    public void signInShowsWhyOrOpensMainAndIsRemembered() {
        // A wrong password leaves the server's Msg in an alert.
        signIn("alice", "guess");
        assertEquals("Wrong username or password", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        SignInActivity activity = signIn("alice", "secret");
        // Success starts MainActivity and sets the controller IP the server sent back.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("127.0.0.1", ApplicationProvider.IPController);
        activity = Robolectric.setupActivity(SignInActivity.class);
        // A fresh sign-in screen is prefilled with the username, and no Password preference is
        // kept.
        assertEquals("alice null", view(activity, R.id.txtUsername).getText() + " "
                + PreferenceManager.getDefaultSharedPreferences(activity).getString("Password", null));
        // With the server down the request fails, so the generic connect_to_server_failed text is
        // shown.
        MeetingServer.stop();
        assertEquals(signIn("alice", "secret").getString(R.string.connect_to_server_failed),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    private ActivityController<MainActivity> main() {
        ApplicationProvider.Username = "alice";
        ApplicationProvider.Password = "secret";
        ApplicationProvider.IPController = "127.0.0.1";
        // setup runs onCreate, which starts the online report and the room load.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private ListView roomDialog(MainActivity activity) {
        view(activity, R.id.btnRoom).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // Rooms arrive after the dialog opens, into the same list, so this waits for the adapter
        // to fill.
        await(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void mainOpensTheChosenRoomKeepsItAndReportsPresence() {
        ActivityController<MainActivity> controller = main();
        ListView list = roomDialog(controller.get());
        assertEquals(3, list.getAdapter().getCount()); // alice's: not bob's Workshop
        // Picks the third row, which the toast below shows to be Sales Corner.
        list.performItemClick(null, 2, 2);
        view(controller.get(), R.id.btnOpenMeeting).performClick();
        await(() -> "Meeting opened in Sales Corner".equals(ShadowToast.getTextOfLatestToast()));
        // Destroying sends the offline report, so exactly two events are expected.
        controller.pause().stop().destroy();
        await(() -> MeetingServer.events.size() == 2);
        assertEquals(Arrays.asList("online alice 127.0.0.1", "offline alice"), MeetingServer.events);
        // A new MainActivity restores the picked name through ParameterController.
        assertEquals("Sales Corner", view(main().get(), R.id.btnRoom).getText());
    }

    private void openLink(String token, String answer) {
        // The link activity reads the username from preferences, so bob is stored there first;
        // commit writes it at once.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.CONTEXT).edit().putString("Username", "bob").commit();
        Uri link = Uri.parse("meeting://open?ip=127.0.0.1&data=" + token + "&callback=http://127.0.0.1:8765/callback");
        Activity activity = Robolectric.buildActivity(OpenMeetingByUrlActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        await(activity::isFinishing);
        // The callback event lists username, data and the controller's raw answer in the order
        // post sends the form fields, and the log is cleared for the next call.
        assertEquals(Arrays.asList("online bob 127.0.0.1", "callback bob " + token + " " + answer, "offline bob"),
                MeetingServer.events);
        MeetingServer.events.clear();
    }

    @Test
    public void linkOpensTheMeetingAndCallsBack() throws Exception {
        // Gets a real token for room 2 as host straight from the server, on the test thread.
        String token = new JSONObject(InternetHelper.getRoomToken("bob", "builder", 2, true)).getString("Token");
        openLink(token, "{\"Status\":0,\"Msg\":\"Meeting opened in Design Lab\"}");
        // A forged token is still called back, with the failure answer, and offline still follows.
        openLink("forged", "{\"Status\":1,\"Msg\":\"Unknown token\"}");
    }

    @Test
    public void parametersSetReplaceAndRemove() {
        // Setting a key twice leaves only the latest value for get.
        ParameterController.set("RoomName", "Board Room");
        ParameterController.set("RoomName", "Bob's Den");
        assertEquals("Bob's Den", ParameterController.get("RoomName"));
        ParameterController.remove("RoomName");
        assertNull(ParameterController.get("RoomName"));
    }

    @Test
    public void dialogChecksTheChosenRoomAndSearches() {
        String[] result = {null};
        DialogRoomData dialog = new DialogRoomData(Robolectric.setupActivity(Activity.class), null, "Design Lab",
                new ArrayList<>(Arrays.asList(new RoomDataItem(1, "Board Room", true),
                        new RoomDataItem(2, "Design Lab", false), new RoomDataItem(3, "Sales Corner", true))),
                (key, value, position, isHost, search) -> result[0] = key + value + position + isHost + search);
        dialog.create(); // not shown: Robolectric's Filter publishes on the typing thread
        ListView list = dialog.findViewById(R.id.dialog_list);
        for (int i = 0; i < 3; i++) {
            // Only the row for the current room name, index 1, shows its check mark.
            assertEquals(i == 1, list.getAdapter().getView(i, null, list).findViewById(R.id.row_check).getVisibility() == View.VISIBLE);
        }
        TextView txtSearch = dialog.findViewById(R.id.txtSearch);
        txtSearch.setText("xyz");
        // Filtering runs on another thread, hence await; "LAB" matching "Design Lab" shows that
        // the match ignores case.
        await(() -> list.getAdapter().getCount() == 0);
        txtSearch.setText("LAB");
        await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        // key 2, value, position 0 within the filtered list, isHost false and the search text
        // "LAB" are joined by the callback into one string.
        assertEquals("2Design Lab0falseLAB", result[0]);
    }
}
