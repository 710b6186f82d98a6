// Stand-in for the app's servers (api.service.example, api.wallpapers.example, updates.example,
// config.example, app.example): one small HTTP/HTTPS server on 127.0.0.1:80 and :443 that
// computes its replies from the request and from the data files in stubs/server/data/.
// The app reaches it through the hosts file stubs/hosts (-Djdk.net.hosts.file=stubs/hosts).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Routes by Host header and path. Signed POSTs carry {@code requests=<JSON>&sig=<md5(JSON + "&API_SECRET")>}
 * written without URL-encoding; a wrong signature gets 403. Reports, account bindings and feedback
 * are appended, one line per request, to target/stub-server/received.log (under the working
 * directory).
 */
public final class StubServer implements HttpHandler {

    /**
     * Answers the app's HTTP and HTTPS calls on the loopback address by itself, unlike live
     * services. handle sends each request through route, which picks a method by Host header plus
     * path. That method builds the reply from the request's fields and from JSON and image files
     * under base/data, and send writes it out, gzipping text when the client accepts gzip. Nothing
     * is fetched from or stored at a remote service: weather is generated, wallpapers are local
     * image files, and reports, bindings and feedback are only appended to a local log.
     */
    static final String SECRET = "API_SECRET";
    static final char[] KEYSTORE_PASS = "stubpass".toCharArray();
    static final String WALLPAPER_HOST = "http://api.wallpapers.example";
    static final String UPDATE_HOST = "http://updates.example";
    static final Pattern PAPER_FILE = Pattern.compile("([A-Za-z0-9-]+)_(\\d+)x(\\d+)\\.(png|jpe?g)");
    static final String[] SKY = {"clear", "mostlysunny", "partlycloudy", "mostlycloudy", "cloudy"};
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static boolean started;

    private final Path base;
    private final Path log = Paths.get("target", "stub-server", "received.log");

    StubServer(Path base) {
        this.base = base;
    }

    // ---------------------------------------------------------------- start

    /**
     * Binds 127.0.0.1:80 and :443 unless something already listens there (another class loader's
     * copy of this class, or a server started by the start command), then returns.
     */
    public static synchronized void ensureStarted() {
        if (started) {
            return;
        }
        StubServer handler = new StubServer(findBase());
        Exception[] error = new Exception[1];
        // Started from a daemon thread so the server's own threads are daemons too and never keep
        // a test JVM alive.
        Thread starter = new Thread(() -> {
            try {
                handler.bind(80, null);
                handler.bind(443, handler.sslContext());
            } catch (Exception e) {
                error[0] = e;
            }
        }, "stub-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (error[0] != null) {
            throw new IllegalStateException("stub server could not start: " + error[0], error[0]);
        }
        started = true;
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        System.out.println("stub server on 127.0.0.1:80 and :443, data " + findBase().resolve("data"));
        new CountDownLatch(1).await();
    }

