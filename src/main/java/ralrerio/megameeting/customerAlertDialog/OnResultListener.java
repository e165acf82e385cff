/*
 * Receives the chosen room's details and the search text then in use.
 */
package ralrerio.megameeting.customerAlertDialog;

public interface OnResultListener {
    void onResult(int key, String value, int position, boolean isHost, String search);
}
