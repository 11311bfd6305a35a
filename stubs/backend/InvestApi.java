// Stand-in for the platform's server: the investing endpoints of the backend stand-in —
// borrow/getBorrowAndMember, borrow/judgeSetPassword, borrow/investBorrow, the member's
// investments (member/investManager/list) and their contracts
// (member/investManager/contract/{investId}, a PDF written from the investment's figures).
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend.Reply;
import backend.Backend.Req;
import backend.State.Investment;
import backend.State.Loan;
import backend.State.Member;
import backend.State.Plan;

/**
 * Answers the investing paths of the request router, returning null for any other path so the
 * router tries its next area. Contract files under file/contract/{id}.pdf are served without a
 * token; every other path first resolves the member by token, and an expired token on investBorrow
 * also carries success "false" and msg "4". invest runs its checks in a fixed order, so the first
 * failing check picks the msg code. A bid pays the amount minus the red packet from available
 * money and lowers feeFree only by the part beyond recharged money. Contract answers link to
 * file/contract/{id}.pdf under the request's own base address, which contractFile then serves.
 */
public class InvestApi {

	private static final String CONTRACT = "member/investManager/contract/";
	private static final String CONTRACT_FILE = "file/contract/";

	private final State state;

	public InvestApi(State state) {
		this.state = state;
	}

	public Reply handle(Req r) {
		String p = r.path;
		if (p.startsWith(CONTRACT_FILE) && p.endsWith(".pdf")) {
			return contractFile(p.substring(CONTRACT_FILE.length(), p.length() - 4));
		}
		if (!p.equals("borrow/getBorrowAndMember") && !p.equals("borrow/judgeSetPassword")
				&& !p.equals("borrow/investBorrow") && !p.equals("member/investManager/list")
				&& !p.startsWith(CONTRACT)) {
			return null;
		}
		Member m = state.memberByToken(r.get("token"));
		if (m == null) {
			Map<String, Object> expired = Json.tokenUneffective();
			if (p.equals("borrow/investBorrow")) {
				expired.put("success", "false");
				expired.put("msg", "4");
			}
			return Reply.json(expired);
		}
		if (p.equals("borrow/judgeSetPassword")) {
			return Reply.json(Json.obj("isSetPassword", m.pinPass != null ? "success" : "error"));
		}
		if (p.equals("borrow/getBorrowAndMember")) {
			Loan l = state.loan(r.text("borrowId"));
			if (l == null) {
				return Reply.notFound();
			}
			return Reply.json(Json.obj("transferResidue", State.money(l.remaining()),
					"availableMoney", State.money(m.available), "borrowInterestRate", State.money(l.rate),
					"borrowDuration", String.valueOf(l.duration), "rewardMoney", State.money(m.rewardMoney),
					"rewardPer", State.money(l.rewardPer), "maxRewardMoney", State.money(l.maxRewardMoney),
					"isRewardMoney", l.isRewardMoney));
		}
		if (p.equals("borrow/investBorrow")) {
			return invest(m, r);
		}
		if (p.equals("member/investManager/list")) {
			List<Object> items = new ArrayList<Object>();
			List<Investment> list = state.investmentsOf(m);
			for (int i = list.size() - 1; i >= 0; i--) {
				Investment inv = list.get(i);
				Loan l = state.loan(inv.loanId);
				items.add(Json.obj("investId", String.valueOf(inv.id), "borrowId", l.id, "borrowName", l.name,
						"totalInterest", State.money(inv.interest()), "drm", l.drm,
						"borrowDuration", String.valueOf(l.duration), "finalInterestRate", State.money(l.rate),
						"investorCapital", State.money(inv.amount), "sortOrder", String.valueOf(inv.repaidPeriods()),
						"totalOrder", String.valueOf(inv.plans.size()), "status", state.investStatus(inv),
						"repaymentType", l.repaymentType,
						"deadline", State.time(inv.plans.get(inv.plans.size() - 1).deadline)));
			}
			return Reply.json(items);
		}
		Investment inv = investmentOf(m, p.substring(CONTRACT.length()));
		if (inv == null) {
			return Reply.json(Json.obj("msg", "2"));
		}
		return Reply.json(Json.obj("msg", "1", "contract", r.base + "/app/" + CONTRACT_FILE + inv.id + ".pdf"));
	}

