/*
 * Stand-in for the app's web service (webservice_rhyme/rhyme.php and the uploads folders), which
 * cannot be had. It serves the catalog in stubs/webservice/catalog.json (or the file named by the
 * system property rhyme.catalog) and the media files beside it, on 127.0.0.1:80; stubs/hosts points
 * the host names the app uses at this machine. Every answer is computed from the catalog and from
 * the purchases and registrations it has recorded since it started. Videos are streamed: chunked,
 * with no length, a piece at a time.
 */
package com.cyvefen.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class RhymeService {

	private static final String SERVICE_PATH = "/webservice_rhyme/rhyme.php";

	private static HttpServer server;
	private static File catalogFile;
	private static File uploads;

	/** Every POST body received, in order. */
	private static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	/** Purchases recorded by submitbuyerdetails: deviceno, email and BundleID of each. */
	private static final List<String[]> purchases = Collections.synchronizedList(new ArrayList<String[]>());
	/** Push registration ids recorded by registerdevice. */
	private static final List<String> registrations = Collections.synchronizedList(new ArrayList<String>());

	private RhymeService() {
	}

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		catalogFile = new File(System.getProperty("rhyme.catalog", "stubs/webservice/catalog.json")).getAbsoluteFile();
		uploads = new File(catalogFile.getParentFile(), "uploads");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", RhymeService::handle);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static List<String> requests() {
		return requests;
	}

	public static List<String> registrations() {
		return registrations;
	}

	/** Forgets every request, purchase and registration. */
	public static void reset() {
		requests.clear();
		purchases.clear();
		registrations.clear();
	}

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/edu_rhymes/")) {
				path = path.substring("/edu_rhymes".length());
			}
			if ("POST".equals(exchange.getRequestMethod()) && path.trim().equals(SERVICE_PATH)) {
				String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
				requests.add(body);
				JSONObject answer = answer(parameters(body));
				if (answer == null) {
					send(exchange, 400, "{\"Error\":\"unknown function\"}".getBytes(StandardCharsets.UTF_8));
				} else {
					send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
				}
			} else if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/uploads/")) {
				File file = new File(uploads, path.substring("/uploads/".length()));
				boolean inside = file.getCanonicalPath().startsWith(uploads.getCanonicalPath() + File.separator);
				if (inside && file.isFile() && path.startsWith("/uploads/video/")) {
					stream(exchange, Files.readAllBytes(file.toPath()));
				} else if (inside && file.isFile()) {
					send(exchange, 200, Files.readAllBytes(file.toPath()));
				} else {
					send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
				}
			} else {
				send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (JSONException e) {
			send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The raw body "function=NAME&key=value&…", split at each & and at the first = of each part. */
	private static Map<String, String> parameters(String body) {
		Map<String, String> parameters = new HashMap<String, String>();
		for (String part : body.split("&")) {
			int equals = part.indexOf('=');
			if (equals > 0) {
				parameters.put(part.substring(0, equals).trim(), part.substring(equals + 1).trim());
			}
		}
		return parameters;
	}

	/** The answer to one call, or null for an unknown function. */
	private static JSONObject answer(Map<String, String> call) throws JSONException, IOException {
		String function = String.valueOf(call.get("function"));
		String device = call.get("deviceno");
		JSONObject catalog = new JSONObject(new String(Files.readAllBytes(catalogFile.toPath()), StandardCharsets.UTF_8));
		JSONObject answer = new JSONObject();
		switch (function) {
		case "getHomeDetails":
		case "getHomeDetailsSync":
			String after = "getHomeDetails".equals(function) ? "" : String.valueOf(call.get("lastupdatedate"));
			answer.put("RhymeList", rhymes(catalog, device, after, null, false));
			answer.put("BundleList", bundles(catalog, device, after, false));
			answer.put("BannerList", new JSONArray(items(catalog, "Banners", after)));
			return answer;
		case "getBuyerRhymeDetails":
			answer.put("RhymeList", rhymes(catalog, device, "", null, true));
			answer.put("BundleList", bundles(catalog, device, "", true));
			return answer;
		case "checkbuyerdetails":
			answer.put("Status", bought(device, call.get("email"), call.get("BundleID")) ? "Yes" : "No");
			return answer;
		case "submitbuyerdetails":
			String bundle = call.get("bundle_id");
			purchases.add(new String[] {device, call.get("email"), bundle});
			JSONArray videos = new JSONArray();
			JSONArray bought = rhymes(catalog, device, "", bundle, false);
			for (int i = 0; i < bought.length(); i++) {
				JSONObject rhyme = bought.getJSONObject(i);
				videos.put(new JSONObject().put("RhymeID", rhyme.get("RhymeID")).put("BundleID", bundle)
						.put("Video", rhyme.get("Video")));
			}
			answer.put("RhymeVideoList", videos);
			return answer;
		case "getRhymeThumbnails":
			JSONArray thumbnails = new JSONArray();
			for (JSONObject rhyme : items(catalog, "Rhymes", "")) {
				if (rhyme.getString("RhymeID").equals(call.get("RhymeID"))) {
					for (String name : rhyme.getString("Thumbnail").split(",")) {
						thumbnails.put(new JSONObject().put("RhymeThumbnail", name));
					}
				}
			}
			answer.put("RhymeThumbnailList", thumbnails);
			return answer;
		case "registerdevice":
			registrations.add(call.get("regId"));
			answer.put("Status", "Yes");
			return answer;
		default:
			return null;
		}
	}

	/** Copies of the catalog's items of one kind changed after the date (yyyy-MM-dd; "" for all). */
	private static List<JSONObject> items(JSONObject catalog, String kind, String after) throws JSONException {
		List<JSONObject> items = new ArrayList<JSONObject>();
		JSONArray all = catalog.getJSONArray(kind);
		for (int i = 0; i < all.length(); i++) {
			JSONObject item = all.getJSONObject(i);
			if (item.getString("Changed").compareTo(after) > 0) {
				JSONObject copy = new JSONObject(item.toString());
				copy.remove("Changed");
				items.add(copy);
			}
		}
		return items;
	}

	/**
	 * Rhymes changed after the date, those of one bundle only when bundle is given, and only the
	 * free ones and those this device bought when owned is set.
	 */
	private static JSONArray rhymes(JSONObject catalog, String device, String after, String bundle, boolean owned)
			throws JSONException {
		JSONArray rhymes = new JSONArray();
		for (JSONObject rhyme : items(catalog, "Rhymes", after)) {
			String bundleId = rhyme.getString("BundleID");
			boolean purchased = !bundleId.equals("0") && bought(device, null, bundleId);
			if ((bundle == null || bundle.equals(bundleId)) && (!owned || purchased || bundleId.equals("0"))) {
				rhyme.put("Purchased", purchased ? "1" : "0");
				rhymes.put(rhyme);
			}
		}
		return rhymes;
	}

	/** Bundles changed after the date (only those this device bought when owned is set), each with its rhymes. */
	private static JSONArray bundles(JSONObject catalog, String device, String after, boolean owned)
			throws JSONException {
		JSONArray bundles = new JSONArray();
		for (JSONObject bundle : items(catalog, "Bundles", after)) {
			String bundleId = bundle.getString("BundleID");
			boolean purchased = bought(device, null, bundleId);
			if (!owned || purchased) {
				JSONArray inner = new JSONArray();
				for (JSONObject rhyme : items(catalog, "Rhymes", "")) {
					if (rhyme.getString("BundleID").equals(bundleId)) {
						inner.put(new JSONObject().put("RhymeInnerID", rhyme.getString("RhymeID")));
					}
				}
				bundle.put("Purchased", purchased ? "1" : "0");
				bundle.put("BundleInnerRhymes", inner);
				bundles.put(bundle);
			}
		}
		return bundles;
	}

	/** Whether this device, or this e-mail address when one is given, bought the bundle. */
	private static boolean bought(String device, String email, String bundle) {
		boolean hasEmail = email != null && !email.isEmpty() && !email.equals("null");
		synchronized (purchases) {
			for (String[] purchase : purchases) {
				boolean buyer = (device != null && device.equals(purchase[0])) || (hasEmail && email.equals(purchase[1]));
				if (buyer && purchase[2].equals(bundle)) {
					return true;
				}
			}
		}
		return false;
	}

	private static byte[] readAll(InputStream input) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = input.read(buffer)) > 0) {
			bytes.write(buffer, 0, read);
		}
		return bytes.toByteArray();
	}

	/** Sends the body chunked, with no length, 16 bytes to a chunk. */
	private static void stream(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, 0);
		OutputStream output = exchange.getResponseBody();
		for (int start = 0; start < body.length; start += 16) {
			output.write(body, start, Math.min(16, body.length - start));
			output.flush();
		}
		output.close();
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		OutputStream output = exchange.getResponseBody();
		output.write(body);
		output.close();
	}
}
