/*
 * Replacement for the China weather forecast server and the AQI server (neither reachable here):
 * a loopback JDK HttpServer answering the app's two requests from a data file
 * {"forecast": {areaid: forecast JSON}, "aqi": {city name: [records]}}.
 */
package replacement;

import com.example.mylib.JniClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import weather.assistant.util.RequestSigner;

public class WeatherServer {

    // Short appid sent in the url -> full appid covered by the signature.
    private static final Map<String, String> APP_IDS =
            Map.of("APP_ID_SHORT", "APP_ID", "YOUR_APP_ID_SHORT", "YOUR_APP_ID");
    private static final String DATA_ERROR = "data error";

    private final HttpServer server;
    private final JSONObject forecast;
    private final JSONObject aqi;
    // The keys it was started with; a client signing with another key gets "data error".
    private final String weatherKey = JniClient.weatherKey();
    private final String aqiToken = JniClient.aqiKey();

    private WeatherServer(int port, JSONObject data) throws IOException {
        forecast = data.optJSONObject("forecast");
        aqi = data.optJSONObject("aqi");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/weather", ex -> reply(ex, weather(rawParams(ex))));
        server.createContext("/aqi", ex -> reply(ex, aqi(rawParams(ex))));
        server.start();
    }

    // Port 0 picks a free port; see port().
    public static WeatherServer start(int port, File dataFile) throws IOException {
        try {
            String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
            return new WeatherServer(port, new JSONObject(text));
        } catch (org.json.JSONException e) {
            throw new IOException("bad data file " + dataFile, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String weather(Map<String, String> raw) {
        String areaId = decode(raw.get("areaid"));
        String type = decode(raw.get("type"));
        String date = decode(raw.get("date"));
        String fullId = APP_IDS.get(decode(raw.get("appid")));
        String key = raw.get("key");
        if (areaId == null || type == null || date == null || fullId == null || key == null) {
            return DATA_ERROR;
        }
        // The string the client signs: the same url with the full appid and no key.
        String signed = JniClient.weatherUrl() + areaId + "&type=" + type + "&date=" + date
                + "&appid=" + fullId;
        if (!key.equals(RequestSigner.sign(signed, weatherKey))) {
            return DATA_ERROR;
        }
        JSONObject area = forecast == null ? null : forecast.optJSONObject(areaId);
        return area == null ? DATA_ERROR : area.toString();
    }

    private String aqi(Map<String, String> raw) {
        if (!aqiToken.equals(decode(raw.get("token")))) {
            return "{\"error\":\"bad token\"}";
        }
        String city = decode(raw.get("city"));
        Object records = aqi == null || city == null ? null : aqi.optJSONArray(city);
        return records == null ? "{\"error\":\"unknown city\"}" : records.toString();
    }

    // Query parameters with their values still percent-encoded.
    private static Map<String, String> rawParams(HttpExchange ex) {
        Map<String, String> params = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return params;
    }

    private static String decode(String value) {
        try {
            return value == null ? null : URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static void reply(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // args[0]: data file. Listens on the port of JniClient's base url until killed.
    public static void main(String[] args) throws IOException {
        int port = URI.create(JniClient.weatherUrl()).getPort();
        WeatherServer s = start(port < 0 ? 80 : port, new File(args[0]));
        System.out.println("WeatherServer listening on 127.0.0.1:" + s.port());
    }
}
