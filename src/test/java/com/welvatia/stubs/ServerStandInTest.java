/*
 * Plain JUnit tests that start ServerStandIn on a temporary copy of stubs/data and talk to it only
 * through HttpURLConnection. They check provisioning, branding, each service's login and session
 * rules, posts, uploads, search and the directions route. call is the single request path: it
 * sends optional headers and body and collects status, headers and body into an Answer, which the
 * tests read as JSON or headers. Sessions are carried by turning a Set-Cookie reply into a Cookie
 * header with cookieOf, or by building a header by hand where a service answers with a token.
 */
package com.welvatia.stubs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.ServerStandIn;

/** The server stand-in on a copy of stubs/data, through plain HttpURLConnection. */
public class ServerStandInTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ServerStandIn server;

	@Before
	public void startServer() throws IOException {
		// The relative path resolves against the working directory, so the tests must be run from
		// the folder that holds stubs/data.
		Path source = Paths.get("stubs/data");
		Path copy = folder.getRoot().toPath();
		try (Stream<Path> files = Files.walk(source)) {
			// Files.walk yields each directory before its contents, so every target directory
			// exists before files are copied into it.
			for (Path file : (Iterable<Path>) files::iterator) {
				Path target = copy.resolve(source.relativize(file).toString());
				if (Files.isDirectory(file)) {
					Files.createDirectories(target);
				} else {
					Files.copy(file, target);
				}
			}
		}
		server = ServerStandIn.start(copy);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void provisioningAnswersKnownCustomersWithUrlsBackToTheServer() throws IOException {
		// provisioningBaseUrl is used as a prefix, and the customer identifier is appended with no
		// separator added here.
		Answer known = call("GET", server.provisioningBaseUrl() + "refs", null, null);
		assertEquals(200, known.status);
		JsonObject record = known.json().getAsJsonObject("data");
		assertFalse(record.get("demo").getAsBoolean());
		assertEquals(104, record.get("id").getAsInt());
		// The key must be present with a JSON null value. A missing key would make get return null
		// and throw instead.
		assertTrue(record.get("expires").isJsonNull());
		assertEquals("refs", record.get("customerIdentifier").getAsString());
		assertEquals(server.baseUrl() + "/mpdt/refs", record.get("uri").getAsString());
		// URLs are collected by name so the branding step can use the MPDT entry, and every entry
		// must also carry an id.
		Map<String, String> urls = new HashMap<>();
		for (JsonElement url : record.getAsJsonArray("urls")) {
			assertTrue(url.getAsJsonObject().has("id"));
			urls.put(url.getAsJsonObject().get("name").getAsString(), url.getAsJsonObject().get("url").getAsString());
		}
		assertEquals(server.baseUrl() + "/refs", urls.get("refs"));
		assertEquals("2030-01-31T08:00:00", call("GET", server.provisioningBaseUrl() + "cognos", null, null).json()
				.getAsJsonObject("data").get("expires").getAsString());

		assertEquals(404, call("GET", server.provisioningBaseUrl() + "nobody", null, null).status);

		// Branding, before any sign-in: the logo it names is served, a customer without one is 404.
		Answer branding = call("GET", urls.get("MPDT") + "/Branding", null, null);
		// Branding is fetched with no session header, and the logo URL it names is requested as
		// given, so it must point back at this server.
		JsonObject items = branding.json().getAsJsonObject("brandItems");
		assertEquals("#2E7D32", items.get("themeColor").getAsString());
		String logo = items.getAsJsonArray("logos").get(0).getAsJsonObject().get("url").getAsString();
		assertEquals(200, call("GET", logo, null, null).status);
		// A customer with no branding gets 404 rather than an empty brand document.
		assertEquals(404, call("GET", server.baseUrl() + "/mpdt/jda/Branding", null, null).status);
	}

	@Test
	public void eachServiceSignsInItsUsersOnlyAndItsSessionOpensContent() throws IOException {
		String base = server.baseUrl();
		// The XML credentials travel as the form field xmlData. The two %s slots take the user
		// name and then the password.
		String credentials = "xmlData=<credentials><credentialElements><name>CAMNamespace</name><value><actualValue>"
				+ "NS</actualValue></value></credentialElements><credentialElements><name>CAMUsername</name><value>"
				+ "<actualValue>%s</actualValue></value></credentialElements><credentialElements><name>CAMPassword"
				+ "</name><value><actualValue>%s</actualValue></value></credentialElements></credentials>";
		Answer cognos = call("POST", base + "/cognos/rds/auth/logon", null, String.format(credentials, "carol", "cognos-pw"));
		assertTrue(cognos.body.startsWith("<auth:accountInfo"));
		assertOpens(cookieOf(cognos), "cognos");
		// A wrong password is refused with 401 at the login itself.
		assertEquals(401, call("POST", base + "/cognos/rds/auth/logon", null,
				String.format(credentials, "carol", "wrong")).status);

		Answer jda = call("GET", base + "/jda/login", basic("jane", "jda-pw"), null);
		assertEquals("jane", jda.json().get("userId").getAsString());
		assertOpens(cookieOf(jda), "jda");
		assertEquals(401, call("GET", base + "/jda/login", basic("jane", "wrong"), null).status);

		String login = base + "/openaccess/Services/Authentication.svc/Login";
		// This login takes JSON and answers with an XML boolean. A refusal still answers normally,
		// with false in the body and no Set-Cookie.
		Answer openAccess = call("POST", login, null, "{\"UserName\":\"olive\",\"Password\":\"openaccess-pw\"}");
		assertEquals("<boolean>true</boolean>", openAccess.body);
		assertOpens(cookieOf(openAccess), "openaccess");
		Answer refused = call("POST", login, null, "{\"UserName\":\"olive\",\"Password\":\"wrong\"}");
		assertEquals("<boolean>false</boolean>", refused.body);
		assertNull(cookieOf(refused));

		Answer refs = call("POST", base + "/refs/data/login", null, "loginName=rita&password=refs-pw");
		Map<String, String> refsCookie = cookieOf(refs);
		// Only the cookie name's prefix is checked, since cookieOf keeps just the name=value part.
		assertTrue(refsCookie.get("Cookie").startsWith("REFSSessionID="));
		assertEquals("1", call("GET", base + "/refs/data/getSiteData", refsCookie, null).json()
				.getAsJsonObject("data").get("defaultSiteId").getAsString());
		assertEquals("2026-03-02T09:00:00Z", call("GET", base + "/refs/data/getDemoDate", refsCookie, null).json()
				.get("data").getAsString());
		assertOpens(refsCookie, "refs");
		Answer refsRefused = call("POST", base + "/refs/data/login", null, "loginName=rita&password=wrong");
		assertEquals(401, refsRefused.status);
		// The refusal reason comes in a custom header. Header names are case-insensitive in HTTP,
		// but the keys from getHeaderFields keep the case the server sent, so the search ignores
		// case.
		assertEquals("mf_login_AuthenticationFailed", refsRefused.headers.entrySet().stream()
				.filter(h -> "REFS-Status-Name".equalsIgnoreCase(h.getKey())).findFirst().get().getValue().get(0));

		String vortexLogin = base + "/vortex/membership.svc/login";
		Answer vortex = call("POST", vortexLogin, null,
				"{\"logInInfo\":{\"CustomerAccountId\":\"vortex\",\"Username\":\"victor\",\"Password\":\"vortex-pw\"}}");
		JsonObject result = vortex.json().getAsJsonObject("LogInResult");
		assertEquals("victor", result.get("EmployeeId").getAsString());
		// This service returns its session as a token in the JSON body, so the next request sends
		// it back in a SessionId header instead of a cookie.
		assertOpens(Map.of("SessionId", result.get("SessionTicket").getAsString()), "vortex");
		assertEquals(401, call("POST", vortexLogin, null,
				"{\"logInInfo\":{\"CustomerAccountId\":\"vortex\",\"Username\":\"victor\",\"Password\":\"x\"}}").status);
	}

	@Test
	public void contentNeedsALiveSessionExceptForDemoCustomers() throws IOException {
		String tabs = server.baseUrl() + "/mpdt/cognos/MFTabs";
		// Both content and service data routes refuse requests that carry no session.
		assertEquals(401, call("GET", tabs, null, null).status);
		assertEquals(401, call("GET", server.baseUrl() + "/refs/data/getSiteData", null, null).status);
		Map<String, String> session = cookieOf(call("POST", server.baseUrl() + "/refs/data/login", null,
				"loginName=rita&password=refs-pw"));
		// A session from one service's login opens another customer's content, so the check is on
		// a live session, not on which service issued it.
		assertEquals(200, call("GET", tabs, session, null).status);

		server.endAllSessions();
		// After endAllSessions, the same cookie sent again is refused.
		assertEquals(401, call("GET", tabs, session, null).status);

		// The demo customer's content opens with no session at all, and its links carry absolute
		// URLs built from the server's base URL.
		Answer demo = call("GET", server.baseUrl() + "/mpdt/demo/MFTabs", null, null);
		assertEquals(200, demo.status);
		String screen = demo.json().getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonArray("links").get(0)
				.getAsJsonObject().get("href").getAsString();
		assertEquals("mf://list?url=" + server.baseUrl() + "/mpdt/demo/orders&title=Orders", screen);
	}

	@Test
	public void postIsStoredAndAnsweredWithItsAnswerDocument() throws IOException {
		Map<String, String> session = signInCognos();
		String body = "{\"sections\":[{\"items\":[{\"id\":\"qty\",\"value\":\"7\"}]}]}";
		Answer answer = call("POST", server.baseUrl() + "/mpdt/cognos/order", session, body);
		assertEquals("Saved", answer.json().getAsJsonObject("dialog").get("title").getAsString());
		// lastPost returns the raw body last stored for that path, compared here as an exact
		// string.
		assertEquals(body, server.lastPost("/mpdt/cognos/order"));

		// Posting to a path that has a GET document but no answer document gives 404.
		assertEquals(404, call("POST", server.baseUrl() + "/mpdt/cognos/orders", session, "{}").status);
	}

	@Test
	public void uploadStoresTheFileAndLinksIt() throws IOException {
		Map<String, String> session = new HashMap<>(signInCognos());
		// The file type travels as a FileExtension header. It is added to a mutable copy because
		// the map from cookieOf comes from Map.of and cannot be changed.
		session.put("FileExtension", "jpg");
		JsonObject answer = call("POST", server.baseUrl() + "/mpdt/cognos/upload", session, "JPEGDATA").json();
		// An unnamed upload is titled upload1 plus the sent extension, and its download link
		// serves the stored bytes back.
		assertEquals("upload1.jpg", answer.get("title").getAsString());
		JsonObject link = answer.getAsJsonArray("links").get(0).getAsJsonObject();
		assertEquals("download", link.get("rel").getAsString());
		assertEquals("JPEGDATA", call("GET", link.get("href").getAsString(), session, null).body);

		// With a name in the path, the title shows + decoded to a space, while the stored upload
		// is looked up by the raw name with +.
		JsonObject named = call("POST", server.baseUrl() + "/mpdt/cognos/upload/my+photo.jpg", session, "P").json();
		assertEquals("my photo.jpg", named.get("title").getAsString());
		assertArrayEquals("P".getBytes(StandardCharsets.UTF_8), server.upload("my+photo.jpg"));
	}

	@Test
	public void searchAnswersTheItemsWhoseValuesContainTheTerm() throws IOException {
		Map<String, String> session = signInCognos();
		JsonArray sections = call("GET", server.baseUrl() + "/mpdt/cognos/orders?q=ACME", session, null).json()
				.getAsJsonArray("sections");
		// Results keep their sections, and each found item's text value is collected in document
		// order. A term that matches nothing gives an empty sections array.
		List<String> found = new ArrayList<>();
		for (JsonElement section : sections) {
			for (JsonElement item : section.getAsJsonObject().getAsJsonArray("items")) {
				found.add(item.getAsJsonObject().getAsJsonObject("values").get("text").getAsString());
			}
		}
		assertEquals(List.of("PO-1001", "PO-0990"), found);
		assertEquals(0, call("GET", server.baseUrl() + "/mpdt/cognos/orders?q=zzz", session, null).json()
				.getAsJsonArray("sections").size());
	}

	@Test
	public void directionsAnswerAStraightRouteBetweenTheTwoPoints() throws IOException {
		JsonObject answer = call("GET", server.baseUrl() + ServerStandIn.DIRECTIONS_PATH
				+ "?origin=38.5,-120.2&destination=43.252,-126.453&mode=driving", null, null).json();
		assertEquals("OK", answer.get("status").getAsString());
		String points = answer.getAsJsonArray("routes").get(0).getAsJsonObject().getAsJsonObject("overview_polyline")
				.get("points").getAsString();
		// The format's documented first point (38.5, -120.2).
		assertTrue(points.startsWith("_p~iF~ps|U"));
		// Five points, with the last at the destination and the middle at the mean latitude, make
		// the route a straight line cut into four equal steps. For example, the middle latitude is
		// (38.5 + 43.252) / 2 = 40.876.
		List<double[]> route = decode(points);
		assertEquals(5, route.size());
		assertEquals(43.252, route.get(4)[0], 1e-9);
		assertEquals(-126.453, route.get(4)[1], 1e-9);
		assertEquals((38.5 + 43.252) / 2, route.get(2)[0], 1e-5);
		// A request with no destination is refused with 400.
		assertEquals(400, call("GET", server.baseUrl() + ServerStandIn.DIRECTIONS_PATH + "?origin=1,2", null, null).status);
	}

	private Map<String, String> signInCognos() throws IOException {
		// Unlike the body in the login test, this one has no namespace element, and the login
		// still accepts it.
		return cookieOf(call("POST", server.baseUrl() + "/cognos/rds/auth/logon", null,
				"xmlData=<credentials><credentialElements><name>CAMUsername</name><value><actualValue>carol</actualValue>"
						+ "</value></credentialElements><credentialElements><name>CAMPassword</name><value><actualValue>"
						+ "cognos-pw</actualValue></value></credentialElements></credentials>"));
	}

	private void assertOpens(Map<String, String> session, String customer) throws IOException {
		// Every customer checked here is expected to list Orders as its first tab.
		Answer tabs = call("GET", server.baseUrl() + "/mpdt/" + customer + "/MFTabs", session, null);
		assertEquals(200, tabs.status);
		assertEquals("Orders", tabs.json().getAsJsonArray("items").get(0).getAsJsonObject().get("title").getAsString());
	}

	private static Map<String, String> basic(String user, String password) {
		// Builds the Authorization header from user:password in UTF-8, Base64-encoded after the
		// word Basic.
		return Map.of("Authorization", "Basic " + Base64.getUrlEncoder()
				.encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)));
	}

	/** The Cookie header to send back, from the answer's Set-Cookie; null without one. */
	private static Map<String, String> cookieOf(Answer answer) {
		// Keeps the first name=value pair of the first Set-Cookie value and drops attributes. For
		// example, "S=abc; Path=/" becomes Cookie: S=abc.
		String set = answer.header("Set-Cookie");
		return set == null ? null : Map.of("Cookie", set.split(";")[0]);
	}

	private static Answer call(String method, String url, Map<String, String> headers, String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod(method);
		if (headers != null) {
			// Headers are set before any body is written, since HttpURLConnection refuses request
			// property changes once the connection has started.
			headers.forEach(connection::setRequestProperty);
		}
		if (body != null) {
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		Answer answer = new Answer();
		// getResponseCode sends the request and waits for the reply, so it comes after the body
		// stream is closed.
		answer.status = connection.getResponseCode();
		answer.headers = connection.getHeaderFields();
		// For status 400 and above getInputStream throws, so the error stream is read instead.
		// getErrorStream may be null when there is no body, which leaves the body empty.
		InputStream in = answer.status < 400 ? connection.getInputStream() : connection.getErrorStream();
		answer.body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
		return answer;
	}

	/** The encoded polyline format, read back. */
	private static List<double[]> decode(String points) {
		// Reads the encoded polyline format. Each character is worth its code minus 63, and its
		// low five bits are stacked least significant first while bit 0x20 says another chunk
		// follows.
		List<double[]> route = new ArrayList<>();
		int index = 0;
		// Each coordinate is a delta from the previous point, so value carries the running
		// latitude and longitude across points.
		long[] value = new long[2];
		while (index < points.length()) {
			for (int axis = 0; axis < 2; axis++) {
				long result = 0;
				int shift = 0;
				int chunk;
				do {
					// A string cut off mid-coordinate makes charAt throw rather than yield a
					// partial point.
					chunk = points.charAt(index++) - 63;
					result |= (long) (chunk & 0x1f) << shift;
					shift += 5;
				} while (chunk >= 0x20);
				// The low bit holds the sign. Result 3 gives ~1 = -2, and result 4 gives 2.
				value[axis] += (result & 1) != 0 ? ~(result >> 1) : result >> 1;
			}
			// Coordinates are whole units of 1e-5 degrees, so dividing by 1e5 gives degrees.
			route.add(new double[] { value[0] / 1e5, value[1] / 1e5 });
		}
		return route;
	}

	private static class Answer {
		int status;
		Map<String, List<String>> headers;
		String body;

		String header(String name) {
			// Names are compared ignoring case and the first value is returned. The status line,
			// listed under a null key, never matches because equalsIgnoreCase(null) is false.
			for (Map.Entry<String, List<String>> header : headers.entrySet()) {
				if (name.equalsIgnoreCase(header.getKey())) {
					return header.getValue().get(0);
				}
			}
			return null;
		}

		JsonObject json() {
			// Throws if the body is not a JSON object, such as the XML or empty bodies some
			// answers carry, so it is only called on JSON replies.
			return JsonParser.parseString(body).getAsJsonObject();
		}
	}
}
