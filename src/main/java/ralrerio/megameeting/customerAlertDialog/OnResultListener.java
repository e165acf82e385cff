package ralrerio.megameeting.customerAlertDialog;

public interface OnResultListener {
    void OnResult(int key, String value, int position, boolean isHost, String search);
}
