// Stand-in for the platform's server: the in-memory state of the backend stand-in (members with
// their passwords, real names, phones, e-mails, bank cards, balances and red packets; loans,
// investments with their repayment plans, fund records, feedback, SMS/e-mail codes, login tokens)
// and the rules every endpoint shares. Seed loans, members and the offered version come from
// /backend/seed.json. Tests read the public lists and call credit(...) and lastCode(...).
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class State {

	public static final long MINUTE = 60L * 1000L;
	public static final long DAY = 24L * 60L * MINUTE;
	/** The key the app's Aes.Decrypt uses for the login token. */
	public static final String TOKEN_KEY = "MelriliaTokenKey";

	/** checkCode answers. */
	public static final int CODE_OK = 0, CODE_WRONG = 1, CODE_EXPIRED = 2, CODE_NONE = 3;

	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern LOGIN_PSW = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");

	public static class Card {
		public String bankName;
		public String bankNum;
	}

	public static class Member {
		public int id;
		/** The name the member logs in with (the phone it registered with). */
		public String loginName;
		/** The bound phone; null when none is bound. */
		public String phone;
		public String password;
		/** Trade password; null until set. */
		public String pinPass;
		public String realName;
		public String idcard;
		public String email;
		public String recommendCode;
		public final List<Card> cards = new ArrayList<Card>();
		/** Available balance; feeFree is the part of it that came back from investments. */
		public BigDecimal available = BigDecimal.ZERO;
		public BigDecimal feeFree = BigDecimal.ZERO;
		public BigDecimal frozen = BigDecimal.ZERO;
		/** Red packet balance. */
		public BigDecimal rewardMoney = BigDecimal.ZERO;
	}

	public static class Loan {
		public String id;
		public String name;
		/** 0 not open yet, 1 open for bids, 2 repaying, 3 ended. */
		public String status;
		/** An ended loan that did not fill (流标). */
		public boolean failed;
		public BigDecimal money;
		public BigDecimal raised = BigDecimal.ZERO;
		public BigDecimal rate;
		public int duration;
		/** 1 duration in days, 2 in months. */
		public String drm;
		public String repaymentType;
		public String rateType;
		public String ensureDepartment;
		public long onlineTime;
		/** When the loan filled; 0 while it has not. */
		public long fullTime;
		public BigDecimal investMin;
		/** 0 = no maximum per bid. */
		public BigDecimal investMax;
		/** 1 no red packet, 2 red packets allowed. */
		public String isRewardMoney;
		public BigDecimal rewardPer;
		public BigDecimal maxRewardMoney;
		/** For members without any earlier investment. */
		public boolean newbie;
		public String borrowSelf, borrowUse, borrowBreif, borrowRisk;
		public final List<String> images = new ArrayList<String>();

		public int borrowDay() {
			return "2".equals(drm) ? duration * 30 : duration;
		}

		public BigDecimal remaining() {
			return money.subtract(raised);
		}

		/** Percentage raised, whole number (the screens parse it with Integer.parseInt). */
		public int completeRate() {
			if (money.signum() == 0) {
				return 0;
			}
			return raised.multiply(new BigDecimal(100)).divide(money, 0, RoundingMode.DOWN).intValue();
		}
	}

	public static class Plan {
		public int period;
		public long deadline;
		public BigDecimal capital;
		public BigDecimal interest;
		/** 1 to be repaid, 2 repaid, 3 failed loan (流标). */
		public String status = "1";

		public BigDecimal money() {
			return capital.add(interest);
		}
	}

	public static class Investment {
		public int id;
		public int memberId;
		public String loanId;
		public BigDecimal amount;
		/** Red packet money used in the bid. */
		public BigDecimal reward = BigDecimal.ZERO;
		public long time;
		public final List<Plan> plans = new ArrayList<Plan>();

		public BigDecimal interest() {
			BigDecimal sum = BigDecimal.ZERO;
			for (Plan p : plans) {
				sum = sum.add(p.interest);
			}
			return sum;
		}

		public int repaidPeriods() {
			int n = 0;
			for (Plan p : plans) {
				if (!"1".equals(p.status)) {
					n++;
				}
			}
			return n;
		}
	}

	public static class FundRecord {
		public int memberId;
		/** 1 recharge, 2 withdrawal, 3 investment (the app's record status). */
		public String type;
		public BigDecimal money;
		public BigDecimal fee = BigDecimal.ZERO;
		public long time;
	}

	public static class Feedback {
		public int memberId;
		public String content;
		public long time;
	}

	public static class Code {
		public String purpose;
		public String target;
		public String code;
		public long sent;
		public long expires;
	}

	public final List<Member> members = new ArrayList<Member>();
	public final List<Loan> loans = new ArrayList<Loan>();
	public final List<Investment> investments = new ArrayList<Investment>();
	public final List<FundRecord> records = new ArrayList<FundRecord>();
	public final List<Feedback> feedbacks = new ArrayList<Feedback>();
	public final List<Code> codes = new ArrayList<Code>();
	/** token (plain) to member id. */
	public final Map<String, Integer> tokens = new HashMap<String, Integer>();
	/** token (plain) to the time it was last used. */
	private final Map<String, Long> tokenUsed = new HashMap<String, Long>();

	/** How long a sent code stays valid; a test may shorten it to see the "expired" answers. */
	public long codeLifeMillis = 5 * MINUTE;
	/** How long a login token stays valid after its last use; a test may shorten it to see the re-login answers. */
	public long tokenLifeMillis = 30 * MINUTE;

	public String lastVersion;
	public String versionDownloadPath;
	public BigDecimal rechargeMin, rechargeMax, withdrawMin, withdrawMax, registerRewardMoney;
	public int feedbackPerDay;

	private final SecureRandom random = new SecureRandom();
	private int nextMemberId = 1;
	private int nextInvestmentId = 1;

	public State(JsonObject seed) {
		JsonObject version = seed.getAsJsonObject("version");
		lastVersion = Json.str(version, "lastVersion", "1.0");
		versionDownloadPath = Json.str(version, "versionDownloadPath", "download/app.apk");
		JsonObject limits = seed.getAsJsonObject("limits");
		rechargeMin = dec(Json.str(limits, "rechargeMin", "100"));
		rechargeMax = dec(Json.str(limits, "rechargeMax", "50000"));
		withdrawMin = dec(Json.str(limits, "withdrawMin", "100"));
		withdrawMax = dec(Json.str(limits, "withdrawMax", "200000"));
		registerRewardMoney = dec(Json.str(limits, "registerRewardMoney", "0"));
		feedbackPerDay = Json.num(limits, "feedbackPerDay", 3);
		long now = System.currentTimeMillis();
		for (JsonElement e : seed.getAsJsonArray("members")) {
			JsonObject o = e.getAsJsonObject();
			Member m = addMember(Json.str(o, "loginName", null), Json.str(o, "password", null));
			m.phone = Json.str(o, "phone", null);
			m.pinPass = Json.str(o, "pinPass", null);
			m.realName = Json.str(o, "realName", null);
			m.idcard = Json.str(o, "idcard", null);
			m.email = Json.str(o, "email", null);
			m.available = dec(Json.str(o, "available", "0"));
		}
		for (JsonElement e : seed.getAsJsonArray("loans")) {
			JsonObject o = e.getAsJsonObject();
			Loan l = new Loan();
			l.id = Json.str(o, "id", null);
			l.name = Json.str(o, "name", null);
			l.status = Json.str(o, "status", "1");
			l.failed = Json.bool(o, "failed");
			l.money = dec(Json.str(o, "money", "0"));
			l.rate = dec(Json.str(o, "rate", "0"));
			l.duration = Json.num(o, "duration", 1);
			l.drm = Json.str(o, "drm", "2");
			l.repaymentType = Json.str(o, "repaymentType", "2");
			l.rateType = Json.str(o, "rateType", "1");
			l.ensureDepartment = Json.str(o, "ensureDepartment", "1");
			l.onlineTime = now + Json.num(o, "onlineDays", 0) * DAY;
			l.investMin = dec(Json.str(o, "investMin", "100"));
			l.investMax = dec(Json.str(o, "investMax", "0"));
			l.isRewardMoney = Json.str(o, "isRewardMoney", "1");
			l.rewardPer = dec(Json.str(o, "rewardPer", "0"));
			l.maxRewardMoney = dec(Json.str(o, "maxRewardMoney", "0"));
			l.newbie = Json.bool(o, "newbie");
			l.borrowSelf = Json.str(o, "borrowSelf", "");
			l.borrowUse = Json.str(o, "borrowUse", "");
			l.borrowBreif = Json.str(o, "borrowBreif", "");
			l.borrowRisk = Json.str(o, "borrowRisk", "");
			JsonArray images = o.getAsJsonArray("images");
			if (images != null) {
				for (JsonElement i : images) {
					l.images.add(i.getAsString());
				}
			}
			loans.add(l);
			JsonArray bids = o.getAsJsonArray("bids");
			if (bids != null) {
				for (JsonElement b : bids) {
					JsonObject bid = b.getAsJsonObject();
					Member m = memberByLogin(Json.str(bid, "loginName", null));
					long time = l.onlineTime + Json.num(bid, "afterHours", 1) * 60 * MINUTE;
					invest(m, l, dec(Json.str(bid, "amount", "0")), BigDecimal.ZERO, time);
				}
			}
			String status = Json.str(o, "status", "1");
			if (("2".equals(status) || "3".equals(status)) && !l.failed) {
				if (l.remaining().signum() != 0) {
					throw new IllegalStateException("seed loan " + l.id + ": bids do not fill it");
				}
				l.fullTime = now + Json.num(o, "fullDays", 0) * DAY;
			}
			l.status = status;
			settle(l, now);
		}
	}

	// ---------------------------------------------------------------- members and tokens

	/** A member made outside the app's registration (no bound phone until the member binds one). */
	public Member addMember(String loginName, String password) {
		Member m = new Member();
		m.id = nextMemberId++;
		m.loginName = loginName;
		m.password = password;
		m.recommendCode = loginName;
		members.add(m);
		return m;
	}

	/** The member with that login name or bound phone. */
	public Member memberByLogin(String name) {
		if (name == null) {
			return null;
		}
		for (Member m : members) {
			if (name.equals(m.loginName) || name.equals(m.phone)) {
				return m;
			}
		}
		return null;
	}

	public Member memberById(int id) {
		for (Member m : members) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}

	/** True when the phone is a login name or bound to a member other than the given one. */
	public boolean phoneTaken(String phone, Member except) {
		for (Member m : members) {
			if (m != except && (phone.equals(m.loginName) || phone.equals(m.phone))) {
				return true;
			}
		}
		return false;
	}

	/** The member of a known token that has not expired; each use keeps the token alive. */
	public Member memberByToken(String token) {
		Integer id = token == null ? null : tokens.get(token);
		if (id == null) {
			return null;
		}
		long now = System.currentTimeMillis();
		if (now - tokenUsed.get(token).longValue() >= tokenLifeMillis) {
			tokens.remove(token);
			tokenUsed.remove(token);
			return null;
		}
		tokenUsed.put(token, Long.valueOf(now));
		return memberById(id.intValue());
	}

	/** A new login token for the member, answered AES-encrypted as the app stores it. */
	public String issueToken(Member m) {
		byte[] raw = new byte[16];
		random.nextBytes(raw);
		StringBuilder sb = new StringBuilder();
		for (byte b : raw) {
			sb.append(String.format("%02x", b & 0xff));
		}
		String token = sb.toString();
		tokens.put(token, Integer.valueOf(m.id));
		tokenUsed.put(token, Long.valueOf(System.currentTimeMillis()));
		return encrypt(token);
	}

	public static String encrypt(String plain) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(TOKEN_KEY.getBytes(StandardCharsets.US_ASCII), "AES"));
			return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Adds money to a member's available balance as a paid recharge (for tests). */
	public synchronized void credit(String phone, double amount) {
		Member m = memberByLogin(phone);
		if (m == null) {
			throw new IllegalArgumentException("no member " + phone);
		}
		BigDecimal money = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP);
		m.available = m.available.add(money);
		record(m, "1", money, BigDecimal.ZERO);
	}

	public Loan loan(String id) {
		for (Loan l : loans) {
			if (l.id.equals(id)) {
				return l;
			}
		}
		return null;
	}

	public Investment investment(int id) {
		for (Investment i : investments) {
			if (i.id == id) {
				return i;
			}
		}
		return null;
	}

	public List<Investment> investmentsOf(Member m) {
		List<Investment> list = new ArrayList<Investment>();
		for (Investment i : investments) {
			if (i.memberId == m.id) {
				list.add(i);
			}
		}
		return list;
	}

	public List<FundRecord> recordsOf(Member m) {
		List<FundRecord> list = new ArrayList<FundRecord>();
		for (FundRecord r : records) {
			if (r.memberId == m.id) {
				list.add(r);
			}
		}
		return list;
	}

	public FundRecord record(Member m, String type, BigDecimal money, BigDecimal fee) {
		FundRecord r = new FundRecord();
		r.memberId = m.id;
		r.type = type;
		r.money = money;
		r.fee = fee;
		r.time = System.currentTimeMillis();
		records.add(r);
		return r;
	}

	// ---------------------------------------------------------------- SMS and e-mail codes

	/**
	 * Sends a 6-digit code to a phone or e-mail for one purpose (written to the log instead).
	 * False when that purpose and target already had 3 codes within the window.
	 */
	public boolean sendCode(String purpose, String target, long windowMillis) {
		long now = System.currentTimeMillis();
		int recent = 0;
		for (Code c : codes) {
			if (c.purpose.equals(purpose) && c.target.equals(target) && now - c.sent < windowMillis) {
				recent++;
			}
		}
		if (recent >= 3) {
			return false;
		}
		Code c = new Code();
		c.purpose = purpose;
		c.target = target;
		c.code = String.format("%06d", Integer.valueOf(random.nextInt(1000000)));
		c.sent = now;
		c.expires = now + codeLifeMillis;
		codes.add(c);
		System.out.println((target.indexOf('@') >= 0 ? "[mail] " : "[sms] ") + target + " code " + c.code);
		return true;
	}

	private Code latest(String purpose, String target) {
		for (int i = codes.size() - 1; i >= 0; i--) {
			Code c = codes.get(i);
			if (c.purpose.equals(purpose) && c.target.equals(target)) {
				return c;
			}
		}
		return null;
	}

	/** CODE_OK, CODE_WRONG, CODE_EXPIRED or CODE_NONE (nothing sent for that purpose). */
	public int checkCode(String purpose, String target, String code) {
		Code c = target == null ? null : latest(purpose, target);
		if (c == null) {
			return CODE_NONE;
		}
		if (code == null || !c.code.equals(code.trim())) {
			return CODE_WRONG;
		}
		return System.currentTimeMillis() > c.expires ? CODE_EXPIRED : CODE_OK;
	}

	/** A used code is gone. */
	public void useCode(String purpose, String target) {
		for (int i = codes.size() - 1; i >= 0; i--) {
			Code c = codes.get(i);
			if (c.purpose.equals(purpose) && c.target.equals(target)) {
				c.expires = 0;
				c.code = "used";
			}
		}
	}

	/** The last code sent to a phone or e-mail, for any purpose (for tests). */
	public synchronized String lastCode(String to) {
		for (int i = codes.size() - 1; i >= 0; i--) {
			Code c = codes.get(i);
			if (c.target.equals(to)) {
				return c.code;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- investing

	/**
	 * Records an investment in a loan: raises the loan, builds the investor's repayment plan, and
	 * fills the loan (status 2) when nothing remains. Balances are the caller's business.
	 */
	public Investment invest(Member m, Loan l, BigDecimal amount, BigDecimal reward, long time) {
		Investment inv = new Investment();
		inv.id = nextInvestmentId++;
		inv.memberId = m.id;
		inv.loanId = l.id;
		inv.amount = amount;
		inv.reward = reward;
		inv.time = time;
		investments.add(inv);
		l.raised = l.raised.add(amount);
		plan(inv, l);
		if (l.remaining().signum() <= 0 && "1".equals(l.status)) {
			l.status = "2";
			l.fullTime = time;
			for (Investment other : investments) {
				if (other.loanId.equals(l.id)) {
					plan(other, l);
				}
			}
		}
		return inv;
	}

	/** The day interest starts, from the loan's rateType (1..5). */
	private static long interestStart(Loan l, long investTime) {
		String t = l.rateType;
		if ("1".equals(t)) {
			return investTime;
		}
		if ("2".equals(t)) {
			return investTime + DAY;
		}
		long full = l.fullTime != 0 ? l.fullTime : investTime;
		return "4".equals(t) ? full + DAY : full;
	}

	private void plan(Investment inv, Loan l) {
		inv.plans.clear();
		inv.plans.addAll(buildPlan(l, inv.amount, interestStart(l, inv.time)));
	}

	/** Periods of a repayment of capital on the loan's terms from the start day. */
	public static List<Plan> buildPlan(Loan l, BigDecimal capital, long start) {
		List<Plan> plans = new ArrayList<Plan>();
		BigDecimal yearRate = l.rate.divide(new BigDecimal(100), 10, RoundingMode.HALF_UP);
		if (!"2".equals(l.drm)) {
			Plan p = new Plan();
			p.period = 1;
			p.deadline = start + l.duration * DAY;
			p.capital = capital;
			p.interest = capital.multiply(yearRate).multiply(new BigDecimal(l.duration))
					.divide(new BigDecimal(365), 2, RoundingMode.HALF_UP);
			plans.add(p);
			return plans;
		}
		int n = l.duration;
		BigDecimal monthRate = yearRate.divide(new BigDecimal(12), 10, RoundingMode.HALF_UP);
		if ("2".equals(l.repaymentType)) {
			BigDecimal interest = capital.multiply(monthRate).setScale(2, RoundingMode.HALF_UP);
			for (int i = 1; i <= n; i++) {
				Plan p = new Plan();
				p.period = i;
				p.deadline = addMonths(start, i);
				p.capital = i == n ? capital : BigDecimal.ZERO.setScale(2);
				p.interest = interest;
				plans.add(p);
			}
		} else if ("3".equals(l.repaymentType)) {
			// equal instalments: capital * r * (1+r)^n / ((1+r)^n - 1)
			BigDecimal pow = BigDecimal.ONE.add(monthRate).pow(n);
			BigDecimal instalment = monthRate.signum() == 0
					? capital.divide(new BigDecimal(n), 2, RoundingMode.HALF_UP)
					: capital.multiply(monthRate).multiply(pow).divide(pow.subtract(BigDecimal.ONE), 2, RoundingMode.HALF_UP);
			BigDecimal left = capital;
			for (int i = 1; i <= n; i++) {
				Plan p = new Plan();
				p.period = i;
				p.deadline = addMonths(start, i);
				p.interest = left.multiply(monthRate).setScale(2, RoundingMode.HALF_UP);
				p.capital = i == n ? left : instalment.subtract(p.interest);
				left = left.subtract(p.capital);
				plans.add(p);
			}
		} else {
			Plan p = new Plan();
			p.period = 1;
			p.deadline = addMonths(start, n);
			p.capital = capital;
			p.interest = capital.multiply(monthRate).multiply(new BigDecimal(n)).setScale(2, RoundingMode.HALF_UP);
			plans.add(p);
		}
		return plans;
	}

	private static long addMonths(long time, int months) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		c.add(Calendar.MONTH, months);
		return c.getTimeInMillis();
	}

	/** Marks the periods of a loan's investments as the loan's state says (seed loans). */
	private void settle(Loan l, long now) {
		for (Investment inv : investments) {
			if (!inv.loanId.equals(l.id)) {
				continue;
			}
			plan(inv, l);
			for (Plan p : inv.plans) {
				if (l.failed) {
					p.status = "3";
				} else if ("3".equals(l.status) || ("2".equals(l.status) && p.deadline <= now)) {
					p.status = "2";
				}
			}
		}
	}

	/** The investment's state as the investment screens read it: 4 raising, 1 repaying, 2 ended. */
	public String investStatus(Investment inv) {
		Loan l = loan(inv.loanId);
		if ("1".equals(l.status) || "0".equals(l.status)) {
			return "4";
		}
		return "2".equals(l.status) ? "1" : "2";
	}

	/** Capital still to come back to the member. */
	public BigDecimal collectMoney(Member m) {
		return planSum(m, "1", true);
	}

	/** Interest already received. */
	public BigDecimal earnings(Member m) {
		return planSum(m, "2", false);
	}

	/** The capital or the interest of the member's plan periods in the given status. */
	private BigDecimal planSum(Member m, String status, boolean capital) {
		BigDecimal sum = BigDecimal.ZERO;
		for (Investment inv : investmentsOf(m)) {
			for (Plan p : inv.plans) {
				if (status.equals(p.status)) {
					sum = sum.add(capital ? p.capital : p.interest);
				}
			}
		}
		return sum;
	}

	public BigDecimal total(Member m) {
		return m.available.add(m.frozen).add(collectMoney(m));
	}

	// ---------------------------------------------------------------- checks and formats

	public static boolean isPhone(String s) {
		return s != null && PHONE.matcher(s).matches();
	}

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s).matches();
	}

	/** 6 to 16 letters and digits with at least one of each (login and trade passwords). */
	public static boolean isLoginPassword(String s) {
		return s != null && LOGIN_PSW.matcher(s).matches();
	}

	/** An 18-character ID number with a valid birth date and check digit, or a 15-digit one. */
	public static boolean isIdNumber(String s) {
		if (s == null) {
			return false;
		}
		if (s.matches("\\d{15}")) {
			return isDate("19" + s.substring(6, 12));
		}
		if (!s.matches("\\d{17}[0-9Xx]") || !isDate(s.substring(6, 14))) {
			return false;
		}
		int[] weights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		String checks = "10X98765432";
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (s.charAt(i) - '0') * weights[i];
		}
		return checks.charAt(sum % 11) == Character.toUpperCase(s.charAt(17));
	}

	private static boolean isDate(String yyyymmdd) {
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		f.setLenient(false);
		try {
			Date d = f.parse(yyyymmdd);
			return d.getTime() < System.currentTimeMillis();
		} catch (java.text.ParseException e) {
			return false;
		}
	}

	/** 16 to 19 digits passing the Luhn check. */
	public static boolean isBankCard(String s) {
		if (s == null || !s.matches("\\d{16,19}")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < s.length(); i++) {
			int d = s.charAt(s.length() - 1 - i) - '0';
			if (i % 2 == 1) {
				d *= 2;
				if (d > 9) {
					d -= 9;
				}
			}
			sum += d;
		}
		return sum % 10 == 0;
	}

	/** A money text as a number, or null when it is not one. */
	public static BigDecimal dec(String s) {
		if (s == null) {
			return null;
		}
		try {
			return new BigDecimal(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Money as the screens show it: two decimals, always with a dot. */
	public static String money(BigDecimal m) {
		return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	public static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	public static String day(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

	/** 138****0000 */
	public static String maskPhone(String s) {
		if (s == null || s.length() < 7) {
			return s;
		}
		return s.substring(0, 3) + "****" + s.substring(s.length() - 4);
	}
}
