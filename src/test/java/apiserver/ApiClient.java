/*
 * Sends one HTTP call to the local replacement server, starting the server first, and returns the
 * response body as text. Parameters go in the query string for non-POST methods and as a
 * url-encoded form body for POST, and a non-null token adds a Bearer Authorization header. phone()
 * gives out numbers that no user in Store holds yet.
 */
package apiserver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Calls the API replacement server as another user's app does (form parameters, Bearer token), for the app's tests. */
public final class ApiClient {

    static final int PORT = 18765;
    /**
     * A counter shared by every phone() call; the method is synchronized so two threads cannot
     * build the same number.
     */
    private static int sPhones;

    private ApiClient() {}

    /** The envelope's text {code, message, data} of one call; params are name, value pairs. */
    public static String answer(String method, String path, String token, String... params) throws Exception {
        ApiServer.start(PORT);
        StringBuilder query = new StringBuilder();
        // Parameters are read two at a time: ("a", "1", "b", "x y") gives a=1&b=x+y. Values are
        // URL-encoded and names are used as given.
        for (int i = 0; i < params.length; i += 2) {
            query.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        boolean body = "POST".equals(method);
        URL url = new URL("http://localhost:" + PORT + "/" + path + (body || query.length() == 0 ? "" : "?" + query));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(query.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }

    /** A phone number no user has yet. */
    public static synchronized String phone() {
        String phone;
        do {
            // The first call gives 13800000001, and any number a user already has is skipped by
            // the loop.
            phone = String.format("138%08d", ++sPhones);
        } while (Store.get().userOfPhone(phone) != null);
        return phone;
    }
}
