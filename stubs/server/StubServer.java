// A stand-in for the app's server, for the tests and the local start: it serves the
// /api/v1 and /adminapi/v1 calls the app makes (JSON over POST) from state held in memory.
package server;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {

	private static final Locale TR = new Locale("tr", "TR");
	/** Dates as the app shows them. */
	private static final DateTimeFormatter SHOW = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	/** A later send's date as the app sends it (sdate of sendsms). */
	private static final DateTimeFormatter SDATE = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
	private static final int PAGE = 10, PAGE_KISI = 25;
	private static final Set<String> API = Set.of("login", "kredi", "bilgi", "gruplar", "grupekle",
			"grupguncelle", "grupsil", "grupkisisayisi", "kisibul", "kisigir", "kisisil", "rehberyukle",
			"kliste", "kekle", "ksil", "alfanumerik", "sendsms", "reports", "report", "changepassword",
			"sifremiunuttum");
	private static final Set<String> ADMIN = Set.of("login", "kredi", "bayilistele", "kurumlistele",
			"kullanicilistele", "krediyukle", "krediiptal", "sorgu");

	/** The whole state: the start data as the calls since the last reset changed it. */
	public JSONObject state;
	private final String startData;
	private final HttpServer http;

	/** A refused request; its message is the "error" the app shows. */
	private static class Fail extends RuntimeException {
		Fail(String message) {
			super(message);
		}
	}

	private StubServer(String startData, int port) throws IOException {
		this.startData = startData;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
	}

	public static StubServer start(int port) throws IOException {
		String data;
		try (InputStream in = StubServer.class.getResourceAsStream("/server/data.json")) {
			if (in == null) {
				throw new IOException("/server/data.json is not on the class path");
			}
			data = new String(in.readAllBytes(), UTF_8);
		}
		StubServer server = new StubServer(data, port);
		server.reset();
		server.http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public synchronized void reset() {
		try {
			state = new JSONObject(startData);
		} catch (JSONException e) {
			throw new IllegalStateException("bad /server/data.json", e);
		}
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Server stand-in on http://127.0.0.1:" + server.port());
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		byte[] raw = ex.getRequestBody().readAllBytes();
		String path = ex.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		boolean admin = path.equals("/adminapi/v1/" + name);
		// login and changepassword callers read a failure as result "0"
		String failResult = !admin && (name.equals("login") || name.equals("changepassword")) ? "0" : "";
		int code = 200;
		JSONObject answer;
		try {
			try {
				JSONObject body = new JSONObject(decode(raw));
				answer = admin ? admin(name, body) : path.equals("/api/v1/" + name) ? api(name, body) : null;
				if (answer == null) {
					code = 404;
					answer = fail("Bilinmeyen adres: " + path, "");
				}
			} catch (Fail f) {
				answer = fail(f.getMessage(), failResult);
			} catch (JSONException | RuntimeException e) {
				answer = fail("Geçersiz istek: " + e.getMessage(), failResult);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] out = answer.toString().getBytes(UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** The app sends UTF-8, except the admin calls, which go out in ISO-8859-1. */
	private static String decode(byte[] raw) {
		try {
			return UTF_8.newDecoder().decode(ByteBuffer.wrap(raw)).toString();
		} catch (CharacterCodingException e) {
			return new String(raw, ISO_8859_1);
		}
	}

	private static JSONObject fail(String message, String result) throws JSONException {
		return new JSONObject().put("error", message).put("result", result).put("status", "error");
	}

	private static JSONObject ok(Object result) throws JSONException {
		return new JSONObject().put("error", "").put("result", result);
	}

	// ---- /api/v1 ----

	private JSONObject api(String name, JSONObject b) throws JSONException {
		if (!API.contains(name)) {
			return null;
		}
		if (name.equals("sifremiunuttum")) {
			String mail = need(b, "mail"), telefon = need(b, "telefon");
			for (JSONObject u : objs(state.optJSONArray("users"))) {
				if (u.optString("mail").equalsIgnoreCase(mail) && mobile(telefon) != null
						&& mobile(telefon).equals(mobile(u.optString("telefon")))) {
					return ok("");
				}
			}
			throw new Fail("Bu mail adresi ve telefon numarası ile kayıtlı bir kullanıcı yok.");
		}
		JSONObject u = find(state.optJSONArray("users"), "username", b.optString("username"));
		if (u == null || !u.optString("password").equals(b.optString("password"))) {
			throw new Fail("Kullanıcı adı veya şifre hatalı.");
		}
		JSONArray gruplar = u.optJSONArray("gruplar"), kisiler = u.optJSONArray("kisiler");
		switch (name) {
		case "login":
			return ok("1");
		case "kredi":
			return ok(u.optInt("kredi"));
		case "bilgi":
			return ok(new JSONObject().put("ad", u.optString("ad")).put("soyad", u.optString("soyad"))
					.put("mail", u.optString("mail")).put("telefon", u.optString("telefon")));
		case "alfanumerik":
			return ok(u.optJSONArray("alfanumerik"));
		case "gruplar": {
			JSONArray result = new JSONArray();
			for (JSONObject g : objs(gruplar)) {
				result.put(new JSONObject().put("grup_id", g.optString("id")).put("grup_adi", g.optString("adi"))
						.put("kisi_sayisi", members(u, g.optString("id")).size()));
			}
			return ok(result);
		}
		case "grupekle": {
			String adi = groupName(u, b, null);
			String id = nextId();
			gruplar.put(new JSONObject().put("id", id).put("adi", adi));
			return ok(id);
		}
		case "grupguncelle": {
			JSONObject g = group(u, need(b, "grup_id"));
			g.put("adi", groupName(u, b, g));
			return ok(g.optString("id"));
		}
		case "grupsil": {
			String id = group(u, need(b, "grup")).optString("id");
			gruplar.remove(indexOf(gruplar, "id", id));
			for (int i = kisiler.length() - 1; i >= 0; i--) {
				JSONArray in = kisiler.optJSONObject(i).optJSONArray("gruplar");
				int at = strings(in).indexOf(id);
				if (at >= 0) {
					in.remove(at);
					if (in.length() == 0) {
						kisiler.remove(i);
					}
				}
			}
			return ok("");
		}
		case "grupkisisayisi": {
			Set<String> haric = numbers(b.optJSONArray("haric")), numaralar = new HashSet<>();
			for (String id : strings(b.optJSONArray("gruplar"))) {
				group(u, id);
				for (JSONObject k : members(u, id)) {
					numaralar.add(k.optString("numara"));
				}
			}
			numaralar.removeAll(haric);
			return ok(numaralar.size());
		}
		case "kisibul": {
			String grup = b.optString("grup_id", "").trim(), ara = fold(b.optString("ara", "").trim());
			if (!grup.isEmpty()) {
				group(u, grup);
			}
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject k : grup.isEmpty() ? objs(kisiler) : members(u, grup)) {
				if (fold(k.optString("ad") + " " + k.optString("soyad") + " " + k.optString("numara")).contains(ara)) {
					rows.add(new JSONObject().put("id", k.optString("id")).put("adi", k.optString("ad"))
							.put("soyadi", k.optString("soyad")).put("numara", k.optString("numara"))
							.put("gruplar", new JSONArray(strings(k.optJSONArray("gruplar")))));
				}
			}
			return ok(page(rows, b, PAGE_KISI));
		}
		case "kisigir": {
			String ad = b.optString("ad", "").trim(), soyad = b.optString("soyad", "").trim();
			if (ad.isEmpty() && soyad.isEmpty()) {
				throw new Fail("Ad veya soyad girilmelidir.");
			}
			String numara = mobile(need(b, "telefon"));
			if (numara == null) {
				throw new Fail("Geçersiz cep telefonu numarası: " + b.optString("telefon"));
			}
			return ok(save(u, ad, soyad, numara, targetGroups(u, b), b.optInt("tasi", 0) == 1).optString("id"));
		}
		case "rehberyukle": {
			List<String> hedef = targetGroups(u, b);
			JSONArray liste = b.optJSONArray("kisiler");
			if (liste == null) {
				throw new Fail("Eksik alan: kisiler");
			}
			int eklenen = 0;
			for (JSONObject k : objs(liste)) {
				String numara = mobile(k.optString("telefon"));
				if (numara != null) {
					save(u, k.optString("ad").trim(), k.optString("soyad").trim(), numara, hedef,
							b.optInt("tasi", 0) == 1);
					eklenen++;
				}
			}
			return ok(eklenen).put("status", "ok");
		}
		case "kisisil": {
			int at = indexOf(kisiler, "id", need(b, "kisi"));
			if (at < 0) {
				throw new Fail("Kişi bulunamadı: " + b.optString("kisi"));
			}
			kisiler.remove(at);
			return ok("");
		}
		case "kliste":
			return ok(u.optJSONArray("kara"));
		case "kekle": {
			String gsm = gsm(b);
			if (!strings(u.optJSONArray("kara")).contains(gsm)) {
				u.optJSONArray("kara").put(gsm);
			}
			return ok("");
		}
		case "ksil": {
			int at = strings(u.optJSONArray("kara")).indexOf(gsm(b));
			if (at < 0) {
				throw new Fail("Numara kara listede değil: " + b.optString("gsm"));
			}
			u.optJSONArray("kara").remove(at);
			return ok("").put("status", "ok");
		}
		case "changepassword":
			u.put("password", need(b, "newpassword"));
			return ok("1");
		case "sendsms":
			return sendSms(u, b);
		case "reports":
			return reports(u, b);
		default: { // report
			JSONObject s = find(u.optJSONArray("gonderimler"), "messageid", need(b, "messageid"));
			if (s == null) {
				throw new Fail("Gönderim bulunamadı: " + b.optString("messageid"));
			}
			JSONArray result = new JSONArray();
			for (JSONObject r : objs(s.optJSONArray("alicilar"))) {
				result.put(new JSONObject().put("gsm", r.optString("gsm")).put("status", status(s, r))
						.put("adi", r.optString("adi")).put("soyadi", r.optString("soyadi")));
			}
			return ok(result);
		}
		}
	}

	private JSONObject sendSms(JSONObject u, JSONObject b) throws JSONException {
		JSONObject m = b.optJSONObject("message");
		if (m == null) {
			throw new Fail("Eksik alan: message");
		}
		String sender = need(m, "sender"), text = m.optString("text", "");
		if (!strings(u.optJSONArray("alfanumerik")).contains(sender)) {
			throw new Fail("Gönderici başlığı tanımlı değil: " + sender);
		}
		boolean utf8 = m.optString("utf8").equals("1");
		int max = utf8 ? 596 : 612;
		if (text.isEmpty() || text.length() > max) {
			throw new Fail("Mesaj 1 ile " + max + " karakter arasında olmalıdır.");
		}
		String sdate = b.optString("sdate", "").trim();
		LocalDateTime when = LocalDateTime.now();
		if (!sdate.isEmpty()) {
			try {
				when = LocalDateTime.parse(sdate, SDATE);
			} catch (DateTimeParseException e) {
				throw new Fail("Geçersiz gönderim tarihi: " + sdate);
			}
		}
		Map<String, JSONObject> to = new LinkedHashMap<>();
		for (String gsm : strings(m.optJSONArray("gsm"))) {
			if (mobile(gsm) == null) {
				throw new Fail("Geçersiz numara: " + gsm);
			}
			to.put(mobile(gsm), null);
		}
		Set<String> haric = numbers(m.optJSONArray("haric"));
		for (String id : strings(m.optJSONArray("gruplar"))) {
			group(u, id);
			for (JSONObject k : members(u, id)) {
				if (!haric.contains(k.optString("numara"))) {
					to.put(k.optString("numara"), k);
				}
			}
		}
		if (to.isEmpty()) {
			throw new Fail("Mesajın gönderileceği numara yok.");
		}
		int parts = parts(text, utf8), cost = parts * to.size();
		if (u.optInt("kredi") < cost) {
			throw new Fail("Yetersiz kredi: bu gönderim " + cost + " kredi, kalan kredi " + u.optInt("kredi") + ".");
		}
		List<String> kara = strings(u.optJSONArray("kara"));
		JSONArray alicilar = new JSONArray();
		int failed = 0;
		for (Map.Entry<String, JSONObject> e : to.entrySet()) {
			JSONObject k = e.getValue() != null ? e.getValue() : find(u.optJSONArray("kisiler"), "numara", e.getKey());
			boolean fail = kara.contains(e.getKey());
			failed += fail ? 1 : 0;
			alicilar.put(new JSONObject().put("gsm", e.getKey()).put("adi", k == null ? "" : k.optString("ad"))
					.put("soyadi", k == null ? "" : k.optString("soyad")).put("fail", fail));
		}
		String id = nextId();
		u.optJSONArray("gonderimler").put(new JSONObject().put("messageid", id).put("datetime", when.format(SHOW))
				.put("zaman", when.format(SDATE)).put("tip", sdate.isEmpty() ? "0" : "1").put("sender", sender)
				.put("text", text).put("parts", parts).put("alicilar", alicilar));
		// every number is charged; those that fail (blacklisted) are refunded
		u.put("kredi", u.optInt("kredi") - cost + parts * failed);
		JSONObject kurum = find(state.optJSONArray("kurumlar"), "kullanici", u.optString("id"));
		String kurumAdi = kurum == null ? u.optString("username") : kurum.optString("kurum");
		movement("1", kurumAdi, "SMS", cost, "Gönderim " + id, u.optString("username"), kurum, u);
		if (failed > 0) {
			movement("2", "SMS", kurumAdi, parts * failed, "Gönderim " + id + " iletilemeyenler", u.optString("username"), kurum, u);
		}
		return ok(new JSONObject().put("kredi", u.optInt("kredi")).put("messageid", id));
	}

	private JSONObject reports(JSONObject u, JSONObject b) throws JSONException {
		String[] range = range(b);
		String alfa = b.optString("alfanumerik", "").trim(), tip = b.optString("tip", "").trim();
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject s : newestFirst(u.optJSONArray("gonderimler"), "zaman", "messageid")) {
			if (inRange(s.optString("datetime"), range) && (alfa.isEmpty() || alfa.equals(s.optString("sender")))
					&& (tip.isEmpty() || tip.equals(s.optString("tip")))) {
				int[] count = new int[4];
				for (JSONObject r : objs(s.optJSONArray("alicilar"))) {
					count[Integer.parseInt(status(s, r))]++;
				}
				int gsm = s.optJSONArray("alicilar").length();
				rows.add(new JSONObject().put("messageid", s.optString("messageid")).put("datetime", s.optString("datetime"))
						.put("sender", s.optString("sender")).put("text", s.optString("text"))
						.put("smscount", gsm * s.optInt("parts")).put("gsmcount", gsm).put("statusok", count[3])
						.put("statuswait", count[1]).put("statusfail", count[2]));
			}
		}
		return ok(page(rows, b, PAGE));
	}

	/** A recipient's status: 1 waiting (a later send not yet due), 2 failed (blacklisted), 3 delivered. */
	private static String status(JSONObject sending, JSONObject recipient) {
		if (recipient.optBoolean("fail")) {
			return "2";
		}
		return sending.optString("zaman").compareTo(LocalDateTime.now().format(SDATE)) > 0 ? "1" : "3";
	}

	/** SMS parts of a text, by the same steps SmsGonder counts them. */
	private static int parts(String text, boolean utf8) {
		int n = text.length();
		if (utf8) {
			return n < 156 ? 1 : n < 298 ? 2 : n < 447 ? 3 : 4;
		}
		return Math.min(4, n / 153 + 1);
	}

	/** The groups a contact call names; at least one, each the user's. */
	private static List<String> targetGroups(JSONObject u, JSONObject b) {
		List<String> ids = strings(b.optJSONArray("gruplar"));
		if (ids.isEmpty()) {
			throw new Fail("En az bir grup seçilmelidir.");
		}
		for (String id : ids) {
			group(u, id);
		}
		return ids;
	}

	/** Adds or updates the contact with this number; tasi moves it out of its other groups. */
	private JSONObject save(JSONObject u, String ad, String soyad, String numara, List<String> groups, boolean tasi)
			throws JSONException {
		JSONObject k = find(u.optJSONArray("kisiler"), "numara", numara);
		if (k == null) {
			k = new JSONObject().put("id", nextId()).put("numara", numara).put("gruplar", new JSONArray());
			u.optJSONArray("kisiler").put(k);
		}
		k.put("ad", ad).put("soyad", soyad);
		if (tasi) {
			k.put("gruplar", new JSONArray());
		}
		for (String id : groups) {
			if (!strings(k.optJSONArray("gruplar")).contains(id)) {
				k.optJSONArray("gruplar").put(id);
			}
		}
		return k;
	}

	private static JSONObject group(JSONObject u, String id) {
		JSONObject g = find(u.optJSONArray("gruplar"), "id", id);
		if (g == null) {
			throw new Fail("Grup bulunamadı: " + id);
		}
		return g;
	}

	/** The new name of a group, upper-cased as the server keeps it, unused by the user's other groups. */
	private static String groupName(JSONObject u, JSONObject b, JSONObject self) {
		String adi = need(b, "grup_adi").toUpperCase(TR);
		JSONObject same = find(u.optJSONArray("gruplar"), "adi", adi);
		if (same != null && same != self) {
			throw new Fail("Bu isimde bir grup zaten var: " + adi);
		}
		return adi;
	}

	private static List<JSONObject> members(JSONObject u, String groupId) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject k : objs(u.optJSONArray("kisiler"))) {
			if (strings(k.optJSONArray("gruplar")).contains(groupId)) {
				list.add(k);
			}
		}
		return list;
	}

	private static String gsm(JSONObject b) {
		String gsm = mobile(need(b, "gsm"));
		if (gsm == null) {
			throw new Fail("Geçersiz cep telefonu numarası: " + b.optString("gsm"));
		}
		return gsm;
	}

	/** A mobile number as the app sends it for sending ("9" and the 11-digit 05 number); null if none. */
	private static String mobile(String s) {
		String d = s.replaceAll("\\D", "");
		return d.length() >= 10 && d.charAt(d.length() - 10) == '5' ? "90" + d.substring(d.length() - 10) : null;
	}

	private static Set<String> numbers(JSONArray a) {
		Set<String> set = new HashSet<>();
		for (String s : strings(a)) {
			if (mobile(s) != null) {
				set.add(mobile(s));
			}
		}
		return set;
	}

	/** Lower case without Turkish letters, so that searches match either spelling. */
	private static String fold(String s) {
		String from = "çÇğĞıİöÖşŞüÜ", to = "cCgGiIoOsSuU";
		for (int i = 0; i < from.length(); i++) {
			s = s.replace(from.charAt(i), to.charAt(i));
		}
		return s.toLowerCase(Locale.ROOT);
	}

	// ---- /adminapi/v1 ----

	private JSONObject admin(String name, JSONObject b) throws JSONException {
		if (!ADMIN.contains(name)) {
			return null;
		}
		JSONObject a = state.optJSONObject("admin");
		if (!a.optString("username").equals(b.optString("username"))
				|| !a.optString("password").equals(b.optString("password"))) {
			throw new Fail("Kullanıcı adı veya şifre hatalı.");
		}
		switch (name) {
		case "login":
			return ok("");
		case "kredi":
			return ok(a.optInt("kredi"));
		case "bayilistele":
			return ok(state.optJSONArray("bayiler"));
		case "kurumlistele": {
			String bayi = bayi(need(b, "bayiid")).optString("id");
			JSONArray result = new JSONArray();
			for (JSONObject k : objs(state.optJSONArray("kurumlar"))) {
				if (k.optString("bayiid").equals(bayi)) {
					result.put(k);
				}
			}
			return ok(result);
		}
		case "kullanicilistele": {
			JSONObject u = find(state.optJSONArray("users"), "id", kurum(need(b, "kurumid")).optString("kullanici"));
			return ok(new JSONObject().put("id", u.optString("id")).put("kullanici", u.optString("username")));
		}
		case "krediyukle":
		case "krediiptal": {
			JSONObject bayi = bayi(need(b, "bayiid")), kurum = null, user = null, hesap = bayi;
			int kredi = number(need(b, "kredi"));
			if (kredi <= 0) {
				throw new Fail("Kredi miktarı sıfırdan büyük olmalıdır.");
			}
			String kurumId = b.optString("kurumid", "").trim();
			if (!kurumId.isEmpty() && !kurumId.equals("0")) {
				kurum = kurum(kurumId);
				if (!kurum.optString("bayiid").equals(bayi.optString("id"))) {
					throw new Fail(kurum.optString("kurum") + " bu bayiye bağlı değil.");
				}
				user = find(state.optJSONArray("users"), "id", kurum.optString("kullanici"));
				hesap = user;
			}
			String hesapAdi = kurum == null ? bayi.optString("bayi") : kurum.optString("kurum");
			boolean yukle = name.equals("krediyukle");
			JSONObject from = yukle ? a : hesap, to = yukle ? hesap : a;
			if (from.optInt("kredi") < kredi) {
				throw new Fail("Yetersiz kredi: " + (yukle ? "yöneticide " : hesapAdi + " hesabında ")
						+ from.optInt("kredi") + " kredi var.");
			}
			from.put("kredi", from.optInt("kredi") - kredi);
			to.put("kredi", to.optInt("kredi") + kredi);
			movement(yukle ? "0" : "3", yukle ? a.optString("username") : hesapAdi, yukle ? hesapAdi : a.optString("username"),
					kredi, yukle ? "Kredi yükleme" : "Kredi iptali", a.optString("username"), kurum == null ? bayi : kurum, user);
			return ok(a.optInt("kredi"));
		}
		default: { // sorgu
			String[] range = range(b);
			String tur = b.optString("tur", "").trim();
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject h : newestFirst(state.optJSONArray("hareketler"), "Tarih", "ID")) {
				if (inRange(h.optString("Tarih"), range) && (tur.isEmpty() || tur.equals(h.optString("Tur")))
						// the admin's own movements (a purchase: no dealer) are in every dealer's report
						&& (matches(b, h, "bayiid") || h.optString("bayiid").equals("0"))
						&& matches(b, h, "kurumid") && matches(b, h, "kullaniciid")) {
					rows.add(h);
				}
			}
			return ok(page(rows, b, PAGE));
		}
		}
	}

	/**
	 * Records a credit movement. owner is the dealer or the institution whose account it concerns
	 * (null for none), user that institution's user.
	 */
	private void movement(String tur, String kimden, String kime, int kredi, String aciklama, String kimdenKullanici,
			JSONObject owner, JSONObject user) throws JSONException {
		boolean isKurum = owner != null && owner.has("kurum");
		JSONObject bayi = owner == null ? null : isKurum ? find(state.optJSONArray("bayiler"), "id", owner.optString("bayiid")) : owner;
		state.optJSONArray("hareketler").put(new JSONObject().put("ID", nextId()).put("Tur", tur).put("Kimden", kimden)
				.put("Kime", kime).put("Kredi", kredi).put("Aciklama", aciklama)
				.put("Tarih", LocalDateTime.now().format(SHOW)).put("KimdenKullanici", kimdenKullanici)
				.put("Bayi", bayi == null ? "" : bayi.optString("bayi")).put("bayiid", bayi == null ? "0" : bayi.optString("id"))
				.put("kurumid", isKurum ? owner.optString("id") : "0").put("kullaniciid", user == null ? "0" : user.optString("id")));
	}

	/** A filter of sorgu holds when it is absent, empty or "0", or equals the movement's field. */
	private static boolean matches(JSONObject b, JSONObject h, String key) {
		String want = b.optString(key, "").trim();
		return want.isEmpty() || want.equals("0") || want.equals(h.optString(key));
	}

	private JSONObject bayi(String id) {
		JSONObject bayi = find(state.optJSONArray("bayiler"), "id", id);
		if (bayi == null) {
			throw new Fail("Bayi bulunamadı: " + id);
		}
		return bayi;
	}

	private JSONObject kurum(String id) {
		JSONObject kurum = find(state.optJSONArray("kurumlar"), "id", id);
		if (kurum == null) {
			throw new Fail("Kurum bulunamadı: " + id);
		}
		return kurum;
	}

	// ---- helpers ----

	private String nextId() throws JSONException {
		int id = state.optInt("nextId");
		state.put("nextId", id + 1);
		return String.valueOf(id);
	}

	/** sdate and fdate as the app sends them for reports (yyyyMMdd), lower first. */
	private static String[] range(JSONObject b) {
		String s = need(b, "sdate"), f = need(b, "fdate");
		if (!s.matches("\\d{8}") || !f.matches("\\d{8}")) {
			throw new Fail("Tarihler yyyyMMdd biçiminde olmalıdır: " + s + " - " + f);
		}
		return s.compareTo(f) <= 0 ? new String[] { s, f } : new String[] { f, s };
	}

	private static boolean inRange(String shown, String[] range) {
		String day = shown.length() < 10 ? "" : shown.substring(0, 10).replace("-", "");
		return day.compareTo(range[0]) >= 0 && day.compareTo(range[1]) <= 0;
	}

	private static List<JSONObject> newestFirst(JSONArray a, String dateKey, String idKey) {
		List<JSONObject> list = objs(a);
		list.sort(Comparator.comparing((JSONObject o) -> o.optString(dateKey))
				.thenComparingLong(o -> o.optLong(idKey)).reversed());
		return list;
	}

	/** One page (from 1) of the rows; pages before the first and after the last are empty. */
	private static JSONArray page(List<JSONObject> rows, JSONObject b, int size) {
		String p = b.optString("page", "").trim();
		int page = p.isEmpty() ? 1 : number(p);
		JSONArray result = new JSONArray();
		for (int i = Math.max(0, (page - 1) * size); page >= 1 && i < Math.min(rows.size(), page * size); i++) {
			result.put(rows.get(i));
		}
		return result;
	}

	private static String need(JSONObject b, String key) {
		String value = b.isNull(key) ? "" : b.optString(key).trim();
		if (value.isEmpty()) {
			throw new Fail("Eksik alan: " + key);
		}
		return value;
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			throw new Fail("Sayı bekleniyordu: " + s);
		}
	}

	private static JSONObject find(JSONArray a, String key, String value) {
		int at = indexOf(a, key, value);
		return at < 0 ? null : a.optJSONObject(at);
	}

	private static int indexOf(JSONArray a, String key, String value) {
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			if (o != null && o.has(key) && o.optString(key).equals(value)) {
				return i;
			}
		}
		return -1;
	}

	private static List<JSONObject> objs(JSONArray a) {
		List<JSONObject> list = new ArrayList<>();
		for (int i = 0; a != null && i < a.length(); i++) {
			if (a.optJSONObject(i) != null) {
				list.add(a.optJSONObject(i));
			}
		}
		return list;
	}

	private static List<String> strings(JSONArray a) {
		List<String> list = new ArrayList<>();
		for (int i = 0; a != null && i < a.length(); i++) {
			list.add(a.optString(i).trim());
		}
		return list;
	}
}
