/*
 * Lets a signed-in user pick a meeting room and open its meeting on the room's controller,
 * restoring the last pick from ParameterController. onCreate reports the user online and starts
 * loading rooms; RoomsAsyncTask hands its answer to responseRooms, which appends to the rooms list
 * that every room dialog is given. Opening is a chain: responseEnterRoom takes a room-entry answer
 * and passes its Token to SendOpenMeetingAsyncTask, and responseSendOpenMeeting shows the
 * controller's message. Every answer goes through accepted first, and onDestroy reports the user
 * offline.
 */
package ralrerio.megameeting.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import ralrerio.megameeting.R;
import ralrerio.megameeting.asynctasks.EnterRoomAsyncTask;
import ralrerio.megameeting.asynctasks.OfflineAsyncTask;
import ralrerio.megameeting.asynctasks.OnlineAsyncTask;
import ralrerio.megameeting.asynctasks.RoomsAsyncTask;
import ralrerio.megameeting.asynctasks.SendOpenMeetingAsyncTask;
import ralrerio.megameeting.controllers.ParameterController;
import ralrerio.megameeting.customerAlertDialog.DialogRoomData;
import ralrerio.megameeting.helpers.ApplicationProvider;
import ralrerio.megameeting.models.RoomDataItem;

public class MainActivity extends Activity {
    /**
     * The same list object goes to each DialogRoomData, and responseRooms only ever appends to it,
     * so rooms that arrive after a dialog is built land in the list that dialog holds.
     */
    private final ArrayList<RoomDataItem> rooms = new ArrayList<>();
    /**
     * Stays -1 until a room is restored or picked; pressing btnOpenMeeting before that passes -1
     * to EnterRoomAsyncTask.
     */
    private int roomId = -1;
    /**
     * search holds the dialog's last search text and is handed to the next dialog, but unlike the
     * room fields it is kept only in memory.
     */
    private String roomName, search;
    private boolean isHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The dialog callback writes RoomId, RoomName and IsHost together, so a present RoomId is
        // taken to mean the other two are stored as well.
        String id = ParameterController.get("RoomId");
        if (id != null) {
            roomId = Integer.parseInt(id);
            roomName = ParameterController.get("RoomName");
            isHost = Boolean.parseBoolean(ParameterController.get("IsHost"));
        }
        final Button btnRoom = findViewById(R.id.btnRoom);
        // Falls back to the generic meeting_room label when no room was restored.
        btnRoom.setText(roomName != null ? roomName : getString(R.string.meeting_room));
        btnRoom.setOnClickListener(view -> new DialogRoomData(this, search, roomName, rooms,
                (key, value, position, host, text) -> {
                    // Updates the fields and persists the pick, so a later MainActivity restores
                    // the same room and button text.
                    roomId = key;
                    roomName = value;
                    isHost = host;
                    search = text;
                    ParameterController.set("RoomId", String.valueOf(key));
                    ParameterController.set("RoomName", value);
                    ParameterController.set("IsHost", String.valueOf(host));
                    btnRoom.setText(value);
                }).show());
        // The lambda reads roomId and isHost when clicked, not when the listener is set, so a room
        // picked in the dialog is the one entered.
        findViewById(R.id.btnOpenMeeting).setOnClickListener(view ->
                new EnterRoomAsyncTask(this, roomId, isHost).execute());

        // Runs on every onCreate and is paired with the offline report in onDestroy.
        new OnlineAsyncTask().execute(ApplicationProvider.Username, ApplicationProvider.IPController);
        new RoomsAsyncTask(this).execute();
    }

    @Override
    protected void onDestroy() {
        new OfflineAsyncTask().execute(ApplicationProvider.Username);
        super.onDestroy();
    }

    // The answer when its Status is 0; else null, and shows why
    private JSONObject accepted(String result) {
        // The generic failure text stays when the body is not JSON or lacks Status, e.g. the empty
        // string InternetHelper.post returns when a request fails.
        String message = getString(R.string.connect_to_server_failed);
        try {
            JSONObject resultJSON = new JSONObject(result);
            if (resultJSON.getInt("Status") == 0) {
                return resultJSON;
            }
            // A non-zero Status shows the server's Msg instead; if Msg is missing, getString
            // throws and the generic text is shown.
            message = resultJSON.getString("Msg");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        return null;
    }

    public void responseRooms(String result) {
        JSONObject resultJSON = accepted(result);
        // A rejected answer gives an empty array, so nothing is added; the opt getters turn
        // missing Id, Name or IsHost into 0, "" or false.
        JSONArray array = resultJSON == null ? new JSONArray() : resultJSON.optJSONArray("Rooms");
        for (int i = 0; i < array.length(); i++) {
            JSONObject room = array.optJSONObject(i);
            rooms.add(new RoomDataItem(room.optInt("Id"), room.optString("Name"), room.optBoolean("IsHost")));
        }
    }

    public void responseEnterRoom(String result) {
        JSONObject resultJSON = accepted(result);
        if (resultJSON != null) {
            // The room's Token is sent on as the data for the controller at IPController.
            new SendOpenMeetingAsyncTask(this, resultJSON.optString("Token"), ApplicationProvider.IPController).execute();
        }
    }

    public void responseSendOpenMeeting(String result) {
        JSONObject resultJSON = accepted(result);
        if (resultJSON != null) {
            // Only success reaches here, since accepted has already shown any failure.
            Toast.makeText(this, resultJSON.optString("Msg"), Toast.LENGTH_LONG).show();
        }
    }
}
