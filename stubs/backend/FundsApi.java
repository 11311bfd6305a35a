// Stand-in for the platform's server: the card and funds endpoints of the backend stand-in —
// bank cards (securitySettings/createBanksDes, createMemberBanks, selectMemberBanksByMemberId),
// recharge (member/funds/payOLIndex, jdpay/signSubmit and the old urlPre signSubmit, which answer
// the payment cashier's page; that page stays unpaid, so no balance is credited), withdrawal
// (member/funds/withdrawCashinfo, sendWithdrawValidateSms, memberWithdrawCash) and the funds
// figures and records (member/funds/list, member/funds/fundRec).
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import backend.Backend.Reply;
import backend.Backend.Req;
import backend.State.Card;
import backend.State.FundRecord;
import backend.State.Member;

public class FundsApi {

	private static final long SMS_WINDOW = 2 * State.MINUTE;
	/** Withdrawing money that did not come back from investments costs 0.35% of it plus 5. */
	private static final BigDecimal FEE_RATE = new BigDecimal("0.0035");
	private static final BigDecimal FEE_FIXED = new BigDecimal("5");

	private final State state;
	private int nextOrder = 1;

	public FundsApi(State state) {
		this.state = state;
	}

	public Reply handle(Req r) {
		String p = r.path;
		String[] known = { "member/securitySettings/createBanksDes", "member/securitySettings/createMemberBanks",
				"member/securitySettings/selectMemberBanksByMemberId", "member/funds/payOLIndex", "jdpay/signSubmit",
				"signSubmit", "member/funds/withdrawCashinfo", "member/funds/sendWithdrawValidateSms",
				"member/funds/memberWithdrawCash", "member/funds/list", "member/funds/fundRec" };
		boolean mine = false;
		for (String k : known) {
			mine |= k.equals(p);
		}
		if (!mine) {
			return null;
		}
		Member m = state.memberByToken(r.get("token"));
		if (p.equals("signSubmit")) {
			// the old payment endpoint is the cashier itself: no login or limits are checked
			BigDecimal amount = State.dec(r.text("tradeAmountStr"));
			return amount == null ? Reply.json(Json.obj("lessThanMin", "true")) : cashier(m, r.text("lastNum"), amount);
		}
		if (m == null) {
			return Reply.json(Json.tokenUneffective());
		}
		if (p.endsWith("createBanksDes")) {
			return Reply.json(Json.obj("realName", m.realName == null ? "" : m.realName));
		}
		if (p.endsWith("createMemberBanks")) {
			return Reply.json(Json.obj("msg", bindCard(m, r.text("realName"), r.text("bankName"), r.text("bankNum"))));
		}
		if (p.endsWith("selectMemberBanksByMemberId")) {
			List<Object> cards = new ArrayList<Object>();
			for (Card c : m.cards) {
				cards.add(Json.obj("bankName", c.bankName, "bankNum", c.bankNum));
			}
			return Reply.json(cards);
		}
		if (p.endsWith("payOLIndex")) {
			return Reply.json(Json.obj("realName", m.realName == null ? "" : m.realName,
					"idcard", m.idcard == null ? "" : m.idcard, "availableMoney", State.money(m.available),
					"rewardMoney", State.money(m.rewardMoney)));
		}
		if (p.endsWith("signSubmit")) {
			return recharge(m, r.text("lastNum"), r.text("tradeAmountStr"));
		}
		if (p.endsWith("withdrawCashinfo")) {
			return withdrawInfo(m);
		}
		if (p.endsWith("sendWithdrawValidateSms")) {
			String msg = m.phone == null ? "2" : state.sendCode("withdraw:" + m.id, m.phone, SMS_WINDOW) ? "1" : "5";
			return Reply.json(Json.obj("msg", msg));
		}
		if (p.endsWith("memberWithdrawCash")) {
			return Reply.json(Json.obj("msg", withdraw(m, r)));
		}
		if (p.endsWith("funds/list")) {
			return fundsList(m);
		}
		List<Object> items = new ArrayList<Object>();
		List<FundRecord> records = state.recordsOf(m);
		for (int i = records.size() - 1; i >= 0; i--) {
			FundRecord rec = records.get(i);
			items.add(Json.obj("status", rec.type, "money", State.money(rec.money), "time", State.time(rec.time)));
		}
		return Reply.json(items);
	}

	/** 1 bound, 2 card of another member, 3 bad card number or bank, 4 bound already, 5 name is not the verified one. */
	private String bindCard(Member m, String realName, String bankName, String bankNum) {
		if (m.realName == null || !m.realName.equals(realName)) {
			return "5";
		}
		if (bankName.length() == 0 || !State.isBankCard(bankNum)) {
			return "3";
		}
		for (Member other : state.members) {
			for (Card c : other.cards) {
				if (c.bankNum.equals(bankNum)) {
					return other == m ? "4" : "2";
				}
			}
		}
		Card c = new Card();
		c.bankName = bankName;
		c.bankNum = bankNum;
		m.cards.add(c);
		return "1";
	}

	/** The cashier's page for the card and amount, or the limits' flags. */
	private Reply recharge(Member m, String lastNum, String amountText) {
		BigDecimal amount = State.dec(amountText);
		if (amount == null || amount.compareTo(state.rechargeMin) < 0) {
			return Reply.json(Json.obj("lessThanMin", "true"));
		}
		if (amount.compareTo(state.rechargeMax) > 0) {
			return Reply.json(Json.obj("moreThanMax", "true"));
		}
		return cashier(m, lastNum, amount);
	}

