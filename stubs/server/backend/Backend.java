// The backend stand-in: a plain JDK HTTP server on localhost that answers the app's calls from the data in seed.json.
package backend;

import com.belrero.czt.webservice.WebServiceBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
	/** One call: the request's fields in, the reply out. */
	public interface Handler {
		JsonElement handle(JsonObject req) throws Exception;
	}

	/** Path (below the base address) -> handler. */
	static final Map<String, Handler> ROUTES = new HashMap<>();
	public static JsonObject data;
	private static HttpServer server;

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("backend stand-in at " + WebServiceBase.HOST);
	}

	/**
	 * Starts the server once per process on the port of the base-address setting. Each class loader
	 * (one per test sandbox) keeps its own data; the server answers from the one that called last.
	 */
	public static synchronized void start() throws IOException {
		if (server != null) {
			serveHere();
			return;
		}
		data = JsonParser.parseReader(new FileReader("stubs/server/seed.json", StandardCharsets.UTF_8)).getAsJsonObject();
		Mis.register();
		Client.register();
		Wz.register();
		Express.register();
		Share.register();
		Info.register();
		Member.register();
		ObdData.register();
		Obd.register();
		int port = URI.create(WebServiceBase.HOST).getPort();
		server = (HttpServer) System.getProperties().get(HttpServer.class.getName());
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			System.getProperties().put(HttpServer.class.getName(), server);
			server.start();
		}
		serveHere();
	}

	private static void serveHere() {
		try {
			server.removeContext("/");
			server.removeContext("/img/");
		} catch (IllegalArgumentException e) {
			// first start: no contexts yet
		}
		server.createContext("/", Backend::serve);
		server.createContext("/img/", Share::picture);
	}

	private static void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		Handler h = ROUTES.get(path);
		int status = 200;
		String out;
		try {
			byte[] raw = ex.getRequestBody().readAllBytes();
			String body = new String(raw, StandardCharsets.UTF_8), type = ex.getRequestHeaders().getFirst("Content-Type");
			JsonObject req = type != null && type.startsWith("multipart/") ? multipart(raw, type)
					: body.trim().startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : form(body);
			JsonObject query = form(ex.getRequestURI().getRawQuery());
			for (String k : query.keySet()) req.add(k, query.get(k));
			if (h == null) {
				status = 404;
				out = "{\"code\":-99,\"desc\":\"no such service: " + path + "\"}";
			} else {
				out = h.handle(req).toString();
			}
		} catch (Exception e) {
			status = 500;
			out = String.valueOf(e);
		}
		byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(status, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	static JsonObject form(String s) throws Exception {
		JsonObject o = new JsonObject();
		if (s == null || s.isEmpty()) return o;
		for (String kv : s.split("&")) {
			String[] p = kv.split("=", 2);
			o.addProperty(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
		}
		return o;
	}

	/** A multipart body: the fields of its "json" part, its files' sizes under "files". */
	static JsonObject multipart(byte[] raw, String type) {
		String body = new String(raw, StandardCharsets.ISO_8859_1);
		JsonObject o = new JsonObject(), files = new JsonObject();
		for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
			if (head < 0 || !name.find() || name.start() > head) continue;
			String value = new String(part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			if (part.substring(0, head).contains("filename=")) files.addProperty(name.group(1), part.length() - head - 6);
			else if (name.group(1).equals("json")) JsonParser.parseString(value).getAsJsonObject().entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
		}
		o.add("files", files);
		return o;
	}

	/** A table of the seed data (created when absent). */
	static JsonArray table(String name) {
		if (!data.has(name)) data.add(name, new JsonArray());
		return data.getAsJsonArray(name);
	}

	/** Rows of a table whose field equals the value. */
	static List<JsonObject> where(String table, String key, String value) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonElement e : table(table)) {
			JsonObject row = e.getAsJsonObject();
			if (row.has(key) && row.get(key).getAsString().equals(value)) rows.add(row);
		}
		return rows;
	}

	static JsonArray rows(String table, String key, String value) {
		JsonArray a = new JsonArray();
		for (JsonObject row : where(table, key, value)) a.add(row);
		return a;
	}

	static JsonObject find(String table, String key, String value) {
		List<JsonObject> rows = where(table, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	static String str(JsonObject req, String key) {
		return req.has(key) && !req.get(key).isJsonNull() ? req.get(key).getAsString() : "";
	}

	static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
			sb.append(String.format("%02x", b));
		return sb.toString();
	}

	/** The user of a mobile number whose password hashes to the given MD5, or null. */
	static JsonObject login(String mobile, String passwordMd5) throws Exception {
		JsonObject user = find("users", "mobile", mobile);
		return user != null && (user.has("upwd") ? str(user, "upwd") : md5(str(user, "password"))).equalsIgnoreCase(passwordMd5) ? user : null;
	}

	/** A user as the app reads it: the stored fields without the password, with the user's cars. */
	static JsonObject userView(JsonObject user) {
		JsonObject u = user.deepCopy();
		u.remove("password");
		u.remove("upwd");
		u.add("cars", Wz.cars(str(user, "mobile")));
		return u;
	}
}
