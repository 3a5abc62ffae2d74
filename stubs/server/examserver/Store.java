// Stand-in for the exam API server: its state and logic, from seed data plus users, answers, favourites, notes and orders.
package examserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.IntUnaryOperator;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Store {

	/** A request the server refuses; its message goes out as the envelope's msg. */
	public static class Fail extends RuntimeException {
		public Fail(String msg) { super(msg); }
	}

	public static class User {
		public int userid;
		public String tokey;
		public String nickname;
		public String avatar = "/img/avatar.png";
		public String mobile, qqOpenid, wxOpenid, wxUnionid;
		public int inviterUid;
		public LocalDateTime regTime = LocalDateTime.now();
		public boolean loggedIn;
		public int cfid, sbcfid, provinceId;
		public List<Integer> sbcfids = new ArrayList<>();
		public Map<Integer, LocalDate> learnStart = new HashMap<>();
		public int points;
		/** Last day of VIP; null = never VIP. */
		public LocalDate vipEnd;
		public Set<Integer> boughtPapers = new HashSet<>();
		public Set<Integer> wrong = new LinkedHashSet<>();
		public LinkedHashMap<Integer, Fav> favs = new LinkedHashMap<>();

		public boolean isVip() { return vipEnd != null && !vipEnd.isBefore(LocalDate.now()); }
	}

	public static class Fav { public int favoriteid, tkid; }
	public static class Answer { public int userid, tkid, uttid; public boolean correct; public long time; }
	public static class Session { public int uttid, ppcfid; public List<Integer> tkids; public int rate = -1; }
	public static class Note { public int noteid, userid, tkid; public String content; public long time; public Set<Integer> votes = new HashSet<>(); }
	public static class ExamResult { public int userid, ppcfid, uttid; public double score; }
	public static class Order { public String orderNo; public int userid, cfid, ppcfid; public double amount; public long time; }

	static class Zone { int zoneid; String zonename; }
	static class Cf {
		int cfid, cfselectenable, pid; String cfname, cficon, cfyear_tag;
		float cfyearprice, cfyearprice_o, cfmonthprice, cfmonthprice_o, cfdiscount;
		List<Cf> sons = new ArrayList<>();
	}
	static class Sb { int sbcfid, sbcf_cfid, sbcfispublic, sbcftotalscore; String sbcfname; }
	static class Cpt { int cptid, sbcfid, pid, level; String cptname; List<Cpt> sons = new ArrayList<>(); }
	static class Mat { int tksfid, tksftype; String tksfcontents; }
	static class Q {
		int tkid, cptid, tktype, tksfid, kp, tkscore, sbcfid, cptpid, done, err;
		String tkcontents, tkanswer, tkjiexi, mp3; String[] tkoptions;
	}
	static class Paper { int ppcfid, sbcfid, year, province_id, ppcflimittime; String ppcfname; float ppcfprice; boolean secret; List<Integer> tkids; }
	static class Level { int level; String title; double min, max; }
	static class Seed {
		JsonObject version, rules, pay; Map<String, String> tktypes;
		List<Level> keypoints, error_levels; List<Zone> provinces; List<Cf> classifies; List<Sb> subjects;
		List<Cpt> chapters; List<Mat> materials; List<Q> questions; List<Paper> papers; List<Map<String, Object>> banners;
	}

	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private static final Gson GSON = new Gson();

	final Seed seed;
	String base = "";
	private final SecureRandom random = new SecureRandom();
	private final Map<Integer, Cf> cfs = new LinkedHashMap<>();
	private final Map<Integer, Sb> sbs = new LinkedHashMap<>();
	private final Map<Integer, Cpt> cpts = new LinkedHashMap<>();
	private final Map<Integer, Mat> mats = new HashMap<>();
	private final Map<Integer, Q> qs = new LinkedHashMap<>();
	private final Map<Integer, Paper> papers = new LinkedHashMap<>();

	public final Map<Integer, User> users = new LinkedHashMap<>();
	public final Map<String, Integer> tokens = new HashMap<>();
	public final Map<String, String> smsCodes = new HashMap<>();
	public final List<Answer> answers = new ArrayList<>();
	public final Map<Integer, Session> sessions = new HashMap<>();
	public final List<Note> notes = new ArrayList<>();
	public final List<ExamResult> examResults = new ArrayList<>();
	public final List<Order> orders = new ArrayList<>();
	private int nextUser = 10001, nextSession = 1, nextFav = 1, nextNote = 1, nextOrder = 1;

	public Store(String seedPath) throws IOException {
		seed = GSON.fromJson(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8), Seed.class);
		for (Cf top : seed.classifies) {
			cfs.put(top.cfid, top);
			for (Cf son : top.sons) { son.pid = top.cfid; cfs.put(son.cfid, son); }
		}
		for (Sb s : seed.subjects) sbs.put(s.sbcfid, s);
		for (Cpt c : seed.chapters) {
			c.level = 1;
			cpts.put(c.cptid, c);
			for (Cpt son : c.sons) { son.pid = c.cptid; son.level = 2; son.sbcfid = c.sbcfid; cpts.put(son.cptid, son); }
		}
		for (Mat m : seed.materials) mats.put(m.tksfid, m);
		for (Q q : seed.questions) {
			Cpt c = cpts.get(q.cptid);
			q.sbcfid = c.sbcfid;
			q.cptpid = c.pid;
			qs.put(q.tkid, q);
		}
		for (Paper p : seed.papers) papers.put(p.ppcfid, p);
	}

	// ---- lookups ----

	public User userByToken(String tokey) {
		Integer id = tokey == null ? null : tokens.get(tokey);
		return id == null ? null : users.get(id);
	}

	public User userByMobile(String mobile) { return mobile == null ? null : userWhere(u -> mobile.equals(u.mobile)); }

	private User userWhere(Predicate<User> f) {
		for (User u : users.values()) if (f.test(u)) return u;
		return null;
	}

	// ---- helpers ----

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
		return map;
	}

	static String str(Map<String, String> p, String k) {
		String v = p.get(k);
		if (v == null) throw new Fail("缺少参数 " + k);
		return v;
	}

	static int num(Map<String, String> p, String k) {
		try {
			return Integer.parseInt(str(p, k).trim());
		} catch (NumberFormatException e) {
			throw new Fail("参数错误 " + k);
		}
	}

	static int num(Map<String, String> p, String k, int def) {
		return p.get(k) == null || p.get(k).isEmpty() ? def : num(p, k);
	}

	private int rule(String k) { return seed.rules.get(k).getAsInt(); }

	/** The requested page (p's page, from 1) of a list, page_size long. */
	private <T> List<T> page(List<T> all, Map<String, String> p) {
		int size = rule("page_size"), from = (Math.max(1, num(p, "page", 1)) - 1) * size;
		return all.subList(Math.min(all.size(), from), Math.min(all.size(), from + size));
	}

	private String token() {
		String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 32; i++) sb.append(abc.charAt(random.nextInt(abc.length())));
		return sb.toString();
	}

	static String pct(int part, int whole) {
		if (whole == 0) return "0%";
		return new BigDecimal(part * 100.0 / whole).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "%";
	}

	private String html(String s) { return s.replace("{base}", base); }

	private String b64(String s) { return Base64.getEncoder().encodeToString(html(s).getBytes(StandardCharsets.UTF_8)); }

	private String plain(String s) {
		String t = s.replaceAll("<[^>]*>", " ").replace("&nbsp;", " ").replaceAll("\\s+", " ").trim();
		return t.length() > 40 ? t.substring(0, 40) + "…" : t;
	}

	private String typeName(int tktype) { return seed.tktypes.getOrDefault(String.valueOf(tktype), ""); }

	private static long dayStart(LocalDate d) { return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(); }

	private static String time(long ms, DateTimeFormatter f) {
		return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(ms), ZoneId.systemDefault()).format(f);
	}

	private Sb subject(int sbcfid) {
		Sb s = sbs.get(sbcfid);
		if (s == null) throw new Fail("科目不存在");
		return s;
	}

	private Q question(int tkid) {
		Q q = qs.get(tkid);
		if (q == null) throw new Fail("题目不存在");
		return q;
	}

	private List<Q> questions(Predicate<Q> f) { return qs.values().stream().filter(f).collect(Collectors.toList()); }

	private List<Q> ofSubject(int sbcfid) { return questions(q -> q.sbcfid == sbcfid); }

	/** Latest answer per question of this user. */
	private Map<Integer, Answer> latest(User u) {
		Map<Integer, Answer> map = new HashMap<>();
		for (Answer a : answers) if (a.userid == u.userid) map.put(a.tkid, a);
		return map;
	}

	private Note noteOf(User u, int tkid) {
		for (Note n : notes) if (n.userid == u.userid && n.tkid == tkid) return n;
		return null;
	}

	private int favCount(int tkid) {
		int n = 0;
		for (User x : users.values()) if (x.favs.containsKey(tkid)) n++;
		return n;
	}

	private Map<String, Object> subjectJson(Sb s, int chosed) {
		return m("sbcfid", s.sbcfid, "sbcfname", s.sbcfname, "sbcfispublic", s.sbcfispublic, "sons", new ArrayList<>(), "chosed", chosed,
				"sbcf_cfid", s.sbcf_cfid);
	}

	private Map<String, Object> zoneJson(Zone z) {
		return m("zoneid", z.zoneid, "zonename", z.zonename);
	}

	private Map<String, Object> qdto(Q q, User u) {
		List<String> opts = new ArrayList<>();
		if (q.tkoptions != null) for (String o : q.tkoptions) opts.add(html(o));
		Map<String, Object> d = m("tkid", q.tkid, "tk_tksfid", q.tksfid, "tk_cptid", q.cptid, "tk_cptpid", q.cptpid,
				"tk_sbcfid", q.sbcfid, "tktype", q.tktype, "tktpname", typeName(q.tktype), "tkcontents", b64(q.tkcontents),
				"tkoptions", opts, "tkanswer", q.tkanswer, "tkjiexi", b64(q.tkjiexi), "tkscore", q.tkscore,
				"tacompletedcount", q.done, "taerrorcount", q.err, "error_rate", pct(q.err, q.done),
				"accuracy", pct(q.done - q.err, q.done), "is_collect", u.favs.containsKey(q.tkid) ? 1 : 0, "mp3", q.mp3 == null ? "" : html(q.mp3));
		Note n = noteOf(u, q.tkid);
		if (n != null) d.put("note", m("noteid", n.noteid, "notecontent", n.content));
		return d;
	}

	private List<Map<String, Object>> stuff(List<Q> list) {
		List<Map<String, Object>> out = new ArrayList<>();
		Set<Integer> seen = new HashSet<>();
		for (Q q : list) {
			Mat mt = mats.get(q.tksfid);
			if (mt != null && seen.add(mt.tksfid)) {
				out.add(m("tksfid", mt.tksfid, "tksftype", mt.tksftype, "tksfcontents", html(mt.tksfcontents), "tksf_cptid", q.cptid,
						"tksf_cptpid", q.cptpid));
			}
		}
		return out;
	}

	/** The question-list payload with a new session id. */
	private Map<String, Object> payload(User u, List<Q> list, int ppcfid) {
		Session s = new Session();
		s.uttid = nextSession++;
		s.ppcfid = ppcfid;
		s.tkids = list.stream().map(q -> q.tkid).collect(Collectors.toList());
		sessions.put(s.uttid, s);
		List<Object> single = new ArrayList<>(), multiple = new ArrayList<>(), tf = new ArrayList<>(), shortAns = new ArrayList<>(), material = new ArrayList<>();
		for (Q q : list) {
			Map<String, Object> d = qdto(q, u);
			if (mats.containsKey(q.tksfid)) material.add(d);
			else if (q.tktype == 1 || q.tktype == 12) single.add(d);
			else if (q.tktype == 2 || q.tktype == 3) multiple.add(d);
			else if (q.tktype == 4 || q.tktype == 11) tf.add(d);
			else shortAns.add(d);
		}
		return m("uttid", s.uttid, "stuff_list", stuff(list), "tk_list", m("singleChoice", single, "multipleChoice", multiple,
				"trueOrFalse", tf, "unknow", shortAns, "material", material));
	}

	private Map<String, Object> memberJson(User u, Boolean isNew) {
		List<Object> list = new ArrayList<>();
		for (int id : u.sbcfids) list.add(subjectJson(sbs.get(id), 1));
		Map<String, Object> d = m("tokey", u.tokey, "userid", u.userid, "userNickname", u.nickname, "userAvatar", base + u.avatar,
				"isVip", u.isVip(), "isNew", isNew, "uattr_cfid", u.cfid, "uattr_sbcfid", u.sbcfid, "sbcfList", list,
				"learnDay", learnDay(u));
		for (Zone z : seed.provinces) if (z.zoneid == u.provinceId) d.put("province", zoneJson(z));
		return d;
	}

	private int learnDay(User u) {
		LocalDate start = u.learnStart.get(u.sbcfid);
		return start == null ? 0 : (int) ChronoUnit.DAYS.between(start, LocalDate.now()) + 1;
	}

	private void setSubject(User u, int sbcfid) {
		u.sbcfid = sbcfid;
		if (sbcfid > 0) u.learnStart.putIfAbsent(sbcfid, LocalDate.now());
	}

	// ---- A. login and account ----

	public Object sendSMS(Map<String, String> p) {
		String mobile = str(p, "mobile");
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(mobile, code);
		// The verification code is only printed to standard output here and no text message is
		// sent, whereas a real SMS login endpoint delivers the code to the phone through an SMS
		// gateway.
		System.out.println("SMS to " + mobile + ": " + code);
		return m();
	}

	public Object mobileLogin(Map<String, String> p) {
		String mobile = str(p, "mobile");
		String code = smsCodes.get(mobile);
		if (code == null || !code.equals(p.get("captcha"))) throw new Fail("验证码错误");
		smsCodes.remove(mobile);
		User u = userByMobile(mobile);
		if (u == null) {
			u = newUser(p);
			u.mobile = mobile;
			u.nickname = mobile.substring(0, 3) + "****" + mobile.substring(7);
		}
		return login(u);
	}

	public Object qqLogin(Map<String, String> p) {
		String openid = str(p, "qq_openid");
		if (openid.isEmpty()) throw new Fail("QQ授权失败");
		User u = userWhere(x -> openid.equals(x.qqOpenid));
		if (u == null) {
			u = newUser(p);
			u.qqOpenid = openid;
		}
		return login(u);
	}

	public Object wxLogin(Map<String, String> p) {
		String openid = str(p, "wx_openid");
		String unionid = p.getOrDefault("wx_unionid", "");
		if (openid.isEmpty()) throw new Fail("微信授权失败");
		User u = userWhere(x -> openid.equals(x.wxOpenid) || (!unionid.isEmpty() && unionid.equals(x.wxUnionid)));
		if (u == null) {
			u = newUser(p);
			u.wxOpenid = openid;
			u.wxUnionid = unionid;
		}
		return login(u);
	}

	private User newUser(Map<String, String> p) {
		User u = new User();
		u.userid = nextUser++;
		String nick = p.get("nickname");
		u.nickname = nick == null || nick.isEmpty() ? "学员" + u.userid : nick;
		try {
			User inviter = users.get(Integer.parseInt(p.getOrDefault("inviter_uid", "0").trim()));
			if (inviter != null) {
				u.inviterUid = inviter.userid;
				inviter.points += rule("invite_points");
			}
		} catch (NumberFormatException ignored) {
		}
		users.put(u.userid, u);
		return u;
	}

	private Object login(User u) {
		boolean isNew = !u.loggedIn;
		u.loggedIn = true;
		if (u.tokey != null) tokens.remove(u.tokey);
		u.tokey = token();
		tokens.put(u.tokey, u.userid);
		return memberJson(u, isNew);
	}

	public Object userInfo(User u) { return memberJson(u, false); }

	// ---- B. location ----

	public Object getZone(Map<String, String> p) {
		List<Object> list = new ArrayList<>();
		if (num(p, "pid", 0) == 0) for (Zone z : seed.provinces) list.add(zoneJson(z));
		return list;
	}

	public Object saveZone(User u, Map<String, String> p) {
		u.provinceId = num(p, "province_id");
		return m();
	}

	// ---- C. classify and subjects ----

	private Map<String, Object> cfJson(Cf c, User u) {
		List<Object> sons = new ArrayList<>();
		for (Cf s : c.sons) sons.add(cfJson(s, u));
		return m("cfid", c.cfid, "cfname", c.cfname, "cficon", c.cficon, "cfselectenable", c.cfselectenable, "chosed", c.cfid == u.cfid ? 1 : 0,
				"sons", sons, "cflevel", c.pid == 0 ? "1" : "2", "cfpid", c.pid);
	}

	private Cf leaf(int cfid) {
		Cf c = cfs.get(cfid);
		if (c == null || c.pid == 0) throw new Fail("分类不存在");
		return c;
	}

	public Object classifyLists(User u) {
		List<Object> list = new ArrayList<>();
		for (Cf c : seed.classifies) list.add(cfJson(c, u));
		return list;
	}

	public Object searchClassify(User u, Map<String, String> p) {
		String kw = p.getOrDefault("keyword", "").trim();
		List<Object> list = new ArrayList<>();
		if (kw.isEmpty()) return list;
		for (Cf c : cfs.values()) {
			if (c.pid == 0) continue;
			boolean hit = c.cfname.contains(kw) || sbs.values().stream().anyMatch(s -> s.sbcf_cfid == c.cfid && s.sbcfname.contains(kw));
			if (hit) list.add(cfJson(c, u));
		}
		return list;
	}

	public Object subjectLists(User u, Map<String, String> p) {
		int cfid = num(p, "cfid");
		List<Object> list = new ArrayList<>();
		for (Sb s : sbs.values()) if (s.sbcf_cfid == cfid) list.add(subjectJson(s, u.sbcfids.contains(s.sbcfid) ? 1 : 0));
		return list;
	}

	public Object saveCfAndSubcf(User u, Map<String, String> p) {
		Cf c = leaf(num(p, "cfid"));
		List<Integer> ids = new ArrayList<>();
		String given = p.get("sbcfids");
		for (Sb s : sbs.values()) {
			if (s.sbcf_cfid != c.cfid) continue;
			if (given == null || Arrays.asList(given.split(",")).contains(String.valueOf(s.sbcfid))) ids.add(s.sbcfid);
		}
		u.cfid = c.cfid;
		u.sbcfids = ids;
		setSubject(u, ids.contains(u.sbcfid) ? u.sbcfid : ids.isEmpty() ? 0 : ids.get(0));
		return m();
	}

	public Object saveSubcf(User u, Map<String, String> p) {
		setSubject(u, num(p, "sbcfid"));
		return m();
	}

	// ---- D. home ----

	public Object banner(Map<String, String> p) {
		String page = p.getOrDefault("page_name", "index");
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> b : seed.banners) {
			if (!page.equals(b.get("page_name"))) continue;
			List<Object> items = new ArrayList<>();
			for (Object o : (List<?>) b.get("bannerList")) {
				Map<?, ?> it = (Map<?, ?>) o;
				items.add(m("bannerid", ((Number) it.get("bannerid")).intValue(), "bannertitle", it.get("bannertitle"),
						"bannerimg", html((String) it.get("bannerimg")), "bannertype", it.get("bannertype"), "bannertarget", it.get("bannertarget"),
						"bannerorder", ((Number) it.get("bannerorder")).intValue(), "bannerposition", b.get("bannerposition")));
			}
			list.add(m("bannerposition", b.get("bannerposition"), "bannerList", items));
		}
		return list;
	}

	public Object sbcfSchedule(User u, Map<String, String> p) {
		int id = num(p, "sbcfid", u.sbcfid);
		Map<Integer, Answer> done = latest(u);
		List<Q> list = ofSubject(id);
		return m("done_count", (int) list.stream().filter(q -> done.containsKey(q.tkid)).count(), "tiku_count", list.size());
	}

	/** answered, correct (latest answer per question) of the user within a question set. */
	private int[] progress(User u, List<Q> list) {
		Map<Integer, Answer> last = latest(u);
		int answered = 0, correct = 0;
		for (Q q : list) {
			Answer a = last.get(q.tkid);
			if (a != null) { answered++; if (a.correct) correct++; }
		}
		return new int[] {answered, correct};
	}

	private int predicted(Sb s, int correct, int total) {
		return total == 0 ? 0 : (int) Math.round(s.sbcftotalscore * (double) correct / total);
	}

	public Object bottomData(User u) {
		Sb s = sbs.get(u.sbcfid);
		List<Q> list = s == null ? new ArrayList<>() : ofSubject(s.sbcfid);
		int[] pr = progress(u, list);
		int num = 0, right = 0;
		long today = dayStart(LocalDate.now());
		for (Answer a : answers) {
			if (a.userid == u.userid && a.time >= today && qs.get(a.tkid).sbcfid == u.sbcfid) { num++; if (a.correct) right++; }
		}
		return m("st_data", m("score", s == null ? 0 : predicted(s, pr[1], list.size()), "total_score", s == null ? 0 : s.sbcftotalscore,
				"answer_count", pr[0]), "today_count", m("num", num, "right_num", right, "right_rate", pct(right, num)));
	}

	// ---- E/F. chapter and random practice ----

	private List<Q> ofChapter(int cptid) { return questions(q -> q.cptid == cptid || q.cptpid == cptid); }

	private Map<String, Object> chapterJson(User u, Cpt c) {
		List<Object> sons = new ArrayList<>();
		for (Cpt s : c.sons) sons.add(chapterJson(u, s));
		List<Q> list = ofChapter(c.cptid);
		int[] pr = progress(u, list);
		return m("cptid", c.cptid, "cptname", c.cptname, "cptexamnum", list.size(), "ucsanswercount", pr[0], "ucscorrectanswer", pr[1],
				"accuracy", pct(pr[1], pr[0]), "cptlevel", c.level, "cptpid", c.pid, "sons", sons);
	}

	public Object chapterLists(User u, Map<String, String> p) {
		int id = num(p, "sbcfid", u.sbcfid);
		List<Object> list = new ArrayList<>();
		for (Cpt c : seed.chapters) if (c.sbcfid == id) list.add(chapterJson(u, c));
		return list;
	}

	public Object tikuLists(User u, Map<String, String> p) {
		Cpt c = cpts.get(num(p, "cptid"));
		if (c == null) throw new Fail("章节不存在");
		List<Q> list = ofChapter(c.cptid);
		if (list.isEmpty()) throw new Fail("该章节暂无题目");
		return payload(u, list, 0);
	}

	private List<Q> pick(List<Q> from, int n) {
		List<Q> copy = new ArrayList<>(from);
		Collections.shuffle(copy, random);
		return copy.subList(0, Math.min(n, copy.size()));
	}

	public Object randList(User u) {
		List<Q> list = ofSubject(u.sbcfid);
		if (list.isEmpty()) throw new Fail("请先选择科目");
		return payload(u, pick(list, rule("rand_practice")), 0);
	}

	// ---- G. submission ----

	private static String letters(String s) {
		char[] c = s.toUpperCase(Locale.ROOT).toCharArray();
		Arrays.sort(c);
		StringBuilder sb = new StringBuilder();
		for (char x : c) if (sb.indexOf(String.valueOf(x)) < 0) sb.append(x);
		return sb.toString();
	}

	private boolean isCorrect(Q q, Map<?, ?> item) {
		Object ans = item.get("answer");
		if (ans == null) return item.get("is_correct") != null && ((Number) item.get("is_correct")).intValue() == 1;
		if (q.tktype == 2 || q.tktype == 3) return letters(ans.toString()).equals(letters(q.tkanswer));
		return ans.toString().equalsIgnoreCase(q.tkanswer);
	}

	/** Stores the answers of a session; returns the score. */
	private double record(User u, Session s, List<?> items) {
		long now = System.currentTimeMillis();
		int correct = 0;
		double score = 0;
		for (Object o : items) {
			Map<?, ?> item = (Map<?, ?>) o;
			if (!(item.get("tkid") instanceof Number)) continue;
			int tkid = ((Number) item.get("tkid")).intValue();
			if (!s.tkids.contains(tkid)) continue;
			Q q = qs.get(tkid);
			Answer a = new Answer();
			a.userid = u.userid;
			a.tkid = tkid;
			a.uttid = s.uttid;
			a.correct = isCorrect(q, item);
			a.time = now;
			answers.add(a);
			q.done++;
			if (a.correct) { correct++; score += q.tkscore; }
			else { q.err++; u.wrong.add(tkid); }
		}
		s.rate = s.tkids.isEmpty() ? 0 : correct * 100 / s.tkids.size();
		return score;
	}

	/** The json parameter of a submission; null for an empty one. */
	private static <T> T submitted(Map<String, String> p, Class<T> type) {
		try {
			return GSON.fromJson(str(p, "json"), type);
		} catch (RuntimeException e) {
			throw new Fail("答题数据格式错误");
		}
	}

	public Object tikuFinsh(User u, Map<String, String> p) {
		Session s = sessions.get(num(p, "uttid"));
		List<?> items = submitted(p, List.class);
		record(u, s, items == null ? new ArrayList<>() : items);
		return m();
	}

	public Object beatRate(Map<String, String> p) {
		int rate = num(p, "right_rate");
		int all = 0, lower = 0;
		for (Session s : sessions.values()) {
			if (s.rate < 0) continue;
			all++;
			if (s.rate < rate) lower++;
		}
		return m("rate", String.valueOf(all == 0 ? 0 : lower * 100 / all));
	}

	// ---- H. wrong book and high error rate ----

	private List<Q> wrongOf(User u) {
		List<Q> list = new ArrayList<>();
		for (int id : u.wrong) if (qs.get(id).sbcfid == u.sbcfid) list.add(qs.get(id));
		return list;
	}

	public Object errorExamCountList(User u) {
		List<Object> list = new ArrayList<>();
		for (int t : new int[] {1, 2, 3, 4, 11, 12}) {
			long n = wrongOf(u).stream().filter(q -> q.tktype == t).count();
			if (n > 0) list.add(m("tktypename", typeName(t), "error_answer", (int) n, "tktype", t));
		}
		return list;
	}

	public Object errorExamList(User u, Map<String, String> p) {
		int t = num(p, "tktype");
		List<Q> list = wrongOf(u).stream().filter(q -> q.tktype == t).collect(Collectors.toList());
		Map<String, Object> pl = payload(u, list, 0);
		Map<Integer, List<Object>> byChapter = new LinkedHashMap<>();
		for (Q q : list) byChapter.computeIfAbsent(q.cptid, k -> new ArrayList<>()).add(qdto(q, u));
		List<Object> groups = new ArrayList<>();
		for (Map.Entry<Integer, List<Object>> e : byChapter.entrySet())
			groups.add(m("cptid", e.getKey(), "cptname", cpts.get(e.getKey()).cptname, "tk_list", e.getValue()));
		return m("uttid", pl.get("uttid"), "list", groups, "stuff_list", pl.get("stuff_list"));
	}

	public Object removeErrorExam(User u, Map<String, String> p) {
		u.wrong.remove(num(p, "tkid"));
		return m();
	}

	private List<Q> errorLevel(User u, Level l) {
		return questions(q -> q.sbcfid == u.sbcfid && q.err > 0 && q.err * 100.0 / q.done >= l.min && q.err * 100.0 / q.done < l.max);
	}

	private Level level(List<Level> levels, int level) {
		for (Level l : levels) if (l.level == level) return l;
		throw new Fail("分类不存在");
	}

	public Object highErrorCount(User u) {
		List<Object> list = new ArrayList<>();
		for (Level l : seed.error_levels) list.add(m("title", l.title, "count", errorLevel(u, l).size(), "level", l.level));
		return list;
	}

	public Object highErrorList(User u, Map<String, String> p) {
		if (!u.isVip()) throw new Fail("您尚未解锁VIP");
		List<Q> list = errorLevel(u, level(seed.error_levels, num(p, "level")));
		if (list.isEmpty()) throw new Fail("暂无题目");
		return payload(u, list, 0);
	}

	// ---- I. key points ----

	public Object keyPointCount(User u) {
		Map<Integer, Answer> done = latest(u);
		List<Object> list = new ArrayList<>();
		for (Level l : seed.keypoints) {
			List<Q> group = questions(q -> q.sbcfid == u.sbcfid && q.kp == l.level);
			if (group.isEmpty()) continue;
			list.add(m("title", l.title, "level", l.level, "count", group.size(),
					"did_num", (int) group.stream().filter(q -> done.containsKey(q.tkid)).count()));
		}
		return list;
	}

	public Object keyPointList(User u, Map<String, String> p) {
		if (!u.isVip()) throw new Fail("您尚未解锁VIP");
		int lv = level(seed.keypoints, num(p, "form")).level;
		List<Q> list = questions(q -> q.sbcfid == u.sbcfid && q.kp == lv);
		if (list.isEmpty()) throw new Fail("暂无题目");
		return payload(u, list, 0);
	}

	// ---- J. favourites ----

	public Object favoriteAct(User u, Map<String, String> p) {
		Q q = question(num(p, "tkid"));
		if (num(p, "type") == 1) {
			if (!u.favs.containsKey(q.tkid)) {
				Fav f = new Fav();
				f.favoriteid = nextFav++;
				f.tkid = q.tkid;
				u.favs.put(q.tkid, f);
			}
		} else {
			u.favs.remove(q.tkid);
		}
		return m();
	}

	private List<Fav> myFavs(User u, int sbcfid) {
		List<Fav> list = u.favs.values().stream().filter(f -> qs.get(f.tkid).sbcfid == sbcfid).collect(Collectors.toList());
		Collections.reverse(list);
		return list;
	}

	private Map<String, Object> favoriteJson(int favoriteid, Q q, int num) {
		return m("favoriteid", favoriteid, "num", num, "tkcontents", plain(q.tkcontents), "tkid", q.tkid, "tktpname", typeName(q.tktype));
	}

	public Object favoriteTkList(User u, Map<String, String> p) {
		Sb s = subject(num(p, "sbcfid", u.sbcfid));
		List<Fav> all = myFavs(u, s.sbcfid);
		int size = rule("page_size");
		List<Object> list = new ArrayList<>();
		for (Fav f : page(all, p)) list.add(favoriteJson(f.favoriteid, qs.get(f.tkid), favCount(f.tkid)));
		return m("sbcfname", s.sbcfname, "count", all.size(), "total_page", (all.size() + size - 1) / size, "flist", list);
	}

	private List<Q> hot(int sbcfid) {
		List<Q> list = questions(q -> q.sbcfid == sbcfid && favCount(q.tkid) > 0);
		list.sort((a, b) -> favCount(b.tkid) - favCount(a.tkid));
		return list.subList(0, Math.min(20, list.size()));
	}

	public Object favoriteRankList(User u, Map<String, String> p) {
		Sb s = subject(num(p, "sbcfid", u.sbcfid));
		List<Object> list = new ArrayList<>();
		for (Q q : hot(s.sbcfid)) list.add(favoriteJson(0, q, favCount(q.tkid)));
		return m("sbcfname", s.sbcfname, "tlist", list);
	}

	public Object favoriteSbcfList(User u) { return subjectCounts(id -> myFavs(u, id).size()); }

	/** The subjects with a non-zero count, and the count. */
	private List<Object> subjectCounts(IntUnaryOperator count) {
		List<Object> list = new ArrayList<>();
		for (Sb s : sbs.values()) {
			int n = count.applyAsInt(s.sbcfid);
			if (n > 0) list.add(m("sbcfid", s.sbcfid, "sbcfname", s.sbcfname, "num", n));
		}
		return list;
	}

	public Object userCollectList(User u, Map<String, String> p) {
		int id = subject(num(p, "sbcfid", u.sbcfid)).sbcfid;
		return payload(u, myFavs(u, id).stream().map(f -> qs.get(f.tkid)).collect(Collectors.toList()), 0);
	}

	public Object hotCollectList(User u, Map<String, String> p) {
		return payload(u, hot(subject(num(p, "sbcfid", u.sbcfid)).sbcfid), 0);
	}

	// ---- K. notes ----

	private Map<String, Object> noteJson(Note n, User viewer) {
		User w = users.get(n.userid);
		return m("noteid", n.noteid, "notecontent", n.content, "notetime", time(n.time, MINUTE), "notevotes", n.votes.size(),
				"userid", n.userid, "useravatar", base + w.avatar, "usernickname", w.nickname,
				"unvstatus", n.votes.contains(viewer.userid) ? 1 : 0, "tkid", n.tkid, "tkcontents", plain(qs.get(n.tkid).tkcontents));
	}

	public Object editNote(User u, Map<String, String> p) {
		Q q = question(num(p, "tkid"));
		String content = str(p, "content");
		Note n;
		if (p.get("noteid") != null) {
			int id = num(p, "noteid");
			n = notes.stream().filter(x -> x.noteid == id).findFirst().orElse(null);
		} else {
			n = noteOf(u, q.tkid);
			if (n == null) {
				n = new Note();
				n.noteid = nextNote++;
				n.userid = u.userid;
				n.tkid = q.tkid;
				notes.add(n);
			}
		}
		n.content = content;
		n.time = System.currentTimeMillis();
		return m("noteid", n.noteid);
	}

	private List<Note> myNotes(User u, int sbcfid) {
		List<Note> list = notes.stream().filter(n -> n.userid == u.userid && qs.get(n.tkid).sbcfid == sbcfid).collect(Collectors.toList());
		list.sort((a, b) -> Long.compare(b.time, a.time));
		return list;
	}

	public Object noteList(User u, Map<String, String> p) {
		Sb s = subject(num(p, "sbcfid", u.sbcfid));
		List<Object> list = new ArrayList<>();
		for (Note n : myNotes(u, s.sbcfid)) list.add(noteJson(n, u));
		return m("sbcfname", s.sbcfname, "count", list.size(), "total_page", list.isEmpty() ? 0 : 1, "nlist", list);
	}

	public Object noteSbcfList(User u) { return subjectCounts(id -> myNotes(u, id).size()); }

	public Object tkNoteList(User u, Map<String, String> p) {
		int tkid = question(num(p, "tkid")).tkid;
		List<Note> list = notes.stream().filter(n -> n.tkid == tkid).collect(Collectors.toList());
		list.sort((a, b) -> a.votes.size() != b.votes.size() ? b.votes.size() - a.votes.size() : Long.compare(b.time, a.time));
		List<Object> out = new ArrayList<>();
		for (Note n : list) out.add(noteJson(n, u));
		return m("count", out.size(), "total_page", out.isEmpty() ? 0 : 1, "nlist", out);
	}

	public Object vote(User u, Map<String, String> p) {
		int id = num(p, "noteid");
		Note n = notes.stream().filter(x -> x.noteid == id).findFirst().orElseThrow(() -> new Fail("笔记不存在"));
		if (num(p, "type") == 1) n.votes.add(u.userid);
		else n.votes.remove(u.userid);
		return m();
	}

	public Object userNoteList(User u, Map<String, String> p) {
		int id = subject(num(p, "sbcfid", u.sbcfid)).sbcfid;
		return payload(u, myNotes(u, id).stream().map(n -> qs.get(n.tkid)).collect(Collectors.toList()), 0);
	}

	// ---- L. statistics and ranking ----

	public Object statisticsDetail(User u, Map<String, String> p) {
		Sb s = subject(num(p, "sbcfid", u.sbcfid));
		List<Q> list = ofSubject(s.sbcfid);
		int[] pr = progress(u, list);
		return m("sbcfid", s.sbcfid, "sbcfname", s.sbcfname, "sbcftotalscore", s.sbcftotalscore, "notecount", myNotes(u, s.sbcfid).size(),
				"favoritecount", myFavs(u, s.sbcfid).size(), "answercount", pr[0], "correctanswer", pr[1], "accuracy", pct(pr[1], pr[0]),
				"score", predicted(s, pr[1], list.size()), "tk_count", list.size());
	}

	public Object statisticsList(User u) {
		Set<Integer> ids = new LinkedHashSet<>(u.sbcfids);
		for (Answer a : answers) if (a.userid == u.userid) ids.add(qs.get(a.tkid).sbcfid);
		List<Object> list = new ArrayList<>();
		for (int id : ids) {
			List<Q> qsOf = ofSubject(id);
			list.add(m("sbcfid", id, "sbcfname", sbs.get(id).sbcfname, "ucsanswercount", progress(u, qsOf)[0], "tk_count", qsOf.size()));
		}
		return list;
	}

	public Object rank(User u, Map<String, String> p) {
		long since = "week".equals(p.get("type")) ? dayStart(LocalDate.now().with(DayOfWeek.MONDAY)) : 0;
		Map<Integer, int[]> counts = new LinkedHashMap<>();
		for (Answer a : answers) {
			if (a.time < since || qs.get(a.tkid).sbcfid != u.sbcfid) continue;
			int[] c = counts.computeIfAbsent(a.userid, k -> new int[2]);
			c[0]++;
			if (a.correct) c[1]++;
		}
		List<Integer> order = new ArrayList<>(counts.keySet());
		order.sort((a, b) -> counts.get(b)[1] != counts.get(a)[1] ? counts.get(b)[1] - counts.get(a)[1] : counts.get(b)[0] - counts.get(a)[0]);
		List<Object> list = new ArrayList<>();
		Map<String, Object> mine = null;
		for (int i = 0; i < order.size(); i++) {
			Map<String, Object> row = rankRow(users.get(order.get(i)), counts.get(order.get(i)), i + 1);
			list.add(row);
			if (order.get(i) == u.userid) mine = row;
		}
		return m("rank_list", list, "user_info", mine != null ? mine : rankRow(u, new int[2], order.size() + 1));
	}

	private Map<String, Object> rankRow(User x, int[] c, int index) {
		return m("answer_count", c[0], "correct_answer", c[1], "rank_index", index, "right_rate", pct(c[1], c[0]),
				"useravatar", base + x.avatar, "userid", x.userid, "usernickname", x.nickname);
	}

	// ---- M. mock exams ----

	private int doneCount(int ppcfid) { return (int) examResults.stream().filter(r -> r.ppcfid == ppcfid).count(); }

	private Map<String, Object> paperJson(Paper pp, User u) {
		return m("ppcfid", pp.ppcfid, "ppcfname", pp.ppcfname, "ppcfprice", pp.ppcfprice, "ppcfcpcount", doneCount(pp.ppcfid),
				"buy_status", u.boughtPapers.contains(pp.ppcfid) ? 1 : 0);
	}

	private List<Object> paperPage(List<Paper> list, User u, Map<String, String> p) {
		return page(list, p).stream().map(pp -> paperJson(pp, u)).collect(Collectors.toList());
	}

	private List<Paper> papersOf(User u, boolean secret) {
		return papers.values().stream().filter(pp -> pp.sbcfid == u.sbcfid && pp.secret == secret).collect(Collectors.toList());
	}

	public Object paperClassifyLists(User u, Map<String, String> p) {
		int year = num(p, "year", -1), province = num(p, "province_id", -1);
		List<Paper> list = papersOf(u, false).stream()
				.filter(pp -> (year < 0 || pp.year == year) && (province < 0 || pp.province_id == province)).collect(Collectors.toList());
		return paperPage(list, u, p);
	}

	public Object yearLists(User u) {
		return papersOf(u, false).stream().map(pp -> pp.year).distinct().sorted(Comparator.reverseOrder())
				.map(String::valueOf).collect(Collectors.toList());
	}

	public Object provinceLists(User u) {
		Set<Integer> ids = papersOf(u, false).stream().map(pp -> pp.province_id).collect(Collectors.toSet());
		List<Object> list = new ArrayList<>();
		for (Zone z : seed.provinces) if (ids.contains(z.zoneid)) list.add(zoneJson(z));
		return list;
	}

	private Object exam(User u, List<Q> list, String name, int minutes, int ppcfid) {
		if (list.isEmpty()) throw new Fail("暂无试题");
		int total = list.stream().mapToInt(q -> q.tkscore).sum();
		Map<String, Object> d = payload(u, list, ppcfid);
		d.put("ppcfname", name);
		d.put("ppcfpassscore", Math.round(total * seed.rules.get("pass_rate").getAsDouble()));
		d.put("ppcftotalscore", total);
		d.put("ppcflimittime", minutes);
		return d;
	}

	public Object paperTikuLists(User u, Map<String, String> p) {
		Paper pp = papers.get(num(p, "ppcfid"));
		if (pp == null) throw new Fail("试卷不存在");
		if (pp.ppcfprice > 0 && !u.boughtPapers.contains(pp.ppcfid)) throw new Fail("请先购买该试卷");
		return exam(u, pp.tkids.stream().map(qs::get).collect(Collectors.toList()), pp.ppcfname, pp.ppcflimittime, pp.ppcfid);
	}

	public Object paperRandLists(User u) {
		List<Q> list = pick(ofSubject(u.sbcfid), rule("rand_exam_size"));
		if (list.isEmpty()) throw new Fail("请先选择科目");
		return exam(u, list, seed.rules.get("rand_exam_name").getAsString(), rule("rand_exam_minutes"), 0);
	}

	public Object paperFinsh(User u, Map<String, String> p) {
		Session s = sessions.get(num(p, "uttid"));
		Map<?, ?> json = submitted(p, Map.class);
		if (json == null) throw new Fail("答题数据格式错误");
		Object items = json.get("tiku_list");
		double score = record(u, s, items instanceof List ? (List<?>) items : new ArrayList<>());
		ExamResult r = new ExamResult();
		r.userid = u.userid;
		r.ppcfid = s.ppcfid;
		r.uttid = s.uttid;
		r.score = score;
		examResults.add(r);
		return m();
	}

	public Object secretLists(User u, Map<String, String> p) { return paperPage(papersOf(u, true), u, p); }

	// ---- N. VIP, orders, invites ----

	private String vipEndText(User u) { return u.vipEnd == null ? "" : u.vipEnd.format(DAY); }

	public Object getPrice(User u, Map<String, String> p) {
		Cf c = leaf(num(p, "cfid"));
		return m("cfid", String.valueOf(c.cfid), "cfname", c.cfname, "cfdiscount", c.cfdiscount, "cfmonthprice", c.cfmonthprice,
				"cfmonthprice_o", c.cfmonthprice_o, "cfyearprice", c.cfyearprice, "cfyearprice_o", c.cfyearprice_o,
				"cfyear_tag", c.cfyear_tag, "is_vip", u.isVip(), "end_date", vipEndText(u));
	}

	private Order newOrder(User u, Map<String, String> p) {
		Order o = new Order();
		if (p.get("ppcfid") != null) {
			Paper pp = papers.get(num(p, "ppcfid"));
			o.ppcfid = pp.ppcfid;
			o.amount = pp.ppcfprice;
		} else {
			Cf c = leaf(num(p, "cfid"));
			o.cfid = c.cfid;
			o.amount = num(p, "type") == 1 ? c.cfyearprice : c.cfmonthprice;
		}
		o.orderNo = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%06d", nextOrder++);
		o.userid = u.userid;
		o.time = System.currentTimeMillis();
		orders.add(o);
		return o;
	}

	public Object createOrderWechat(User u, Map<String, String> p) {
		Order o = newOrder(u, p);
		String appid = seed.pay.get("wx_appid").getAsString(), partner = seed.pay.get("wx_partnerid").getAsString();
		String nonce = token(), ts = String.valueOf(o.time / 1000), prepay = "wx" + o.orderNo;
		// In WeChat Pay's app payment, prepayid comes back from WeChat's unified order call and
		// sign is a signature over these fields made with the merchant key. This stub builds
		// prepayid locally from the order number and puts the bare order number in sign.
		return m("appid", appid, "partnerid", partner, "prepayid", prepay, "noncestr", nonce, "timestamp", ts,
				"package", "Sign=WXPay", "sign", o.orderNo, "extData", o.orderNo);
	}

	public Object createOrderAlipay(User u, Map<String, String> p) {
		Order o = newOrder(u, p);
		String biz = GSON.toJson(m("out_trade_no", o.orderNo, "total_amount", String.format("%.2f", o.amount),
				"subject", o.ppcfid > 0 ? papers.get(o.ppcfid).ppcfname : cfs.get(o.cfid).cfname, "product_code", "QUICK_MSECURITY_PAY"));
		String ts = LocalDateTime.now().format(SECOND);
		// Alipay's app payment request string carries an RSA signature over the sorted parameters
		// in sign. This stub puts the order number there and signs nothing.
		String str = "app_id=" + seed.pay.get("alipay_appid").getAsString() + "&biz_content=" + enc(biz)
				+ "&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + enc(ts) + "&version=1.0&sign=" + o.orderNo;
		return m("request_str", str);
	}

	private static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

	public Object exchangeVip(User u) {
		int cost = rule("exchange_points");
		if (u.points < cost) throw new Fail("积分不足，需要" + cost + "积分");
		u.points -= cost;
		LocalDate from = u.isVip() ? u.vipEnd : LocalDate.now();
		u.vipEnd = from.plusDays(rule("exchange_days"));
		return m("is_vip", true, "end_date", vipEndText(u));
	}

	public Object friendList(User u, Map<String, String> p) {
		List<User> all = users.values().stream().filter(x -> x.inviterUid == u.userid).collect(Collectors.toList());
		Collections.reverse(all);
		List<Object> list = new ArrayList<>();
		for (User x : page(all, p)) {
			list.add(m("ucstatus", x.isVip() ? 1 : 0, "useravatar", base + x.avatar, "usernickname", x.nickname, "userregtime", x.regTime.format(SECOND)));
		}
		return m("user_score", u.points, "count", all.size(), "list", list);
	}

	// ---- O. version ----

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int xi = i < x.length ? Integer.parseInt(x[i].trim()) : 0, yi = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
			if (xi != yi) return Integer.compare(xi, yi);
		}
		return 0;
	}

	public Object version(Map<String, String> p) {
		String mine = str(p, "version");
		JsonObject v = seed.version;
		String current = v.get("version").getAsString();
		boolean newer = compareVersions(current, mine) > 0;
		return m("status", newer ? "new" : "none", "title", v.get("title").getAsString(), "content", v.get("content").getAsString(),
				"min_version", v.get("min_version").getAsString(), "url", base + "/download/app-" + current + ".apk", "version", current);
	}
}
