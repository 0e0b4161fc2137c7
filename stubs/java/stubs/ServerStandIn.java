/*
 * A stand-in for the provisioning (CPS), branding, sign-in (Cognos, JDA, OpenAccess, Refs, Vortex)
 * and content servers, for running the app under Robolectric. It listens on 127.0.0.1 only and
 * reads everything it answers from a data folder:
 *   customers.json  customer id -> provisioning record ("{server}" becomes this server's base URL)
 *   users.json      service name -> { user name -> password }
 *   refs.json       Refs site data, demo date and the status name sent on a failed sign-in
 *   branding/       <customer>.json branding documents ("{server}" replaced) and logo files
 *   content/        tabs, screen documents and <path>.answer.json answers to POSTs ("{root}"
 *                   becomes the customer's content root, "{server}" the base URL)
 * Endpoints (GET unless marked):
 *   /data/cps/v2/provisions/<customer id>        {"data": record}, 404 for an unknown id
 *   /mpdt/<customer>/Branding, /branding/<file>  branding document and logos (no session)
 *   POST /cognos/rds/auth/logon, /jda/<login>, POST /openaccess/Services/Authentication.svc/Login
 *   and .../Logout, POST /refs/data/login, /refs/data/getSiteData, /refs/data/getDemoDate,
 *   POST /vortex/membership.svc/login            sign-in, as each app client reads it
 *   /mpdt/<customer>/<path>[?q=term], POST ...   content (session needed unless the record is demo)
 *   POST /mpdt/<customer>/upload[/<name>]        raw file body, header FileExtension
 *   /maps/api/directions/json?origin=lat,long&destination=lat,long
 * Start: java -cp <classes and gson> stubs.ServerStandIn <data folder> [port]
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ServerStandIn {

	/** Path of the provisioning records; the app's CPS base URL is base URL + this. */
	public static final String PROVISIONING_PATH = "/data/cps/v2/provisions/";
	/** Path of the directions service used by the map screen. */
	public static final String DIRECTIONS_PATH = "/maps/api/directions/json";
	/** Cookie carrying the session of Cognos, JDA and OpenAccess sign-ins. */
	public static final String SESSION_COOKIE = "SessionID";
	/** Cookie carrying a Refs session; the app's CookieSync looks for this name. */
	public static final String REFS_SESSION_COOKIE = "REFSSessionID";
	/** Header carrying a Vortex session ticket. */
	public static final String VORTEX_SESSION_HEADER = "SessionId";

	private static final int DIRECTIONS_POINTS = 5;

	private final Path data;
	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final String base;
	private final Map<String, JsonObject> customers = new HashMap<>();
	private final JsonObject users;
	private final JsonObject refs;
	/** Live sessions: token -> user name. */
	private final Map<String, String> sessions = new ConcurrentHashMap<>();
	private final Map<String, String> posts = new ConcurrentHashMap<>();
	private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
	private int uploadCount;

	private ServerStandIn(Path data, int port) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		JsonObject records = readJson("customers.json").getAsJsonObject();
		for (String id : records.keySet()) {
			customers.put(id, records.getAsJsonObject(id));
		}
		users = readJson("users.json").getAsJsonObject();
		refs = readJson("refs.json").getAsJsonObject();
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (RuntimeException | IOException e) {
				e.printStackTrace();
				send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} finally {
				exchange.close();
			}
		});
		server.setExecutor(executor);
	}

	/** Starts a stand-in on the data folder, on 127.0.0.1 and a free port. */
	public static ServerStandIn start(Path data) throws IOException {
		return start(data, 0);
	}

	public static ServerStandIn start(Path data, int port) throws IOException {
		ServerStandIn standIn = new ServerStandIn(data, port);
		standIn.server.start();
		return standIn;
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** "http://127.0.0.1:port", without a trailing slash. */
	public String baseUrl() {
		return base;
	}

	/** The data folder it answers from; tests change documents there to see a screen reload. */
	public Path dataFolder() {
		return data;
	}

	/** The value for CPSHttpClient.PROVISIONING_BASE_URL. */
	public String provisioningBaseUrl() {
		return base + PROVISIONING_PATH;
	}

	/** Ends every session, so the next content request of a signed-in app gets 401. */
	public void endAllSessions() {
		sessions.clear();
	}

	/** The body of the last POST to a content path (as in the URL, e.g. "/mpdt/acme/order"). */
	public String lastPost(String path) {
		return posts.get(path);
	}

	/** The bytes of an uploaded file, by the name it is served under. */
	public byte[] upload(String name) {
		return uploads.get(name);
	}

	public static void main(String[] args) throws IOException {
		ServerStandIn standIn = start(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println("Server stand-in at " + standIn.baseUrl());
		System.out.println("Provisioning base URL: " + standIn.provisioningBaseUrl());
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		boolean post = method.equals("POST");
		if (!post && !method.equals("GET")) {
			send(exchange, 405, "text/plain", new byte[0]);
		} else if (path.startsWith(PROVISIONING_PATH) && !post) {
			String id = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring(PROVISIONING_PATH.length()),
					StandardCharsets.UTF_8);
			JsonObject record = customers.get(id);
			if (record == null) {
				sendJson(exchange, 404, "{\"error\":\"No customer " + id + "\"}");
			} else {
				JsonObject answer = new JsonObject();
				answer.add("data", record);
				sendJson(exchange, 200, answer.toString());
			}
		} else if (path.equals("/cognos/rds/auth/logon") && post) {
			cognosLogon(exchange);
		} else if (path.startsWith("/jda/") && !post) {
			jdaLogin(exchange);
		} else if (path.equals("/openaccess/Services/Authentication.svc/Login") && post) {
			openAccessLogin(exchange);
		} else if (path.equals("/openaccess/Services/Authentication.svc/Logout") && post) {
			String token = sessionOf(exchange);
			if (token != null) {
				sessions.remove(token);
			}
			send(exchange, 200, "application/xml", "<boolean>true</boolean>".getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("/refs/data/login") && post) {
			refsLogin(exchange);
		} else if (path.equals("/refs/data/getSiteData") && !post) {
			refsData(exchange, refs.get("siteData"));
		} else if (path.equals("/refs/data/getDemoDate") && !post) {
			refsData(exchange, refs.get("demoDate"));
		} else if (path.equals("/vortex/membership.svc/login") && post) {
			vortexLogin(exchange);
		} else if (path.startsWith("/branding/") && !post) {
			sendFile(exchange, data.resolve("branding"), path.substring("/branding/".length()), null);
		} else if (path.equals(DIRECTIONS_PATH) && !post) {
			directions(exchange);
		} else if (path.startsWith("/mpdt/")) {
			content(exchange, path, post);
		} else {
			send(exchange, 404, "text/plain", new byte[0]);
		}
	}

	// Sign-in services

	private void cognosLogon(HttpExchange exchange) throws IOException {
		// The body is the text "xmlData=" followed by the credentials document, not URL-encoded.
		String body = readBody(exchange);
		Map<String, String> credentials = new HashMap<>();
		try {
			String xml = body.substring(body.indexOf("xmlData=") + "xmlData=".length());
			NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
					.getElementsByTagName("credentialElements");
			for (int i = 0; i < elements.getLength(); i++) {
				Element element = (Element) elements.item(i);
				credentials.put(text(element, "name"), text(element, "actualValue"));
			}
		} catch (Exception e) {
			sendXml(exchange, 400, "<error>Unreadable credentials</error>");
			return;
		}
		String user = credentials.get("CAMUsername");
		if (checkUser("Cognos", user, credentials.get("CAMPassword"))) {
			setSessionCookie(exchange, SESSION_COOKIE, user);
			sendXml(exchange, 200, "<auth:accountInfo xmlns:auth=\"urn:auth\"><auth:account>" + user
					+ "</auth:account></auth:accountInfo>");
		} else {
			sendXml(exchange, 401, "<error>Invalid credentials</error>");
		}
	}

	private void jdaLogin(HttpExchange exchange) throws IOException {
		// Basic credentials, Base64 in the URL-safe alphabet as the app encodes them.
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		String user = null;
		String password = null;
		if (authorization != null && authorization.startsWith("Basic ")) {
			try {
				String pair = new String(Base64.getUrlDecoder().decode(authorization.substring(6).trim()),
						StandardCharsets.UTF_8);
				int colon = pair.indexOf(':');
				if (colon >= 0) {
					user = pair.substring(0, colon);
					password = pair.substring(colon + 1);
				}
			} catch (IllegalArgumentException e) {
				user = null;
			}
		}
		if (checkUser("JDA", user, password)) {
			setSessionCookie(exchange, SESSION_COOKIE, user);
			sendJson(exchange, 200, "{\"userId\":" + new Gson().toJson(user) + "}");
		} else {
			sendJson(exchange, 401, "{\"error\":\"Invalid credentials\"}");
		}
	}

	private void openAccessLogin(HttpExchange exchange) throws IOException {
		JsonObject body = parseObject(readBody(exchange));
		String user = string(body, "UserName");
		boolean signedIn = checkUser("OpenAccess", user, string(body, "Password"));
		if (signedIn) {
			setSessionCookie(exchange, SESSION_COOKIE, user);
		}
		// The answer is a serialized boolean; false is a refused sign-in.
		sendXml(exchange, 200, "<boolean>" + signedIn + "</boolean>");
	}

	private void refsLogin(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : readBody(exchange).split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
		String user = form.get("loginName");
		if (checkUser("Refs", user, form.get("password"))) {
			setSessionCookie(exchange, REFS_SESSION_COOKIE, user);
			sendJson(exchange, 200, "{\"data\":{\"loginName\":" + new Gson().toJson(user) + "}}");
		} else {
			exchange.getResponseHeaders().add("REFS-Status-Name", refs.get("loginFailureStatusName").getAsString());
			sendJson(exchange, 401, "{\"data\":null}");
		}
	}

	private void refsData(HttpExchange exchange, JsonElement value) throws IOException {
		if (sessionOf(exchange) == null) {
			sendNoSession(exchange);
			return;
		}
		JsonObject answer = new JsonObject();
		answer.add("data", value);
		sendJson(exchange, 200, answer.toString());
	}

	private void vortexLogin(HttpExchange exchange) throws IOException {
		JsonObject info = parseObject(readBody(exchange)).getAsJsonObject("logInInfo");
		String user = info == null ? null : string(info, "Username");
		if (info != null && checkUser("Vortex", user, string(info, "Password"))) {
			JsonObject result = new JsonObject();
			result.addProperty("SessionTicket", newSession(user));
			result.addProperty("EmployeeId", user);
			JsonObject answer = new JsonObject();
			answer.add("LogInResult", result);
			sendJson(exchange, 200, answer.toString());
		} else {
			sendJson(exchange, 401, "{\"error\":\"Invalid credentials\"}");
		}
	}

	private boolean checkUser(String service, String user, String password) {
		JsonObject known = users.getAsJsonObject(service);
		return user != null && password != null && known != null && known.has(user)
				&& known.get(user).getAsString().equals(password);
	}

	private String newSession(String user) {
		String token = UUID.randomUUID().toString();
		sessions.put(token, user);
		return token;
	}

	private void setSessionCookie(HttpExchange exchange, String name, String user) {
		exchange.getResponseHeaders().add("Set-Cookie", name + "=" + newSession(user) + "; Path=/");
	}

	/** The live session token the request carries as a cookie or Vortex header, else null. */
	private String sessionOf(HttpExchange exchange) {
		Headers headers = exchange.getRequestHeaders();
		String ticket = headers.getFirst(VORTEX_SESSION_HEADER);
		if (ticket != null && sessions.containsKey(ticket)) {
			return ticket;
		}
		List<String> cookieHeaders = headers.get("Cookie");
		if (cookieHeaders != null) {
			for (String cookieHeader : cookieHeaders) {
				for (String cookie : cookieHeader.split(";")) {
					String value = cookie.substring(cookie.indexOf('=') + 1).trim();
					if (sessions.containsKey(value)) {
						return value;
					}
				}
			}
		}
		return null;
	}

	// Content: /mpdt/<customer>/<path>

	private void content(HttpExchange exchange, String path, boolean post) throws IOException {
		String rest = path.substring("/mpdt/".length());
		int slash = rest.indexOf('/');
		String customer = slash < 0 ? rest : rest.substring(0, slash);
		String relative = slash < 0 ? "" : rest.substring(slash + 1);
		JsonObject record = customers.get(customer);
		if (record == null) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		String root = base + "/mpdt/" + customer;
		if (relative.equals("Branding") && !post) {
			sendFile(exchange, data.resolve("branding"), customer + ".json", root);
			return;
		}
		// A demo customer's content is open; everyone else's needs a live session.
		if (!record.get("demo").getAsBoolean() && sessionOf(exchange) == null) {
			sendNoSession(exchange);
			return;
		}
		if (relative.equals("upload") || relative.startsWith("upload/")) {
			if (post) {
				upload(exchange, root);
			} else {
				byte[] bytes = uploads.get(uploadName(exchange));
				send(exchange, bytes == null ? 404 : 200, "application/octet-stream", bytes == null ? new byte[0] : bytes);
			}
		} else if (post) {
			posts.put(path, readBody(exchange));
			sendFile(exchange, data.resolve("content"), relative + ".answer.json", root);
		} else {
			String query = query(exchange, "q");
			if (query == null) {
				sendFile(exchange, data.resolve("content"), documentName(relative), root);
			} else {
				search(exchange, documentName(relative), root, query);
			}
		}
	}

	/** Documents are named in URLs with or without their ".json". */
	private String documentName(String relative) {
		Path folder = data.resolve("content");
		return Files.isRegularFile(folder.resolve(relative)) ? relative : relative + ".json";
	}

	/** Answers a list document holding only the items with a value containing the query. */
	private void search(HttpExchange exchange, String name, String root, String query) throws IOException {
		Path file = inside(data.resolve("content"), name);
		if (file == null) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		JsonObject list = parseObject(replace(Files.readString(file), root));
		String term = query.toLowerCase(Locale.ROOT);
		JsonArray sections = new JsonArray();
		if (list.has("sections")) {
			for (JsonElement section : list.getAsJsonArray("sections")) {
				JsonArray items = new JsonArray();
				for (JsonElement item : section.getAsJsonObject().getAsJsonArray("items")) {
					if (matches(item.getAsJsonObject().getAsJsonObject("values"), term)) {
						items.add(item);
					}
				}
				if (items.size() > 0) {
					JsonObject found = section.getAsJsonObject().deepCopy();
					found.add("items", items);
					sections.add(found);
				}
			}
			list.add("sections", sections);
		}
		sendJson(exchange, 200, list.toString());
	}

	private static boolean matches(JsonObject values, String term) {
		if (values != null) {
			for (String key : values.keySet()) {
				JsonElement value = values.get(key);
				if (value.isJsonPrimitive() && value.getAsString().toLowerCase(Locale.ROOT).contains(term)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Stores the request body, the file itself, under the name in the URL ("upload/<name>", encoded
	 * as the app sends it) or a made-up one with the FileExtension header's extension, and answers a
	 * command document that is also the uploaded document's entry (title, details, download link).
	 */
	private void upload(HttpExchange exchange, String root) throws IOException {
		byte[] bytes = exchange.getRequestBody().readAllBytes();
		String name = uploadName(exchange);
		if (name.isEmpty()) {
			String extension = exchange.getRequestHeaders().getFirst("FileExtension");
			synchronized (this) {
				name = "upload" + (++uploadCount) + (extension == null ? "" : "." + extension);
			}
		}
		uploads.put(name, bytes);
		JsonObject link = new JsonObject();
		link.addProperty("rel", "download");
		link.addProperty("href", root + "/upload/" + name);
		JsonArray links = new JsonArray();
		links.add(link);
		JsonObject answer = new JsonObject();
		answer.addProperty("title", URLDecoder.decode(name, StandardCharsets.UTF_8));
		answer.addProperty("details", bytes.length + " bytes");
		answer.add("links", links);
		sendJson(exchange, 200, answer.toString());
	}

	/** The raw path after ".../upload/", empty for a bare ".../upload". */
	private static String uploadName(HttpExchange exchange) {
		String path = exchange.getRequestURI().getRawPath();
		int at = path.lastIndexOf("/upload/");
		return at < 0 ? "" : path.substring(at + "/upload/".length());
	}

	// Directions: a straight route of a few points from origin to destination

	private void directions(HttpExchange exchange) throws IOException {
		double[] origin = latLong(query(exchange, "origin"));
		double[] destination = latLong(query(exchange, "destination"));
		if (origin == null || destination == null) {
			sendJson(exchange, 400, "{\"routes\":[],\"status\":\"INVALID_REQUEST\"}");
			return;
		}
		double[][] points = new double[DIRECTIONS_POINTS][];
		for (int i = 0; i < DIRECTIONS_POINTS; i++) {
			double f = i / (double) (DIRECTIONS_POINTS - 1);
			points[i] = new double[] { origin[0] + (destination[0] - origin[0]) * f,
					origin[1] + (destination[1] - origin[1]) * f };
		}
		JsonObject polyline = new JsonObject();
		polyline.addProperty("points", encodePolyline(points));
		JsonObject route = new JsonObject();
		route.add("overview_polyline", polyline);
		JsonArray routes = new JsonArray();
		routes.add(route);
		JsonObject answer = new JsonObject();
		answer.add("routes", routes);
		answer.addProperty("status", "OK");
		sendJson(exchange, 200, answer.toString());
	}

	private static double[] latLong(String value) {
		if (value == null) {
			return null;
		}
		String[] parts = value.split(",");
		try {
			return parts.length == 2 ? new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) }
					: null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The encoded polyline format: 1e-5 degree steps, deltas, zigzag, 5-bit groups + 63. */
	static String encodePolyline(double[][] points) {
		StringBuilder out = new StringBuilder();
		long lastLat = 0;
		long lastLong = 0;
		for (double[] point : points) {
			long lat = Math.round(point[0] * 1e5);
			long lng = Math.round(point[1] * 1e5);
			encodeValue(lat - lastLat, out);
			encodeValue(lng - lastLong, out);
			lastLat = lat;
			lastLong = lng;
		}
		return out.toString();
	}

	private static void encodeValue(long delta, StringBuilder out) {
		long value = delta < 0 ? ~(delta << 1) : delta << 1;
		while (value >= 0x20) {
			out.append((char) ((0x20 | (value & 0x1f)) + 63));
			value >>= 5;
		}
		out.append((char) (value + 63));
	}

	// Files and exchanges

	private JsonElement readJson(String name) throws IOException {
		return JsonParser.parseString(replace(Files.readString(data.resolve(name)), null));
	}

	private String replace(String text, String root) {
		text = text.replace("{server}", base);
		return root == null ? text : text.replace("{root}", root);
	}

	/** The file under folder, or null when it is missing or would lie outside the folder. */
	private static Path inside(Path folder, String name) {
		Path file = folder.resolve(name).normalize();
		return file.startsWith(folder.normalize()) && Files.isRegularFile(file) ? file : null;
	}

	/** Sends a file; JSON documents with their placeholders replaced. */
	private void sendFile(HttpExchange exchange, Path folder, String name, String root) throws IOException {
		Path file = inside(folder, name);
		if (file == null) {
			send(exchange, 404, "text/plain", new byte[0]);
		} else if (name.endsWith(".json")) {
			sendJson(exchange, 200, replace(Files.readString(file), root));
		} else {
			String type = Files.probeContentType(file);
			send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
		}
	}

	private static String readBody(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String query(HttpExchange exchange, String name) {
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				if (pair.startsWith(name + "=")) {
					return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
				}
			}
		}
		return null;
	}

	private static JsonObject parseObject(String text) {
		try {
			JsonElement element = JsonParser.parseString(text);
			return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
		} catch (RuntimeException e) {
			return new JsonObject();
		}
	}

	private static String string(JsonObject object, String key) {
		JsonElement value = object.get(key);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}

	private static String text(Element element, String tag) {
		NodeList nodes = element.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
	}

	private static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
		send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	private static void sendXml(HttpExchange exchange, int status, String xml) throws IOException {
		send(exchange, status, "application/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * 401 with a short body: for a 401 without one the JVM's HttpURLConnection gives no error
	 * stream (Android's gives an empty one), and Volley then reports a plain error, not an
	 * authentication failure.
	 */
	private static void sendNoSession(HttpExchange exchange) throws IOException {
		send(exchange, 401, "text/plain", "No session".getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		Headers headers = exchange.getResponseHeaders();
		headers.set("Content-Type", type);
		// Volley would otherwise keep answers in its cache.
		headers.set("Cache-Control", "no-cache");
		// An error without a body gives the JVM's HttpURLConnection no error stream, and Volley
		// then fails on the missing content instead of reporting the server's error.
		if (status >= 400 && body.length == 0) {
			body = ("Error " + status).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}
}
