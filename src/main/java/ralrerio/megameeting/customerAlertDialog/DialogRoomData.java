/*
 * Shows rooms through DialogRoomAdapter, marks the room whose value equals check, and filters the
 * list as the user types. A click reports the tapped room's key, value, filtered position, host
 * flag and current search text to the OnResultListener, then closes the dialog. Typing is
 * debounced: each change cancels the pending filter and schedules a new one 300 ms later, and
 * dismissing cancels the Timer. A non-empty search passed in is put back into the box, which
 * triggers the same filtering.
 */
package ralrerio.megameeting.customerAlertDialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import ralrerio.megameeting.R;
import ralrerio.megameeting.adapter.DialogRoomAdapter;
import ralrerio.megameeting.models.RoomDataItem;

public class DialogRoomData extends Dialog {
    private OnResultListener listener;
    private ArrayList<RoomDataItem> data;
    private Context context;
    private String search, check;

    public DialogRoomData(Context context, String search, String check, ArrayList<RoomDataItem> data, OnResultListener listener) {
        super(context);
        this.context = context;
        this.data = data;
        this.listener = listener;
        this.check = check;
        this.search = search;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_layout);

        ((TextView) findViewById(R.id.title)).setText(R.string.meeting_room);
        ProgressDialog load = new ProgressDialog(context);
        load.setMessage(context.getString(R.string.loading));
        load.setCanceledOnTouchOutside(false);

        final ListView list = findViewById(R.id.dialog_list);
        final DialogRoomAdapter adapter = new DialogRoomAdapter(context, data);
        adapter.setChoose(check);
        list.setAdapter(adapter);

        list.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes the filtered list, not data. For example, if a query shows two of
            // five rooms, position 1 is the second match.
            RoomDataItem room = adapter.dataFilter.get(position);
            listener.onResult(room.getKey(), room.getValue(), position, room.isHost(), search);

            dismiss();
        });

        EditText txtSearch = findViewById(R.id.txtSearch);
        // A one-element array lets the watcher replace the Timer while the lambda and the inner
        // class hold a final reference.
        final Timer[] timer = {new Timer()};
        setOnDismissListener(d -> timer[0].cancel());

        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                timer[0].cancel();
                timer[0] = new Timer();

                // run a thread after approximate 300ms
                // if there are any key pressed, timer will be canceled.
                timer[0].schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // search is updated only when a filter actually runs, so the value sent on
                        // click is the last text that was filtered.
                        search = editable.toString().trim();
                        Log.d("txtSearch", "afterTextChanged: " + search);
                        adapter.getFilter().filter(search);
                    }
                }, 300);
            }
        });

        // Setting the text fires afterTextChanged, which schedules filtering for the restored
        // query.
        if (!TextUtils.isEmpty(search)) {
            txtSearch.setText(search);
        }
    }
}
