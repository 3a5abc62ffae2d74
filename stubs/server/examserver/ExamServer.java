// Stand-in for the exam app's API server, which can't be had: a small working replacement built from
// the app's requests, with its state in memory and its data from seed.json.
package examserver;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import javax.imageio.ImageIO;

public class ExamServer {

	static {
		System.setProperty("java.awt.headless", "true");
	}

	public final Store store;
	private final HttpServer server;
	private final ExecutorService executor = Executors.newFixedThreadPool(4);
	private final Map<String, byte[]> images = new HashMap<>();
	private final Gson gson = new Gson();

	private ExamServer(int port) throws IOException {
		store = new Store("stubs/server/seed.json");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(executor);
		store.base = "http://127.0.0.1:" + port();
	}

	public static ExamServer start(int port) {
		try {
			ExamServer s = new ExamServer(port);
			s.server.start();
			return s;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public int port() { return server.getAddress().getPort(); }

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath().toLowerCase(Locale.ROOT);
			if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
			if (path.startsWith("/img/") && path.endsWith(".png")) {
				send(ex, 200, "image/png", image(path.substring(5)));
			} else if (path.equals("/img/create_qrcode")) {
				send(ex, 200, "image/png", qrcode(params(ex).get("url")));
			} else if (path.startsWith("/download/") && path.endsWith(".apk")) {
				send(ex, 200, "application/vnd.android.package-archive", new byte[32 * 1024]);
			} else {
				Map<String, String> p = params(ex);
				Object reply;
				synchronized (store) {
					reply = call(path, p);
				}
				if (reply == null) {
					send(ex, 404, "application/json", json(envelope("error", "接口不存在", 1, new Object[0])));
				} else {
					send(ex, 200, "application/json", json(reply));
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "application/json", json(envelope("error", "服务器错误", 1, new Object[0])));
		} finally {
			ex.close();
		}
	}

	private static Map<String, Object> envelope(String status, String msg, int code, Object data) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", status);
		m.put("msg", msg);
		m.put("code", code);
		m.put("data", data);
		return m;
	}

	/** The envelope for a path, or null for an unknown path. */
	private Object call(String path, Map<String, String> p) {
		try {
			Object data = open(path, p);
			if (data == NEEDS_USER) {
				Function<Store.User, Object> route = user(path, p);
				if (route == null) return null;
				Store.User u = store.userByToken(p.get("tokey"));
				if (u == null) return envelope("error", "请您重新登录", 101, new Object[0]);
				data = route.apply(u);
			}
			return envelope("success", "ok", 0, data);
		} catch (Store.Fail f) {
			return envelope("error", f.getMessage(), 1, new Object[0]);
		}
	}

	private static final Object NEEDS_USER = new Object();

	private Object open(String path, Map<String, String> p) {
		switch (path) {
			case "/send/sendsms": return store.sendSMS(p);
			case "/login/mobile_login": return store.mobileLogin(p);
			case "/login/qq_login": return store.qqLogin(p);
			case "/login/wx_login": return store.wxLogin(p);
			case "/public/getzone": return store.getZone(p);
			case "/tiku/beat_rate": return store.beatRate(p);
			case "/public/version": return store.version(p);
			default: return NEEDS_USER;
		}
	}

