// Stand-in for the distributor's backend, which cannot be had: a small JDK HTTP server on 127.0.0.1
// serving the paths RequestsURL names ("/app/<name>"), form-encoded POST/GET in and
// {"code","msg","data"} out, working on in-memory state seeded from stubs/seed.json; uploaded
// pictures are served back under /upload/images/.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One endpoint: reads the request, answers with ok(...) or fail(...). */
    public interface Api {
        JsonObject handle(Request request);
    }

    /** The form parameters of one call and the user its token names. */
    public class Request {
        public final Map<String, String> params;

        Request(Map<String, String> params) {
            this.params = params;
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** The logged-in user of this call, or null when the token is unknown. */
        public JsonObject user() {
            String username = tokens.get(get("token"));
            return username == null ? null : find(db.getAsJsonArray("users"), "username", username);
        }
    }

    public final JsonObject db;
    public final Map<String, String> tokens = new HashMap<>();
    /** Uploaded pictures by path (/upload/images/...), served back as they came. */
    public final Map<String, byte[]> pictures = new HashMap<>();
    private final Map<String, Api> apis = new HashMap<>();
    private final HttpServer server;

    public StubServer(int port, String seedFile) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(Files.newInputStream(Paths.get(seedFile)), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        LoginApi.register(this);
        OrderApi.register(this);
        MainApi.register(this);
        GoodsApi.register(this);
        AccountApi.register(this);
        CartApi.register(this);
    }

    /** One endpoint for the logged-in user of the call. */
    public interface UserApi {
        JsonObject handle(Request request, JsonObject user);
    }

    public void api(String name, Api api) {
        apis.put(name, api);
    }

    /** Registers an endpoint that answers "登录已失效" when the token names no user. */
    public void userApi(String name, UserApi api) {
        api(name, r -> {
            JsonObject user = r.user();
            return user == null ? fail("1", "登录已失效，请重新登录") : api.handle(r, user);
        });
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static JsonObject ok(JsonElement data) {
        return answer("0", "成功", data);
    }

    public static JsonObject ok(JsonElement data, String msg) {
        return answer("0", msg, data);
    }

    public static JsonObject fail(String code, String msg) {
        return answer(code, msg, null);
    }

    private static JsonObject answer(String code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    /** The first object of the array whose field equals the value, or null. */
    public static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && value.equals(object.get(field).getAsString())) {
                return object;
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Api api = path.startsWith("/app/") ? apis.get(path.substring(5)) : null;
        byte[] body;
        int status = 200;
        if (pictures.containsKey(path)) {
            body = pictures.get(path);
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        } else if (api == null) {
            status = 404;
            body = "not found".getBytes(StandardCharsets.UTF_8);
        } else {
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(read(exchange.getRequestBody()), params);
            JsonObject answer;
            synchronized (db) {
                answer = api.handle(new Request(params));
            }
            body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parse(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Starts the stand-in: port from the first argument (0 = any free port), seed file from the second. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String seed = args.length > 1 ? args[1] : "stubs/seed.json";
        StubServer server = new StubServer(port, seed).start();
        System.out.println("backend stand-in on 127.0.0.1:" + server.getPort());
    }
}