    static Path findBase() {
        String dir = System.getProperty("stubs.server.dir");
        if (dir != null) {
            return Paths.get(dir);
        }
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            Path candidate = d.resolve("stubs").resolve("server");
            if (Files.isDirectory(candidate.resolve("data"))) {
                return candidate;
            }
        }
        return Paths.get("stubs", "server");
    }

    private void bind(int port, SSLContext ssl) throws IOException {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        HttpServer server;
        try {
            if (ssl == null) {
                server = HttpServer.create(address, 50);
            } else {
                HttpsServer https = HttpsServer.create(address, 50);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                server = https;
            }
        } catch (BindException e) {
            if (isListening(port)) {
                return; // already served, e.g. by this class in another class loader
            }
            throw e;
        }
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server-" + port);
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private static boolean isListening(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 1000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(base.resolve("stub-keystore.p12"))) {
            keyStore.load(in, KEYSTORE_PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEYSTORE_PASS);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    // ---------------------------------------------------------------- routing

    /** A reply: status, content type, body, and whether it may be gzipped. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final boolean text;

        Reply(int status, String type, byte[] body, boolean text) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.text = text;
        }
    }

    /** Ends a request early with an HTTP status and a small JSON body. */
    static final class Refusal extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(ex);
        } catch (Refusal r) {
            reply = json(r.status, status("1", r.getMessage()));
        } catch (Exception e) {
            reply = json(500, status("1", String.valueOf(e)));
        }
        send(ex, reply);
    }

    private Reply route(HttpExchange ex) throws Exception {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).toLowerCase(Locale.ROOT)
                .replaceFirst(":\\d+$", "");
        String path = ex.getRequestURI().getPath();
        String where = host + path;
        boolean post = "POST".equalsIgnoreCase(ex.getRequestMethod());
        byte[] body = ex.getRequestBody().readAllBytes();

        switch (where) {
            case "api.service.example/weather":
                return json(200, weather(signed(post, body)));
            case "api.service.example/location/getcity":
                return json(200, cities(signed(post, body)));
            case "api.service.example/report/index":
                return record(ex, where, signed(post, body), "action");
            case "api.service.example/report/wallpaper":
                return record(ex, where, signed(post, body), "id", "action");
            case "api.service.example/appinfo/bindAccount":
                return record(ex, where, signed(post, body), "type", "account");
            case "api.service.example/appinfo/feedback":
                return record(ex, where, form(ex, post, body), "email", "content");
            case "api.wallpapers.example/wallpaper/getlist":
                return json(200, wallpapers(signed(post, body)));
            case "updates.example/json/update.json":
                return json(200, updateInfo());
            case "config.example/json/product.json":
                return json(200, dataJson("product.json"));
            case "app.example/json/privacy.html":
            case "app.example/json/license.html":
            case "app.example/json/notification_help.html":
                return file(base.resolve("data").resolve(path.substring(path.lastIndexOf('/') + 1)),
                        "text/html; charset=utf-8", true);
            default:
                break;
        }
        if (where.startsWith("api.wallpapers.example/wallpaper/image/")) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            Matcher m = PAPER_FILE.matcher(name);
            if (m.matches()) {
                return file(base.resolve("data").resolve("wallpapers").resolve(name),
                        m.group(4).equals("png") ? "image/png" : "image/jpeg", false);
            }
        }
        if (where.startsWith("updates.example/apk/")) {
            return apk(path.substring("/apk/".length()));
        }
        throw new Refusal(404, "no such address: " + where);
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        byte[] body = reply.body;
        String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (reply.text && accept != null && accept.toLowerCase(Locale.ROOT).contains("gzip")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
                gz.write(body);
            }
            body = out.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status, head || body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }

    // ---------------------------------------------------------------- request bodies

    /**
     * The app's signed form: {@code requests=<JSON>&sig=<md5>}, not URL-encoded, so the JSON is
     * taken as it stands (Gson writes & and = as escapes, and the last "&sig=" ends it).
     */
    static Map<String, String> signed(boolean post, byte[] body) throws Refusal {
        if (!post) {
            throw new Refusal(405, "POST expected");
        }
        String text = decode(body);
        int sigAt = text.lastIndexOf("&sig=");
        if (!text.startsWith("requests=") || sigAt < 0) {
            throw new Refusal(400, "requests and sig expected");
        }
        String requests = text.substring("requests=".length(), sigAt);
        String sig = text.substring(sigAt + "&sig=".length()).trim();
        boolean latin1 = requests.chars().allMatch(c -> c < 256);
        if (!sig.equalsIgnoreCase(md5(requests + "&" + SECRET, true))
                && !(latin1 && sig.equalsIgnoreCase(md5(requests + "&" + SECRET, false)))) {
            throw new Refusal(403, "bad signature");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(requests);
        } catch (RuntimeException e) {
            throw new Refusal(400, "requests is not JSON");
        }
        if (!parsed.isJsonObject()) {
            throw new Refusal(400, "requests is not a JSON object");
        }
        for (Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            fields.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return fields;
    }

    /**
     * The body as the app wrote it: DataOutputStream.writeBytes keeps the low byte of each char,
     * so a body that is not valid UTF-8 is read as ISO-8859-1 (exact for chars up to U+00FF).
     */
    static String decode(byte[] body) {
        try {
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(body)).toString();
        } catch (CharacterCodingException e) {
            return new String(body, StandardCharsets.ISO_8859_1);
        }
    }

    static String md5(String text, boolean utf8) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(text.getBytes(utf8 ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An ordinary form (URL-encoded or multipart), plus any query parameters. */
    static Map<String, String> form(HttpExchange ex, boolean post, byte[] body) throws Refusal {
        if (!post) {
            throw new Refusal(405, "POST expected");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        urlEncoded(ex.getRequestURI().getRawQuery(), fields);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/") && boundary.find()) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote("--" + boundary.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
                if (name.find()) {
                    String value = part.substring(split + 4).replaceFirst("\r\n$", "");
                    fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            urlEncoded(new String(body, StandardCharsets.ISO_8859_1), fields);
        }
        return fields;
    }

    static void urlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(urlDecode(key), eq < 0 ? "" : urlDecode(pair.substring(eq + 1)));
        }
    }

    static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    // ---------------------------------------------------------------- reports, feedback

    /** Appends "time status host/path fields" to the log and answers a small JSON ok. */
    private Reply record(HttpExchange ex, String where, Map<String, String> fields, String... required) throws IOException {
        String missing = null;
        for (String key : required) {
            if (!fields.containsKey(key)) {
                missing = key;
                break;
            }
        }
        int status = missing == null ? 200 : 400;
        String line = Instant.now() + " " + status + " " + where + " " + GSON.toJson(fields) + "\n";
        synchronized (StubServer.class) {
            Files.createDirectories(log.toAbsolutePath().getParent());
            Files.write(log, line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        return missing == null ? json(200, status("0", "ok")) : json(400, status("1", "missing " + missing));
    }

    // ---------------------------------------------------------------- weather and cities

    private JsonObject weather(Map<String, String> f) throws IOException {
        String lang = language(f.get("language"));
        JsonObject data = dataJson("cities.json");
        JsonObject city = findCity(data.getAsJsonArray("cities"), f);
        if (city == null) {
            return status("1", "location unknown");
        }
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of(city.get("tz").getAsString()));
        JsonObject climate = city.getAsJsonObject("climate");
        JsonArray days = new JsonArray();
        for (int i = 0; i < 5; i++) {
            days.add(forecastDay(city, climate, now.toLocalDate().plusDays(i), i + 1));
        }
        JsonObject today = days.get(0).getAsJsonObject();
        double high = Double.parseDouble(today.getAsJsonObject("high").get("celsius").getAsString());
        double low = Double.parseDouble(today.getAsJsonObject("low").get("celsius").getAsString());
        double hour = now.getHour() + now.getMinute() / 60.0;
        // Coolest at 05:00, warmest at 15:00.
        double warmth = hour >= 5 && hour <= 15 ? 0.5 - 0.5 * Math.cos(Math.PI * (hour - 5) / 10)
                : 0.5 + 0.5 * Math.cos(Math.PI * ((hour + 24 - 15) % 24) / 14);
        long tempC = Math.round(low + (high - low) * warmth);

        JsonObject location = cityEntry(city, lang);
        location.addProperty("lat", city.get("lat").getAsString());
        location.addProperty("lon", city.get("lon").getAsString());
        location.addProperty("tz_long", city.get("tz").getAsString());
        JsonObject current = new JsonObject();
        current.addProperty("icon", today.get("icon").getAsString());
        current.addProperty("weather", today.get("conditions").getAsString());
        current.addProperty("temp_c", String.valueOf(tempC));
        current.addProperty("temp_f", String.valueOf(Math.round(tempC * 9 / 5.0 + 32)));
        current.addProperty("relative_humidity", today.get("avehumidity").getAsString() + "%");
        current.addProperty("observation_epoch", String.valueOf(now.toEpochSecond()));
        JsonObject forecast = new JsonObject();
        forecast.add("forecastday", days);
        JsonObject weather = new JsonObject();
        weather.add("location", location);
        weather.add("curr_day", current);
        weather.add("forecast", forecast);
        JsonObject reply = status("0", "ok");
        reply.add("data", weather);
        return reply;
    }

    /** One forecast day from the city's climate, varied by a generator seeded with city and date. */
    private static JsonObject forecastDay(JsonObject city, JsonObject climate, LocalDate date, int period) {
        // The day is drawn from a Random seeded with the city name's hash and the epoch day, not
        // taken from a real forecast. With the same data file, the same city and date therefore
        // always give the same high, low, icon, humidity and wind. Only the seasonal January/July
        // values in the climate table shape the numbers.
        Random rnd = new Random(city.get("city").getAsString().hashCode() * 1_000_003L + date.toEpochDay());
        JsonArray jan = climate.getAsJsonArray("jan");
        JsonArray jul = climate.getAsJsonArray("jul");
        JsonArray wetShare = climate.getAsJsonArray("wet");
        double shift = Math.max(-4, Math.min(4, rnd.nextGaussian() * 2));
        long high = Math.round(seasonal(jan.get(0).getAsDouble(), jul.get(0).getAsDouble(), date) + shift);
        long low = Math.min(high - 1, Math.round(seasonal(jan.get(1).getAsDouble(), jul.get(1).getAsDouble(), date) + shift * 0.7));
        boolean wet = rnd.nextDouble() < seasonal(wetShare.get(0).getAsDouble(), wetShare.get(1).getAsDouble(), date);
        double kind = rnd.nextDouble();
        int humidityBase = climate.get("humidity").getAsInt();
        String icon;
        if (wet) {
            icon = high <= 0 ? (kind < 0.5 ? "snow" : kind < 0.8 ? "chancesnow" : "flurries")
                    : low <= 0 ? (kind < 0.5 ? "sleet" : "chancesleet")
                    : high >= 25 && kind < 0.3 ? "tstorms"
                    : kind < 0.55 ? "rain" : "chancerain";
        } else if (humidityBase >= 78 && kind < 0.08) {
            icon = "fog";
        } else if (humidityBase <= 60 && kind < 0.1) {
            icon = "hazy";
        } else {
            icon = SKY[Math.min(SKY.length - 1, (int) (kind * kind * SKY.length * 1.2))];
        }
        long humidity = Math.max(10, Math.min(100, Math.round(humidityBase + (wet ? 12 : 0) + rnd.nextGaussian() * 5)));
        long wind = Math.max(0, Math.round(climate.get("wind").getAsDouble() + rnd.nextGaussian() * 3));

        JsonObject day = new JsonObject();
        JsonObject when = new JsonObject();
        when.addProperty("epoch", String.valueOf(date.atStartOfDay(ZoneId.of(city.get("tz").getAsString())).toEpochSecond()));
        when.addProperty("day", date.getDayOfMonth());
        when.addProperty("month", date.getMonthValue());
        when.addProperty("year", date.getYear());
        when.addProperty("yday", date.getDayOfYear() - 1);
        when.addProperty("weekday", date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US));
        when.addProperty("weekday_short", date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US));
        day.add("date", when);
        day.addProperty("period", period);
        day.add("high", temperature(high));
        day.add("low", temperature(low));
        day.addProperty("conditions", conditions(icon));
        day.addProperty("icon", icon);
        day.addProperty("avehumidity", String.valueOf(humidity));
        JsonObject avewind = new JsonObject();
        avewind.addProperty("mph", String.valueOf(wind));
        avewind.addProperty("kph", String.valueOf(Math.round(wind * 1.609)));
        day.add("avewind", avewind);
        return day;
    }

    /** Value for the date, between its mid-January and mid-July values along a cosine. */
    private static double seasonal(double january, double july, LocalDate date) {
        double phase = 2 * Math.PI * (date.getDayOfYear() - 15) / 365.25;
        return (january + july) / 2 + (january - july) / 2 * Math.cos(phase);
    }

    private static JsonObject temperature(long celsius) {
        JsonObject t = new JsonObject();
        t.addProperty("celsius", String.valueOf(celsius));
        t.addProperty("fahrenheit", String.valueOf(Math.round(celsius * 9 / 5.0 + 32)));
        return t;
    }

    private static String conditions(String icon) {
        String plain = icon.replace("chance", "chance of ").replace("mostly", "mostly ").replace("partly", "partly ")
                .replace("tstorms", "thunderstorms").replace("hazy", "haze");
        return Character.toUpperCase(plain.charAt(0)) + plain.substring(1);
    }

    /**
     * The city the request names (region_select JSON, else city/state/country, URL-encoded by the
     * app), else the one nearest to lat/longt; null when there is neither.
     */
    static JsonObject findCity(JsonArray cities, Map<String, String> f) {
        String name = urlDecode(f.getOrDefault("city", ""));
        String state = urlDecode(f.getOrDefault("state", ""));
        String country = urlDecode(f.getOrDefault("country", ""));
        String select = f.getOrDefault("region_select", "");
        if (!select.isEmpty()) {
            try {
                JsonObject chosen = JsonParser.parseString(select).getAsJsonObject();
                name = text(chosen, "city");
                state = text(chosen, "state");
                country = text(chosen, "country_iso3166");
            } catch (RuntimeException e) {
                // not a city: fall back to the other fields
            }
        }
        if (!name.isEmpty()) {
            JsonObject byName = null;
            for (JsonElement e : cities) {
                JsonObject c = e.getAsJsonObject();
                if (!hasName(c, name)) {
                    continue;
                }
                boolean sameCountry = country.isEmpty() || country.equalsIgnoreCase(text(c, "country_iso3166"))
                        || country.equalsIgnoreCase(text(c, "country")) || country.equalsIgnoreCase(text(c, "country_name"));
                boolean sameState = state.isEmpty() || state.equalsIgnoreCase(text(c, "state"));
                if (sameCountry && sameState) {
                    return c;
                }
                if (byName == null) {
                    byName = c;
                }
            }
            if (byName != null) {
                return byName;
            }
        }
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(f.getOrDefault("lat", ""));
            lon = Double.parseDouble(f.getOrDefault("longt", ""));
        } catch (NumberFormatException e) {
            return null;
        }
        if (!(Math.abs(lat) <= 90 && Math.abs(lon) <= 180) || (Math.abs(lat) < 1e-6 && Math.abs(lon) < 1e-6)) {
            return null; // no fix (the location SDK reports 0/4.9E-324 then)
        }
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : cities) {
            JsonObject c = e.getAsJsonObject();
            double d = distanceKm(lat, lon, c.get("lat").getAsDouble(), c.get("lon").getAsDouble());
            if (d < best) {
                best = d;
                nearest = c;
            }
        }
        return nearest;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private static boolean hasName(JsonObject city, String name) {
        if (name.equalsIgnoreCase(text(city, "city"))) {
            return true;
        }
        JsonObject names = city.getAsJsonObject("names");
        if (names != null) {
            for (Map.Entry<String, JsonElement> e : names.entrySet()) {
                if (name.equalsIgnoreCase(e.getValue().getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The city list in the request's language (city names localized where the data has them). */
    private JsonObject cities(Map<String, String> f) throws IOException {
        String lang = language(f.get("language"));
        JsonObject data = dataJson("cities.json");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("cities")) {
            list.add(cityEntry(e.getAsJsonObject(), lang));
        }
        JsonObject reply = status("0", "ok");
        reply.addProperty("language", lang);
        reply.addProperty("version", data.get("version").getAsInt());
        reply.add("data", list);
        return reply;
    }

    private static JsonObject cityEntry(JsonObject city, String lang) {
        JsonObject names = city.getAsJsonObject("names");
        JsonObject entry = new JsonObject();
        entry.addProperty("city", names != null && names.has(lang) ? names.get(lang).getAsString() : text(city, "city"));
        for (String key : new String[] {"state", "country", "country_name", "country_iso3166"}) {
            entry.addProperty(key, text(city, key));
        }
        return entry;
    }

    private static String language(String code) {
        return code == null || code.trim().isEmpty() ? "EN" : code.trim().toUpperCase(Locale.ROOT);
    }

    private static String text(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    // ---------------------------------------------------------------- wallpapers

    /**
     * One entry per paper in data/wallpapers: thumburl = the smallest size that covers the screen
     * (else the largest), originalurl = the smallest size (preview), size = bytes of the thumburl
     * file; the paper for today rotates with the date and the others get the dates around it.
     */
    private JsonObject wallpapers(Map<String, String> f) throws IOException {
        int a = number(f.get("screen_width"));
        int b = number(f.get("screen_height"));
        int width = Math.min(a, b);
        int height = Math.max(a, b);
        JsonObject settings = dataJson("wallpapers.json");
        Map<String, List<Path>> byPaper = new TreeMap<>();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(base.resolve("data").resolve("wallpapers"))) {
            for (Path file : files) {
                Matcher m = PAPER_FILE.matcher(file.getFileName().toString());
                if (m.matches()) {
                    byPaper.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(file);
                }
            }
        }
        List<String> order = new ArrayList<>();
        if (settings.has("order")) {
            for (JsonElement e : settings.getAsJsonArray("order")) {
                if (byPaper.containsKey(e.getAsString())) {
                    order.add(e.getAsString());
                }
            }
        }
        for (String name : byPaper.keySet()) {
            if (!order.contains(name)) {
                order.add(name);
            }
        }
        LocalDate today = LocalDate.now();
        int todays = order.isEmpty() ? 0 : (int) Math.floorMod(today.toEpochDay(), (long) order.size());
        JsonArray papers = new JsonArray();
        for (int i = 0; i < order.size(); i++) {
            Path fit = null;
            Path smallest = null;
            Path largest = null;
            for (Path file : byPaper.get(order.get(i))) {
                long area = area(file);
                if (smallest == null || area < area(smallest)) {
                    smallest = file;
                }
                if (largest == null || area > area(largest)) {
                    largest = file;
                }
                Matcher m = PAPER_FILE.matcher(file.getFileName().toString());
                m.matches();
                boolean covers = Integer.parseInt(m.group(2)) >= width && Integer.parseInt(m.group(3)) >= height;
                if (covers && (fit == null || area < area(fit))) {
                    fit = file;
                }
            }
            Path chosen = fit != null ? fit : largest;
            JsonObject paper = new JsonObject();
            paper.addProperty("thumburl", WALLPAPER_HOST + "/wallpaper/image/" + chosen.getFileName());
            paper.addProperty("originalurl", WALLPAPER_HOST + "/wallpaper/image/" + smallest.getFileName());
            paper.addProperty("show_date", today.plusDays(i - todays).toString());
            paper.addProperty("size", String.valueOf(Files.size(chosen)));
            papers.add(paper);
        }
        JsonObject list = new JsonObject();
        list.addProperty("version", settings.get("version").getAsInt());
        list.add("papers", papers);
        JsonObject reply = status("0", "ok");
        reply.add("data", list);
        return reply;
    }

    private static long area(Path file) {
        Matcher m = PAPER_FILE.matcher(file.getFileName().toString());
        m.matches();
        return Long.parseLong(m.group(2)) * Long.parseLong(m.group(3));
    }

    private static int number(String s) {
        try {
            return Math.max(0, Integer.parseInt(s == null ? "" : s.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- update

    /** update.json with regonversion = the city list's version and a download address of this server. */
    private JsonObject updateInfo() throws IOException {
        JsonObject info = dataJson("update.json");
        info.addProperty("regonversion", dataJson("cities.json").get("version").getAsInt());
        if (text(info, "downloadurl").isEmpty()) {
            info.addProperty("downloadurl", UPDATE_HOST + "/apk/update-" + text(info, "version") + ".apk");
        }
        return info;
    }

    /** A small stand-in package (a zip) for the version that update.json offers. */
    private Reply apk(String name) throws IOException, Refusal {
        String version = text(dataJson("update.json"), "version");
        if (!name.equals("update-" + version + ".apk")) {
            throw new Refusal(404, "no such package: " + name);
        }
        // Unlike a real Android package, the bytes served are a zip holding a single text entry,
        // with no manifest or code. An Android installer handed this download cannot install it.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("stub-update.txt"));
            zip.write(("Stand-in update package from the stub server, version " + version + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new Reply(200, "application/vnd.android.package-archive", out.toByteArray(), false);
    }

    // ---------------------------------------------------------------- helpers

    /** A data file as JSON, without its "_comment"-style keys. */
    private JsonObject dataJson(String name) throws IOException {
        String text = new String(Files.readAllBytes(base.resolve("data").resolve(name)), StandardCharsets.UTF_8);
        JsonObject o = JsonParser.parseString(text).getAsJsonObject();
        o.keySet().removeIf(k -> k.startsWith("_"));
        return o;
    }

    private static Reply file(Path file, String type, boolean text) throws IOException, Refusal {
        if (!Files.isRegularFile(file)) {
            throw new Refusal(404, "no such file: " + file.getFileName());
        }
        return new Reply(200, type, Files.readAllBytes(file), text);
    }

    private static Reply json(int status, JsonObject body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8), true);
    }

    private static JsonObject status(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }
}