	private Function<Store.User, Object> user(String path, Map<String, String> p) {
		switch (path) {
			case "/user/user_info": return u -> store.userInfo(u);
			case "/user/savezone": return u -> store.saveZone(u, p);
			case "/classify/lists": return u -> store.classifyLists(u);
			case "/subjectclassify/search": return u -> store.searchClassify(u, p);
			case "/subjectclassify/lists": return u -> store.subjectLists(u, p);
			case "/user/savecfandsubcf": return u -> store.saveCfAndSubcf(u, p);
			case "/user/savesubcf": return u -> store.saveSubcf(u, p);
			case "/public/banner": return u -> store.banner(p);
			case "/user/sbcf_schedule": return u -> store.sbcfSchedule(u, p);
			case "/user/bottom_data": return u -> store.bottomData(u);
			case "/chapter/lists": return u -> store.chapterLists(u, p);
			case "/tiku/lists": return u -> store.tikuLists(u, p);
			case "/tiku/rand_list": return u -> store.randList(u);
			case "/tiku/finsh": return u -> store.tikuFinsh(u, p);
			case "/tiku/error_exam_count_list": return u -> store.errorExamCountList(u);
			case "/tiku/error_exam_list": return u -> store.errorExamList(u, p);
			case "/tiku/remove_error_exam": return u -> store.removeErrorExam(u, p);
			case "/tiku/hight_error_rate_tiku_count": return u -> store.highErrorCount(u);
			case "/tiku/hight_error_rate_tiku_list": return u -> store.highErrorList(u, p);
			case "/tiku/hight_test_rate_tiku_count": return u -> store.keyPointCount(u);
			case "/tiku/hight_test_rate_tiku_list": return u -> store.keyPointList(u, p);
			case "/userfavorite/act": return u -> store.favoriteAct(u, p);
			case "/userfavorite/tk_list": return u -> store.favoriteTkList(u, p);
			case "/userfavorite/rank_list": return u -> store.favoriteRankList(u, p);
			case "/userfavorite/sbcf_list": return u -> store.favoriteSbcfList(u);
			case "/tiku/user_collect_tiku_list": return u -> store.userCollectList(u, p);
			case "/tiku/hot_collect_tiku_list": return u -> store.hotCollectList(u, p);
			case "/usernotes/edit_note": return u -> store.editNote(u, p);
			case "/usernotes/note_list": return u -> store.noteList(u, p);
			case "/usernotes/sbcf_list": return u -> store.noteSbcfList(u);
			case "/usernotes/tk_note_list": return u -> store.tkNoteList(u, p);
			case "/usernotes/vote": return u -> store.vote(u, p);
			case "/tiku/user_note_tiku_list": return u -> store.userNoteList(u, p);
			case "/user/statistical_analysis_detail": return u -> store.statisticsDetail(u, p);
			case "/user/statistical_analysis_list": return u -> store.statisticsList(u);
			case "/user/rank": return u -> store.rank(u, p);
			case "/paper/classify_lists": return u -> store.paperClassifyLists(u, p);
			case "/paper/year_lists": return u -> store.yearLists(u);
			case "/paper/province_lists": return u -> store.provinceLists(u);
			case "/paper/tiku_lists": return u -> store.paperTikuLists(u, p);
			case "/paper/rand_lists": return u -> store.paperRandLists(u);
			case "/paper/finsh": return u -> store.paperFinsh(u, p);
			case "/paper/secret_lists": return u -> store.secretLists(u, p);
			case "/classify/get_price": return u -> store.getPrice(u, p);
			case "/orders/create_orders_app": return u -> store.createOrderWechat(u, p);
			case "/orders/create_orders_app_alipay": return u -> store.createOrderAlipay(u, p);
			case "/user/exchange_vip": return u -> store.exchangeVip(u);
			case "/user/friend_list": return u -> store.friendList(u, p);
			default: return null;
		}
	}

	/** Query string (sent unencoded by the client's GETs) plus a form-encoded UTF-8 body. */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		parse(ex.getRequestURI().getRawQuery(), p);
		try (InputStream in = ex.getRequestBody()) {
			parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
		}
		return p;
	}

	private static void parse(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
			p.put(decode(k), decode(v));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** JSON with every non-ASCII character written as a \\u escape. */
	private byte[] json(Object o) {
		String s = gson.toJson(o);
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			if (c < 128) sb.append(c);
			else sb.append(String.format("\\u%04x", (int) c));
		}
		return sb.toString().getBytes(StandardCharsets.US_ASCII);
	}

	/** A solid-colour placeholder PNG, its colour taken from the name. */
	private synchronized byte[] image(String name) throws IOException {
		byte[] png = images.get(name);
		if (png == null) {
			boolean banner = name.startsWith("banner");
			BufferedImage img = new BufferedImage(banner ? 640 : 120, banner ? 240 : 120, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
			for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
			png = png(img);
			images.put(name, png);
		}
		return png;
	}

	/** A PNG QR code of the text, black modules on white. */
	private static byte[] qrcode(String text) throws IOException {
		try {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
			BufferedImage img = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < img.getHeight(); y++)
				for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
			return png(img);
		} catch (WriterException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static byte[] png(BufferedImage img) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