	/** The cashier's unpaid page for the amount and the member's card ending in lastNum (no member: no card). */
	private Reply cashier(Member m, String lastNum, BigDecimal amount) {
		Card card = null;
		for (Card c : m == null ? new ArrayList<Card>() : m.cards) {
			if (lastNum.length() > 0 && c.bankNum.endsWith(lastNum)) {
				card = c;
			}
		}
		String order = String.format("CZ%s%06d", State.day(System.currentTimeMillis()).replace("-", ""),
				Integer.valueOf(nextOrder++));
		StringBuilder page = new StringBuilder();
		page.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" ")
				.append("\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n")
				.append("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n<head>\n")
				.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />\n")
				.append("<title>收银台</title>\n</head>\n<body>\n<h3>收银台</h3>\n")
				.append("<p>订单号：").append(order).append("</p>\n")
				.append("<p>支付金额：").append(State.money(amount)).append("元</p>\n");
		if (card != null) {
			page.append("<p>支付银行卡：").append(card.bankName).append(" 尾号").append(lastNum).append("</p>\n")
					.append("<p>持卡人：").append(m.realName).append("</p>\n")
					.append("<p>订单状态：未支付</p>\n");
		} else {
			page.append("<p>未找到尾号").append(lastNum).append("的银行卡，无法支付。</p>\n");
		}
		page.append("</body>\n</html>\n");
		return Reply.html(page.toString());
	}

	/** The fee for withdrawing the amount: nothing on money that came back from investments. */
	private static BigDecimal fee(Member m, BigDecimal amount) {
		if (amount.compareTo(m.feeFree) <= 0) {
			return BigDecimal.ZERO;
		}
		return amount.subtract(m.feeFree).multiply(FEE_RATE).add(FEE_FIXED).setScale(2, RoundingMode.HALF_UP);
	}

	/** msg 1 ready, 2 no real name, 4 no bank card, 5 no trade password. */
	private Reply withdrawInfo(Member m) {
		if (m.realName == null) {
			return Reply.json(Json.obj("msg", "2"));
		}
		if (m.cards.isEmpty()) {
			return Reply.json(Json.obj("msg", "4", "realName", m.realName, "idcard", m.idcard));
		}
		if (m.pinPass == null) {
			return Reply.json(Json.obj("msg", "5", "realName", m.realName, "idcard", m.idcard));
		}
		Card c = m.cards.get(0);
		return Reply.json(Json.obj("msg", "1", "realName", m.realName, "idcard", m.idcard,
				"bankName", c.bankName, "bankNum", c.bankNum,
				"accountMoney", State.money(m.available.subtract(m.feeFree)), "bankMoney", State.money(m.feeFree),
				"minWithdraw", State.money(state.withdrawMin), "maxWithdraw", State.money(state.withdrawMax)));
	}

	/**
	 * 1 submitted (the amount is frozen until checked), 3 more than two cards, 4 no such card,
	 * 5 no trade password, 6 no real name, 7 wrong trade password, 8 wrong code, 9 code expired
	 * or not sent, 10 not more than the fee, 11 below the minimum, 12 above the maximum or balance.
	 */
	private String withdraw(Member m, Req r) {
		if (m.realName == null) {
			return "6";
		}
		if (m.pinPass == null) {
			return "5";
		}
		if (m.cards.size() > 2) {
			return "3";
		}
		Card card = null;
		for (Card c : m.cards) {
			if (c.bankNum.equals(r.text("bankNum")) && c.bankName.equals(r.text("bankName"))) {
				card = c;
			}
		}
		if (card == null) {
			return "4";
		}
		if (!m.pinPass.equals(r.get("pinPass"))) {
			return "7";
		}
		int check = state.checkCode("withdraw:" + m.id, m.phone, r.text("smsCode"));
		if (check == State.CODE_WRONG) {
			return "8";
		}
		if (check != State.CODE_OK) {
			return "9";
		}
		BigDecimal amount = State.dec(r.text("withdrawMoney"));
		if (amount == null || amount.signum() <= 0) {
			return "11";
		}
		amount = amount.setScale(2, RoundingMode.HALF_UP);
		BigDecimal fee = fee(m, amount);
		if (amount.compareTo(fee) <= 0) {
			return "10";
		}
		if (amount.compareTo(state.withdrawMin) < 0) {
			return "11";
		}
		if (amount.compareTo(state.withdrawMax) > 0 || amount.compareTo(m.available) > 0) {
			return "12";
		}
		state.useCode("withdraw:" + m.id, m.phone);
		m.feeFree = m.feeFree.subtract(m.feeFree.min(amount));
		m.available = m.available.subtract(amount);
		m.frozen = m.frozen.add(amount);
		state.record(m, "2", amount, fee);
		return "1";
	}

	private Reply fundsList(Member m) {
		BigDecimal pay = BigDecimal.ZERO, withdrawn = BigDecimal.ZERO, invested = BigDecimal.ZERO;
		for (FundRecord rec : state.recordsOf(m)) {
			if ("1".equals(rec.type)) {
				pay = pay.add(rec.money);
			} else if ("2".equals(rec.type)) {
				withdrawn = withdrawn.add(rec.money);
			} else {
				invested = invested.add(rec.money);
			}
		}
		return Reply.json(Json.obj("payMoney", State.money(pay), "withdrawMoney", State.money(withdrawn),
				"totalInvestMoney", State.money(invested), "totalEarnings", State.money(state.earnings(m)),
				"availableMoney", State.money(m.available), "memberFreezeMoney", State.money(m.frozen),
				"collectMoney", State.money(state.collectMoney(m)), "totalMoney", State.money(state.total(m))));
	}
}
