package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A stand-in for the weather service the launcher's weather screen fetches from, which cannot be
 * had here. Plain Java (JDK only), answering on this machine's loopback address only.
 *
 * GET /weather?city=NAME looks NAME up (case and surrounding spaces ignored) in the small table
 * below and answers 200 with a key=value body:
 * <pre>
 * city=Paris
 * condition=Sunny
 * temp=21
 * min=15
 * max=24
 * </pre>
 * (temperatures in whole degrees Celsius). Any other city gets 404 "city not found".
 *
 * Start: java stubs/weather-server/weatherserver/WeatherServer.java [port]   (default 8765)
 */
public class WeatherServer {

    /** City, condition, current, minimum and maximum temperature in °C. */
    static final String[][] TABLE = {
            {"London", "Rain", "9", "6", "12"},
            {"Paris", "Sunny", "21", "15", "24"},
            {"Berlin", "Cloudy", "14", "10", "17"},
            {"Madrid", "Clear", "28", "19", "33"},
            {"Moscow", "Snow", "-7", "-12", "-3"},
            {"New York", "Windy", "17", "12", "20"},
            {"Tokyo", "Humid", "26", "22", "29"},
            {"Sydney", "Showers", "19", "16", "23"},
            {"Cairo", "Hot", "35", "27", "39"},
            {"Reykjavik", "Fog", "3", "-1", "5"},
    };

    static final Map<String, String[]> CITIES = new LinkedHashMap<>();

    static {
        for (String[] row : TABLE) {
            CITIES.put(row[0].toLowerCase(Locale.ROOT), row);
        }
    }

    /** Starts the service on the loopback address; port 0 picks a free port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/weather", WeatherServer::answer);
        server.start();
        return server;
    }

    static void answer(HttpExchange exchange) throws IOException {
        String[] row = CITIES.get(city(exchange.getRequestURI().getRawQuery()).trim().toLowerCase(Locale.ROOT));
        String body = row == null ? "city not found\n"
                : "city=" + row[0] + "\ncondition=" + row[1] + "\ntemp=" + row[2] + "\nmin=" + row[3] + "\nmax=" + row[4] + "\n";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(row == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The decoded value of the city parameter, "" when absent. */
    static String city(String query) throws IOException {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("city=")) {
                    return URLDecoder.decode(pair.substring(5), "UTF-8");
                }
            }
        }
        return "";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        HttpServer server = start(port);
        System.out.println("Weather service on http://localhost:" + server.getAddress().getPort() + "/weather?city=NAME");
    }
}
