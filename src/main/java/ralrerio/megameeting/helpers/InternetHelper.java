/*
 * Sends every request as a URL-encoded form POST and returns the response body as a string; the
 * public methods only choose the URL and the fields. Server calls go to the server_url string
 * resource plus a path, while sendOpenMeetingCommand goes straight to a room controller at its IP
 * on port 8766. No failure leaves this class as an exception: it comes back as an empty string,
 * which the callers' JSON parsing then rejects.
 */
package ralrerio.megameeting.helpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import ralrerio.megameeting.R;

public class InternetHelper {
    private static final int CONTROLLER_PORT = 8766;

    private static String server(String path) {
        // Needs ApplicationProvider.CONTEXT; the path is appended with no separator added.
        return ApplicationProvider.CONTEXT.getString(R.string.server_url) + path;
    }

    // The answer's body, or "" when none comes
    private static String post(String url, Object... fields) {
        try {
            StringBuilder form = new StringBuilder();
            // fields alternate name and value, and only values are encoded, e.g. ("a", 1, "b", "x
            // y") gives a=1&b=x+y& with a trailing &; an odd count throws inside the try and so
            // yields "".
            for (int i = 0; i < fields.length; i += 2) {
                form.append(fields[i]).append('=').append(URLEncoder.encode(String.valueOf(fields[i + 1]), "UTF-8")).append('&');
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // setDoOutput(true) turns the request into a POST once the body is written.
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
            // The \A delimiter makes next() return the whole body as one token; an empty body or
            // an HTTP error status throws and ends in the catch.
            return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    public static String signIn(String username, String password) {
        return post(server("signin"), "username", username, "password", password);
    }

    public static String getRooms(String username, String password) {
        return post(server("rooms"), "username", username, "password", password);
    }

    public static String getRoomToken(String username, String password, int roomId, Boolean isHost) {
        // A null isHost is sent as the text "null".
        return post(server("roomtoken"), "username", username, "password", password, "idroom", roomId, "isHost", isHost);
    }

    public static String online(String username, String controllerIP) {
        return post(server("online"), "username", username, "ip", controllerIP);
    }

    public static String offline(String username) {
        return post(server("offline"), "username", username);
    }

    public static String callbackUrl(String url, String username, String data, String result) {
        // Posts to the URL the caller gives rather than to server_url.
        return post(url, "username", username, "data", data, "result", result);
    }

    public static String sendOpenMeetingCommand(String data, String controllerIP) {
        // Plain http to the controller; data is the token to open.
        return post("http://" + controllerIP + ":" + CONTROLLER_PORT + "/openmeeting", "data", data);
    }
}