	private Investment investmentOf(Member m, String id) {
		try {
			Investment inv = state.investment(Integer.parseInt(id));
			return inv != null && inv.memberId == m.id ? inv : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private Reply fail(String code, Loan l) {
		return Reply.json(Json.obj("success", "false", "msg", code,
				"investMoneyMin", l == null ? null : State.money(l.investMin)));
	}

	/**
	 * success "true" with the bid's figures, or "false" with msg: 1 data missing, 2 bad amount,
	 * 3 no password, 5 no trade password, 6 wrong trade password, 7 no such loan, 8 loan failed,
	 * 9 loan full, 10 below the minimum, 11 above the maximum, 12 above the remaining amount,
	 * 13 red packet above the loan's limit, 14 new-member loan, 15 red packet balance too small,
	 * 16 red packet above the share of the amount, 17 bid refused (loan not open, balance too small).
	 */
	private Reply invest(Member m, Req r) {
		String borrowId = r.get("borrowId");
		String buycount = r.get("buycount");
		if (borrowId == null || buycount == null) {
			return fail("1", null);
		}
		Loan l = state.loan(borrowId.trim());
		if (l == null) {
			return fail("7", null);
		}
		BigDecimal amount = State.dec(buycount);
		if (amount == null || amount.signum() <= 0 || amount.remainder(new BigDecimal(100)).signum() != 0) {
			return fail("2", l);
		}
		String password = r.get("password");
		if (password == null || password.length() == 0) {
			return fail("3", l);
		}
		if (m.pinPass == null) {
			return fail("5", l);
		}
		if (!m.pinPass.equals(password)) {
			return fail("6", l);
		}
		if (l.failed) {
			return fail("8", l);
		}
		if ("2".equals(l.status) || "3".equals(l.status) || l.remaining().signum() <= 0) {
			return fail("9", l);
		}
		if (!"1".equals(l.status)) {
			return fail("17", l);
		}
		if (amount.compareTo(l.investMin) < 0) {
			return fail("10", l);
		}
		if (l.investMax.signum() > 0 && amount.compareTo(l.investMax) > 0) {
			return fail("11", l);
		}
		if (amount.compareTo(l.remaining()) > 0) {
			return fail("12", l);
		}
		if (l.newbie) {
			for (Investment other : state.investmentsOf(m)) {
				if (!other.loanId.equals(l.id)) {
					return fail("14", l);
				}
			}
		}
		BigDecimal reward = State.dec(r.get("rewardMoney") == null ? "0" : r.get("rewardMoney"));
		if (reward == null || reward.signum() < 0) {
			return fail("2", l);
		}
		reward = reward.setScale(2, RoundingMode.HALF_UP);
		if (reward.signum() > 0) {
			if (!"2".equals(l.isRewardMoney) || reward.compareTo(l.maxRewardMoney) > 0) {
				return fail("13", l);
			}
			BigDecimal share = amount.multiply(l.rewardPer).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
			if (reward.compareTo(share) > 0) {
				return fail("16", l);
			}
			if (reward.compareTo(m.rewardMoney) > 0) {
				return fail("15", l);
			}
		}
		BigDecimal pay = amount.subtract(reward);
		if (pay.compareTo(m.available) > 0) {
			return fail("17", l);
		}
		BigDecimal fromRecharge = m.available.subtract(m.feeFree);
		if (pay.compareTo(fromRecharge) > 0) {
			m.feeFree = m.feeFree.subtract(pay.subtract(fromRecharge));
		}
		m.available = m.available.subtract(pay);
		m.rewardMoney = m.rewardMoney.subtract(reward);
		long now = System.currentTimeMillis();
		Investment inv = state.invest(m, l, amount, reward, now);
		state.record(m, "3", amount, BigDecimal.ZERO);
		return Reply.json(Json.obj("success", "true", "borrowName", l.name, "buyCount", State.money(amount),
				"borrowInterestRate", State.money(l.rate), "interestMoney", State.money(inv.interest()),
				"rateType", l.rateType, "repaymentType", l.repaymentType, "drm", l.drm,
				"borrowDuration", String.valueOf(l.duration), "investTime", State.time(now),
				"investMoneyMin", State.money(l.investMin)));
	}

	/** The contract of an investment as a one-page PDF. */
	private Reply contractFile(String id) {
		Investment inv;
		try {
			inv = state.investment(Integer.parseInt(id));
		} catch (NumberFormatException e) {
			inv = null;
		}
		if (inv == null) {
			return Reply.notFound();
		}
		Loan l = state.loan(inv.loanId);
		Member m = state.memberById(inv.memberId);
		String[] repayments = { "", "interest by day, all at maturity", "monthly interest, capital at maturity",
				"equal monthly instalments", "all at maturity" };
		int type = Integer.parseInt(l.repaymentType);
		List<String> lines = new ArrayList<String>();
		lines.add("Contract no.: HT" + State.day(inv.time).replace("-", "") + String.format("%06d", Integer.valueOf(inv.id)));
		lines.add("Investor: member " + m.id + " (" + State.maskPhone(m.loginName) + ")");
		lines.add("Loan: no. " + l.id);
		lines.add("Amount: " + State.money(inv.amount) + " CNY"
				+ (inv.reward.signum() > 0 ? " (red packet " + State.money(inv.reward) + ")" : ""));
		lines.add("Annual rate: " + State.money(l.rate) + "%");
		lines.add("Term: " + l.duration + ("2".equals(l.drm) ? " months" : " days"));
		lines.add("Repayment: " + (type > 0 && type < repayments.length ? repayments[type] : l.repaymentType));
		lines.add("Interest: " + State.money(inv.interest()) + " CNY");
		lines.add("Signed: " + State.time(inv.time));
		lines.add("");
		lines.add("Repayment plan:");
		for (Plan p : inv.plans) {
			lines.add("  " + p.period + ". " + State.day(p.deadline) + "  capital " + State.money(p.capital)
					+ "  interest " + State.money(p.interest));
		}
		return Reply.file("application/pdf", Media.pdf("Investment Contract", lines));
	}
}
