/*
 * Stand-in for the app's remote web service (the addresses native-lib names) and for the
 * Firebase Remote Config backend; neither can be had. A small HTTP service on loopback that
 * builds every answer from the files of its data folder (system property taktak.data, default
 * stubs/standin/data) and serves those media files itself. Port: system property taktak.port
 * (default 0, any free port). start() sets taktak.service to its base URL.
 *
 *   SERVICEPRIORITY           the integer in data/SERVICEPRIORITY
 *   SERVICE1, SERVICE2        [{original, thumbnail, id, title, user}] from data/feed/USER/TITLE.png
 *   MOTIVATIONAL ... JOKE1    {"Motivational": [image urls]} from data/category/NAME (NAME without the 1)
 *   FEELINGIMG                {"fellingjason": [image urls]} from data/feeling
 *   TRENDING, TRENDING1       {"TrendingJason": [image urls]} from data/trending
 *   DISCOVER                  {"code":"200","msg":[{section_name, sections_videos:[{id, title, video,
 *                             thumb, user_name}]}]} from data/discover/SECTION/USER/TITLE.png
 *   remoteconfig              {key: value} from data/remote-config.properties
 *   media/PATH                the file data/PATH
 * Videos are the clips of data/clips, taken in turn. A folder named after an answer (e.g.
 * data/TRENDING) replaces the shared one for that answer only.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.Executors;

public final class StandInService {
    private static final List<String> CATEGORIES =
            Arrays.asList("MOTIVATIONAL", "SAD", "ROMANCE", "ATTITUDE", "BROKEHEART", "JOKE");
    private static String base;

    /** Starts the service once; every call sets taktak.service to its base URL and returns it. */
    public static synchronized String start() {
        if (base == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                        Integer.getInteger("taktak.port", 0)), 0);
                server.createContext("/", StandInService::handle);
                server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                    Thread thread = new Thread(runnable, "stand-in service");
                    thread.setDaemon(true);
                    return thread;
                }));
                server.start();
                base = "http://127.0.0.1:" + server.getAddress().getPort();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("taktak.service", base);
        return base;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("Stand-in service at " + start());
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        File data = new File(System.getProperty("taktak.data", "stubs/standin/data")).getAbsoluteFile();
        String name = exchange.getRequestURI().getPath().substring(1);
        byte[] body = null;
        String type = "application/json";
        if (name.startsWith("media/")) {
            File file = new File(data, name.substring(6));
            if (file.isFile() && file.getCanonicalPath().startsWith(data.getCanonicalPath() + File.separator)) {
                body = Files.readAllBytes(file.toPath());
                type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png" : "image/jpeg";
            }
        } else if (name.equals("SERVICEPRIORITY")) {
            body = new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8).trim()
                    .getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        } else {
            String json = answer(data, name);
            if (json != null) {
                body = json.getBytes(StandardCharsets.UTF_8);
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The JSON answer for a name, or null when the service has none by that name. */
    private static String answer(File data, String name) throws IOException {
        switch (name) {
            case "SERVICE1":
            case "SERVICE2":
                return feed(data, folder(data, name, "feed"));
            case "FEELINGIMG":
                return "{" + quote("fellingjason") + ":" + images(data, folder(data, name, "feeling")) + "}";
            case "TRENDING":
            case "TRENDING1":
                return "{" + quote("TrendingJason") + ":" + images(data, folder(data, name, "trending")) + "}";
            case "DISCOVER":
                return discover(data, folder(data, name, "discover"));
            case "remoteconfig":
                return remoteConfig(new File(data, "remote-config.properties"));
            default:
                String category = name.endsWith("1") ? name.substring(0, name.length() - 1) : name;
                if (!CATEGORIES.contains(category)) {
                    return null;
                }
                return "{" + quote("Motivational") + ":"
                        + images(data, folder(data, name, "category/" + category.toLowerCase())) + "}";
        }
    }

    private static String feed(File data, File folder) {
        List<File> clips = files(new File(data, "clips"));
        List<String> entries = new ArrayList<>();
        for (File image : files(folder)) {
            entries.add("{" + quote("original") + ":" + quote(media(data, clips.get(entries.size() % clips.size())))
                    + "," + quote("thumbnail") + ":" + quote(media(data, image))
                    + "," + quote("id") + ":" + quote(stem(image))
                    + "," + quote("title") + ":" + quote(stem(image))
                    + "," + quote("user") + ":" + quote(image.getParentFile().getName()) + "}");
        }
        return "[" + String.join(",", entries) + "]";
    }

    private static String discover(File data, File folder) {
        List<File> clips = files(new File(data, "clips"));
        List<String> sections = new ArrayList<>();
        for (File section : children(folder)) {
            List<String> videos = new ArrayList<>();
            for (File image : files(section)) {
                videos.add("{" + quote("id") + ":" + quote(stem(image))
                        + "," + quote("title") + ":" + quote(stem(image))
                        + "," + quote("video") + ":" + quote(media(data, clips.get(videos.size() % clips.size())))
                        + "," + quote("thumb") + ":" + quote(media(data, image))
                        + "," + quote("user_name") + ":" + quote(image.getParentFile().getName()) + "}");
            }
            sections.add("{" + quote("section_name") + ":" + quote(section.getName())
                    + "," + quote("sections_videos") + ":[" + String.join(",", videos) + "]}");
        }
        return "{" + quote("code") + ":" + quote("200") + "," + quote("msg") + ":[" + String.join(",", sections) + "]}";
    }

    private static String remoteConfig(File file) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        List<String> entries = new ArrayList<>();
        for (String key : new TreeSet<>(properties.stringPropertyNames())) {
            entries.add(quote(key) + ":" + quote(properties.getProperty(key)));
        }
        return "{" + String.join(",", entries) + "}";
    }

    private static String images(File data, File folder) {
        List<String> urls = new ArrayList<>();
        for (File image : files(folder)) {
            urls.add(quote(media(data, image)));
        }
        return "[" + String.join(",", urls) + "]";
    }

    private static File folder(File data, String name, String shared) {
        File own = new File(data, name);
        return own.isDirectory() ? own : new File(data, shared);
    }

    /** The files under a folder, at any depth, in path order. */
    private static List<File> files(File folder) {
        List<File> files = new ArrayList<>();
        for (File child : children(folder)) {
            files.addAll(child.isDirectory() ? files(child) : List.of(child));
        }
        return files;
    }

    private static List<File> children(File folder) {
        File[] children = folder.listFiles();
        if (children == null) {
            return new ArrayList<>();
        }
        Arrays.sort(children);
        return Arrays.asList(children);
    }

    private static String media(File data, File file) {
        return base + "/media/" + data.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
    }

    private static String stem(File file) {
        String name = file.getName();
        return name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < ' ') {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }
}
