// Stand-in for the platform's server: the loan endpoints of the backend stand-in — homePage,
// invest/info (pages), invest/info/{id}, invest/borrowDetail/{id}, invest/repayPlan,
// invest/bidLog/{id}, sys/getVersion — and the pictures and download they point at.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend.Reply;
import backend.Backend.Req;
import backend.State.Investment;
import backend.State.Loan;
import backend.State.Member;
import backend.State.Plan;

public class LoanApi {

	/** Loans per page of invest/info; startRow counts pages (MainActivity adds 1 per non-empty page). */
	public static final int PAGE_SIZE = 10;

	private final State state;

	public LoanApi(State state) {
		this.state = state;
	}

	public Reply handle(Req r) {
		String p = r.path;
		if (p.equals("homePage")) {
			return homePage();
		}
		if (p.equals("invest/info")) {
			return list(r);
		}
		if (p.startsWith("invest/info/")) {
			return detail(p.substring("invest/info/".length()));
		}
		if (p.startsWith("invest/borrowDetail/")) {
			return describe(r, p.substring("invest/borrowDetail/".length()));
		}
		if (p.equals("invest/repayPlan")) {
			return repayPlan(r.text("borrowId"));
		}
		if (p.startsWith("invest/bidLog/")) {
			return bidLog(r, p.substring("invest/bidLog/".length()));
		}
		if (p.equals("sys/getVersion")) {
			return Reply.json(Json.obj("lastVersion", state.lastVersion,
					"versionDownloadPath", r.base + "/app/" + state.versionDownloadPath, "msg", "1"));
		}
		if (p.startsWith("img/") && p.endsWith(".png")) {
			return Reply.file("image/png", Media.png(p.substring(4), 240, 160));
		}
		if (p.equals(state.versionDownloadPath)) {
			return Reply.file("application/vnd.android.package-archive", Media.apk(state.lastVersion));
		}
		return null;
	}

	/** Open loans first, then those not yet open, repaying, ended; seed order within each. */
	private List<Loan> ordered() {
		List<Loan> list = new ArrayList<Loan>();
		String[] ranks = { "1", "0", "2", "3" };
		for (String status : ranks) {
			for (Loan l : state.loans) {
				if (l.status.equals(status)) {
					list.add(l);
				}
			}
		}
		return list;
	}

	/** One loan per term group (up to 90 days, 91 to 180, longer), in that order. */
	private Reply homePage() {
		List<Object> items = new ArrayList<Object>();
		int[][] groups = { { 0, 90 }, { 91, 180 }, { 181, Integer.MAX_VALUE } };
		List<Loan> ordered = ordered();
		for (int[] g : groups) {
			for (Loan l : ordered) {
				if (l.borrowDay() >= g[0] && l.borrowDay() <= g[1]) {
					Map<String, Object> o = row(l);
					o.put("borrowDay", String.valueOf(l.borrowDay()));
					items.add(o);
					break;
				}
			}
		}
		return Reply.json(items);
	}

	private Map<String, Object> row(Loan l) {
		return Json.obj("ID", l.id, "borrowName", l.name, "borrowStatus", l.status,
				"borrowMoney", State.money(l.money), "repaymentType", l.repaymentType,
				"borrowInterestRate", State.money(l.rate), "borrowDuration", String.valueOf(l.duration),
				"drm", l.drm, "onlineTime", State.time(l.onlineTime),
				"completeRate", String.valueOf(l.completeRate()));
	}

	private Reply list(Req r) {
		int page;
		try {
			page = Math.max(0, Integer.parseInt(r.text("startRow")));
		} catch (NumberFormatException e) {
			page = 0;
		}
		List<Loan> ordered = ordered();
		List<Object> items = new ArrayList<Object>();
		for (int i = page * PAGE_SIZE; i < ordered.size() && i < (page + 1) * PAGE_SIZE; i++) {
			items.add(row(ordered.get(i)));
		}
		return Reply.json(items);
	}

	private Reply detail(String id) {
		Loan l = state.loan(id);
		if (l == null) {
			return Reply.notFound();
		}
		Map<String, Object> o = row(l);
		o.put("ensureDepartment", l.ensureDepartment);
		o.put("rateType", l.rateType);
		o.put("completeRate", State.money(l.raised.multiply(new java.math.BigDecimal(100))
				.divide(l.money, 2, java.math.RoundingMode.DOWN)));
		return Reply.json(o);
	}

	private Reply describe(Req r, String id) {
		Loan l = state.loan(id);
		if (l == null) {
			return Reply.notFound();
		}
		StringBuilder urls = new StringBuilder();
		for (String image : l.images) {
			if (urls.length() > 0) {
				urls.append(',');
			}
			urls.append(r.base).append("/app/img/").append(image);
		}
		String borrowImg = Json.write(Json.obj("fwzpimg", urls.toString()));
		return Reply.json(Json.obj("borrowSelf", l.borrowSelf, "borrowUse", l.borrowUse,
				"borrowBreif", l.borrowBreif, "borrowRisk", l.borrowRisk, "borrowImg", borrowImg));
	}

	/** The borrower's repayments of the whole loan from the day it filled; none before. */
	private Reply repayPlan(String id) {
		Loan l = state.loan(id);
		if (l == null) {
			return Reply.notFound();
		}
		List<Object> items = new ArrayList<Object>();
		if (l.fullTime != 0 || l.failed) {
			long start = l.fullTime != 0 ? l.fullTime : l.onlineTime;
			long now = System.currentTimeMillis();
			for (Plan p : State.buildPlan(l, l.money, start)) {
				String status;
				if (l.failed) {
					status = "3";
				} else if ("3".equals(l.status) || p.deadline <= now) {
					status = "2";
				} else {
					status = "1";
				}
				items.add(Json.obj("deadline", State.time(p.deadline), "repayMoney", State.money(p.money()),
						"status", status));
			}
		}
		return Reply.json(items);
	}

	/** The loan's bids, newest first, a page at a time. */
	private Reply bidLog(Req r, String id) {
		if (state.loan(id) == null) {
			return Reply.notFound();
		}
		int page;
		try {
			page = Math.max(0, Integer.parseInt(r.text("startRow")));
		} catch (NumberFormatException e) {
			page = 0;
		}
		List<Investment> bids = new ArrayList<Investment>();
		for (int i = state.investments.size() - 1; i >= 0; i--) {
			Investment inv = state.investments.get(i);
			if (inv.loanId.equals(id)) {
				bids.add(inv);
			}
		}
		List<Object> items = new ArrayList<Object>();
		for (int i = page * PAGE_SIZE; i < bids.size() && i < (page + 1) * PAGE_SIZE; i++) {
			Investment inv = bids.get(i);
			Member m = state.memberById(inv.memberId);
			items.add(Json.obj("memberName", State.maskPhone(m.loginName), "investorCapital", State.money(inv.amount),
					"addTime", State.time(inv.time)));
		}
		return Reply.json(items);
	}
}
