// Stand-in for the app's backend (not the real one): an HTTP server on 127.0.0.1 that answers the
// calls of the app's WebService under /ds/, keeping its state in memory, seeded from a data folder.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in backend. Create it, {@link #start()} it, point the app at {@link #getBaseUrl()},
 * and {@link #stop()} it. SMS codes appear in the log as {@code SMS telephone=<T> code=<6 digits>};
 * {@link #markOrderPaid(String)} is the only way an order becomes paid.
 */
public final class StandInServer {

    private static final String PREFIX = "/ds/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Gson ENVELOPE = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final File logFile;
    /** Every call reads and changes state under this one lock. */
    private final Object lock = new Object();
    private final Pay pay;
    private final Accounts accounts;
    private final Catalog catalog;
    private final List<Route> routes = new ArrayList<>();

    /**
     * @param port    0 for any free port
     * @param dataDir the seed folder (ads.json, schools.json, videos.json, config.json, files/)
     * @param baseUrl the public base every handed-out link is built from, or null for
     *                {@code http://127.0.0.1:<port>/ds/}
     * @param logFile where SMS lines are appended besides standard output, or null
     */
    public StandInServer(int port, File dataDir, String baseUrl, File logFile) throws IOException {
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = baseUrl != null ? baseUrl : "http://127.0.0.1:" + getPort() + PREFIX;
        this.baseUrl = base.endsWith("/") ? base : base + "/";
        this.logFile = logFile;
        try {
            catalog = new Catalog(dataDir, this.baseUrl);
        } catch (IOException | RuntimeException e) {
            http.stop(0); // release the port when the seed cannot be read
            throw e;
        }
        Accounts accounts = new Accounts(this.baseUrl, catalog, this::log);
        this.accounts = accounts;
        Forum forum = new Forum(accounts);
        this.pay = new Pay(accounts, catalog);

        get("wx/wxLogin", c -> accounts.login(c, "Wx"));
        get("ali/aliLogin", c -> accounts.login(c, "Ali"));
        get("ali/sign", accounts::aliSign);
        get("user/sendSms", accounts::sendSms);
        post("user/updateInfo", accounts::updateInfo);
        get("user/logout", accounts::logout);
        get("user/userInfo", accounts::userInfo);
        get("user/message", forum::newMessage);
        get("user/message/praise", forum::praiseMe);
        get("user/message/reply", forum::replyMe);
        get("user/vips", pay::recentVips);
        post("user/feedback", accounts::feedback);
        get("forum/mainPage", forum::mainPage);
        get("forum/userforum/([^/]+)", forum::userPosts);
        get("forum/comment/([^/]+)/detail", forum::commentDetail);
        get("forum/([^/]+)/detail", forum::detail);
        get("forum/([^/]+)/comment", forum::comments);
        get("forum/([^/]+)/praise", forum::praise);
        get("forum/([^/]+)/delete", forum::delete);
        post("forum/create", forum::create);
        post("forum/comment/create", forum::comment);
        post("forum/comment/reply", forum::reply);
        post("forum/report", forum::report);
        post("pic/multiUpload", accounts::upload);
        getRaw("pic/head/(\\d+)\\.png", accounts::headPicture);
        getRaw("pic/(\\d+)\\.jpg", accounts::picture);
        getRaw("files/([^/]+)", catalog::file);
        post("manager/adv/list", catalog::ads);
        get("manager/readConfig", catalog::readConfig);
        get("school/signCount", catalog::signCount);
        post("school/search", catalog::searchSchools);
        get("video/info/all", c -> catalog.videos(accounts.optionalUser(c)));
        post("pay/createOrder", pay::createOrder);
        get("pay/orderStatus", pay::orderStatus);

        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base URL the app is pointed at; it ends in "/". */
    public String getBaseUrl() {
        return baseUrl;
    }

    /** Marks an order paid (granting its VIP categories once); unknown ids throw. */
    public void markOrderPaid(String orderId) {
        synchronized (lock) {
            pay.markPaid(orderId);
        }
    }

    /** The feedback received so far, oldest first, as a JSON array (message, pics, telephone). */
    public String feedbackJson() {
        synchronized (lock) {
            return GSON.toJson(accounts.storedFeedback());
        }
    }

    /**
     * Makes {@code manager/readConfig} offer another release (version code and name) from now on,
     * with the seeded APK; a test sets it back to the seeded values when done.
     */
    public void setRelease(int versionCode, String versionName) {
        synchronized (lock) {
            catalog.setRelease(versionCode, versionName);
        }
    }

    /** Arguments: port [data folder [public base URL [log file]]]. Prints the base URL. */
    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        String base = args.length > 2 && !args[2].isEmpty() ? args[2] : null;
        File log = args.length > 3 && !args[3].isEmpty() ? new File(args[3]) : null;
        StandInServer server = new StandInServer(port, data, base, log);
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.getBaseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---- log ------------------------------------------------------------------------------------

    /** One line to standard output and, when set, to the log file. */
    private void log(String line) {
        System.out.println(line);
        System.out.flush();
        if (logFile != null) {
            try (Writer w = Files.newBufferedWriter(logFile.toPath(), StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND)) {
                w.write(line + System.lineSeparator());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // ---- routing --------------------------------------------------------------------------------

    private interface Handler {
        Object handle(Api.Call c) throws Api.Fail, IOException;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;
        /** Answers an Api.Raw without the envelope, or 404 when the handler finds nothing. */
        final boolean raw;

        Route(String method, String pattern, Handler handler, boolean raw) {
            this.method = method;
            this.pattern = Pattern.compile(pattern);
            this.handler = handler;
            this.raw = raw;
        }
    }

    private void get(String pattern, Handler handler) {
        routes.add(new Route("GET", pattern, handler, false));
    }

    private void post(String pattern, Handler handler) {
        routes.add(new Route("POST", pattern, handler, false));
    }

    private void getRaw(String pattern, Handler handler) {
        routes.add(new Route("GET", pattern, handler, true));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (!path.startsWith(PREFIX)) {
                sendStatus(ex, 404);
                return;
            }
            String rest = path.substring(PREFIX.length());
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(rest);
                if (!m.matches()) {
                    continue;
                }
                pathKnown = true;
                if (route.method.equals(ex.getRequestMethod())) {
                    List<String> params = new ArrayList<>();
                    for (int i = 1; i <= m.groupCount(); i++) {
                        params.add(Api.decode(m.group(i)));
                    }
                    dispatch(ex, route, params);
                    return;
                }
            }
            sendStatus(ex, pathKnown ? 405 : 404);
        } finally {
            ex.close();
        }
    }

    private void dispatch(HttpExchange ex, Route route, List<String> params) throws IOException {
        Map<String, String> headers = new HashMap<>();
        ex.getRequestHeaders().forEach((name, values) ->
                headers.put(name.toLowerCase(Locale.ROOT), values.isEmpty() ? null : values.get(0)));
        Api.Call call = new Api.Call(params, ex.getRequestURI().getRawQuery(), headers,
                readAll(ex.getRequestBody()), ex.getRequestHeaders().getFirst("Content-Type"));
        String code = "0000";
        String msg = "成功";
        Object payload = null;
        try {
            synchronized (lock) {
                payload = route.handler.handle(call);
            }
        } catch (Api.Fail fail) {
            code = fail.code;
            msg = fail.getMessage();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            code = "9999";
            msg = "服务器错误";
        }
        if (route.raw) {
            if (payload instanceof Api.Raw) {
                send(ex, 200, ((Api.Raw) payload).type, ((Api.Raw) payload).bytes);
            } else {
                sendStatus(ex, 404);
            }
        } else {
            send(ex, 200, "application/json; charset=UTF-8", envelope(code, msg, payload));
        }
    }

    private static byte[] envelope(String code, String msg, Object payload) {
        JsonObject codeObject = new JsonObject();
        codeObject.addProperty("code", code);
        codeObject.addProperty("msg", msg);
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.add("code", codeObject);
        body.addProperty("message", msg);
        JsonElement bo = code.equals("0000") && payload != null ? GSON.toJsonTree(payload) : JsonNull.INSTANCE;
        body.add("bo", bo);
        return ENVELOPE.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendStatus(HttpExchange ex, int status) throws IOException {
        send(ex, status, "text/plain; charset=UTF-8",
                (status == 404 ? "Not Found" : "Method Not Allowed").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // One exchange per connection: a kept-alive connection the server times out could meet a
        // client reusing it.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
