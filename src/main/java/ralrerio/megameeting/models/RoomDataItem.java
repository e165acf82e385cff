/*
 * Read-only room entry from the rooms answer: key is the room Id, value its Name, isHost whether
 * the user hosts it.
 */
package ralrerio.megameeting.models;

public class RoomDataItem {
    private int key;
    private String value;
    private boolean isHost;

    public RoomDataItem(int key, String value, boolean isHost) {
        this.key = key;
        this.value = value;
        this.isHost = isHost;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isHost() {
        return isHost;
    }
}
