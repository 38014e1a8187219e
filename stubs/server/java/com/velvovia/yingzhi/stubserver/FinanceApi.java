package com.velvovia.yingzhi.stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the API server stand-in: the earlier finance screens (ui.*). Products with their details
 * and sale records, the user's finance account (balance, pay password, real name), bank cards,
 * purchases, the investment record and feedback, seeded from stubserver/finance.json (stubs/server/
 * data/), whose lists are added to the server's data. Recharge is a billing stand-in: the pay page
 * always answers unpaid and the balance does not change.
 */
class FinanceApi {

	private final ApiServer s;

	FinanceApi(ApiServer s) {
		this.s = s;
		try {
			byte[] json = ApiServer.readData("finance.json");
			if (json == null) {
				throw new IllegalStateException("stubserver/finance.json not found");
			}
			JSONObject finance = new JSONObject(new String(json, StandardCharsets.UTF_8));
			for (Iterator<String> keys = finance.keys(); keys.hasNext();) {
				String key = keys.next();
				s.data.put(key, finance.get(key));
			}
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("stubserver/finance.json: " + e.getMessage(), e);
		}
	}

	void addRoutes(Map<String, ApiServer.Handler> routes) {
		routes.put("dadabaoapp/app/product/getProductDetail", this::productDetail); // getProductDetialsUrl
		routes.put("dadabaoapp/app/product/getProductDetailMore", this::productDetail); // getProductDetailMore
		routes.put("dadabaoapp/app/product/getProductleftCreditAndUserAccount", this::investmentAmount); // getInvestmentAmountUrl
		routes.put("dadabaoapp/app/product/getProductSaleRecord", this::saleRecords); // getProductSaleRecord
		routes.put("dadabaoapp/app/order/orderBuyFinal", this::buy); // getBuyUrl
		routes.put("dadabaoapp/app/user/getUserInvestmentRecordList", this::userRecords); // getUserInvestmentRecordList
		routes.put("dadabaoapp/app/usercard/getUserCardList", this::cards); // getUserCardListUrl, getBankUrl
		routes.put("dadabaoapp/app/usercard/saveUserCard", this::addCard); // getSaveUserCardUrl
		routes.put("dadabaoapp/app/user/applyWithdrawals", this::withdraw); // getWithdrawalsUrl
		routes.put("dadabaoapp/app/user/saveUserAuth", this::realName); // getSaveUserAuthUrl
		routes.put("dadabaoapp/app/user/saveUserPayPassword", this::setPayPassword); // getSaveUserPayPasswordUrl
		routes.put("dadabaoapp/app/feedback/saveClientFeedback", this::feedback); // getLoadOpinionUrl
		routes.put("apptool/pay/mobilepay/mobile_pay", this::pay); // getRechargeUrl
		routes.put("dadabaoapp/app/user/updateUserPayPassword", this::updatePayPassword); // getUpdateUserPayPasswordUrl
	}

	// ---------------------------------------------------------------- 产品

	/** productId -> rows[0] = 产品（含剩余可投 leftCredit 和详细描述） */
	private JSONObject productDetail(ApiServer.Request r) throws JSONException {
		JSONObject product = s.find("products", "productId", r.get("productId"));
		if (product == null) {
			return ApiServer.fail("项目不存在");
		}
		JSONObject row = ApiServer.copy(product);
		row.put("leftCredit", money(leftCredit(product)));
		return ApiServer.ok("", new JSONArray().put(row));
	}

	/** token, productId -> rows[0] = {productId, leftCredit, accountBalance, accountBalanceF, coupon, inceptMoney, stepMoney} */
	private JSONObject investmentAmount(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		JSONObject product = s.find("products", "productId", r.get("productId"));
		if (product == null) {
			return ApiServer.fail("项目不存在");
		}
		JSONObject account = account(user);
		JSONObject row = new JSONObject();
		row.put("productId", product.getString("productId"));
		row.put("leftCredit", leftCredit(product));
		row.put("accountBalance", account.getDouble("accountBalance"));
		row.put("accountBalanceF", money(account.getDouble("accountBalance")));
		row.put("coupon", account.optDouble("coupon", 0));
		row.put("inceptMoney", product.getDouble("inceptMoney"));
		row.put("stepMoney", product.getDouble("stepMoney"));
		return ApiServer.ok("", new JSONArray().put(row));
	}

	/** [productId], page.pn, page.size -> 购买记录 {mobile（中间隐去）, orderMoney, createTime}，新的在前 */
	private JSONObject saleRecords(ApiServer.Request r) throws JSONException {
		String productId = r.get("productId");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject order : s.list("orders")) {
			if (productId == null || productId.equals(order.optString("productId"))) {
				JSONObject row = new JSONObject();
				String mobile = order.getString("mobile");
				row.put("mobile", mobile.substring(0, 3) + "****" + mobile.substring(7));
				row.put("orderMoney", money(order.getDouble("orderMoney")));
				row.put("createTime", order.getString("createTime"));
				rows.add(0, row);
			}
		}
		return ApiServer.page(r, rows);
	}

	/**
	 * token, productId, money, payPassword (明文) -> 认购：检查项目在售、支付密码、起投金额、剩余可投、
	 * 递增金额和余额，成功后扣余额、增加项目进度和投资人数并记下订单
	 */
	private JSONObject buy(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		JSONObject product = s.find("products", "productId", r.get("productId"));
		if (product == null) {
			return ApiServer.fail("项目不存在");
		}
		if ("0".equals(product.optString("dueStatus")) || "2".equals(product.optString("saleStatus"))) {
			return ApiServer.fail("该项目已停止销售");
		}
		JSONObject account = account(user);
		String payPassword = account.optString("payPassword");
		if (payPassword.isEmpty()) {
			return ApiServer.fail("请先设置支付密码");
		}
		String sent = r.get("payPassword");
		if (sent == null || !payPassword.equalsIgnoreCase(ApiServer.md5(sent))) {
			return ApiServer.fail("支付密码错误");
		}
		double amount = r.getDouble(Double.NaN, "money");
		if (Double.isNaN(amount)) {
			return ApiServer.fail("投资金额不正确");
		}
		double incept = product.getDouble("inceptMoney");
		double step = product.getDouble("stepMoney");
		if (amount < incept) {
			return ApiServer.fail("该项目起投金额为" + money(incept) + "元");
		}
		if (amount > leftCredit(product)) {
			return ApiServer.fail("超过项目可投金额");
		}
		if (step > 0 && (amount - incept) % step != 0) {
			return ApiServer.fail("投资金额必须是" + money(step) + "的倍数");
		}
		if (amount > account.getDouble("accountBalance")) {
			return ApiServer.fail("余额不足");
		}
		account.put("accountBalance", account.getDouble("accountBalance") - amount);
		product.put("progress", product.getDouble("progress") + amount);
		product.put("investNumber", product.getInt("investNumber") + 1);
		JSONObject order = new JSONObject();
		order.put("mobile", user.getString("mobile"));
		order.put("productId", product.getString("productId"));
		order.put("orderMoney", amount);
		order.put("createTime", ApiServer.now());
		s.add("orders", order);
		return ApiServer.ok("购买成功");
	}

	/** token, page.pn, page.size -> 我的投资记录 {productName, money, status}，新的在前 */
	private JSONObject userRecords(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject order : s.own("orders", user)) {
			JSONObject product = s.find("products", "productId", order.optString("productId"));
			JSONObject row = new JSONObject();
			row.put("productName", product == null ? "" : product.getString("productName"));
			row.put("money", money(order.getDouble("orderMoney")));
			row.put("status", product != null && "0".equals(product.optString("dueStatus")) ? "已结束" : "持有中");
			rows.add(row);
		}
		return ApiServer.page(r, rows);
	}

	// ---------------------------------------------------------------- 银行卡

	/**
	 * token -> 我的银行卡 {userCardId, userId, bankName, accountName, accountNo（只露后四位）, accountType,
	 * accountStatus}。WithdrawalsActivity 读 rows，BankCardManageActivity 读 rows[0].classScheduleList，
	 * 所以第一行另带整张列表。
	 */
	private JSONObject cards(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		JSONArray rows = new JSONArray();
		for (JSONObject card : s.own("userCards", user)) {
			JSONObject row = new JSONObject();
			row.put("userCardId", card.getString("userCardId"));
			row.put("userId", user.optString("userId"));
			row.put("bankName", card.getString("bankName"));
			row.put("accountName", card.getString("accountName"));
			String no = card.getString("accountNo");
			row.put("accountNo", no.substring(0, 4) + " **** **** " + no.substring(no.length() - 4));
			row.put("accountType", card.optInt("accountType", 1));
			row.put("accountStatus", card.optInt("accountStatus", 1));
			rows.put(row);
		}
		if (rows.length() > 0) {
			rows.getJSONObject(0).put("classScheduleList", new JSONArray(rows.toString()));
		}
		return ApiServer.ok("", rows);
	}

	/** token, accountNo, accountName, accountType, accountMobile -> rows[0] = {userCardId, bankName}（按卡号前六位认出银行） */
	private JSONObject addCard(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		String no = r.get("accountNo");
		if (no == null || !no.matches("\\d{16,19}")) {
			return ApiServer.fail("银行卡号不正确");
		}
		if (r.get("accountName") == null || r.get("accountMobile") == null) {
			return ApiServer.fail("持卡人和手机号不能为空");
		}
		if (s.findOwn("userCards", user, "accountNo", no) != null) {
			return ApiServer.fail("该银行卡已绑定");
		}
		String bankName = s.data.getJSONObject("bankBins").optString(no.substring(0, 6), "银行卡");
		JSONObject card = new JSONObject();
		card.put("userCardId", String.valueOf(s.list("userCards").size() + 1));
		card.put("mobile", user.getString("mobile"));
		card.put("bankName", bankName);
		card.put("accountName", r.get("accountName"));
		card.put("accountNo", no);
		card.put("accountType", r.getInt(1, "accountType"));
		card.put("accountStatus", 1);
		card.put("accountMobile", r.get("accountMobile"));
		s.add("userCards", card);
		JSONObject row = new JSONObject();
		row.put("userCardId", card.getString("userCardId"));
		row.put("bankName", bankName);
		return ApiServer.ok("绑定成功", new JSONArray().put(row));
	}

	/** token, money, userCardId, checkCode -> 提现到用户自己的卡：验证码、卡和余额都对时扣余额 */
	private JSONObject withdraw(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		String mobile = user.getString("mobile");
		if (!s.smsCodeMatches(mobile, r.get("checkCode"))) {
			return ApiServer.fail("验证码错误");
		}
		String cardId = r.get("userCardId");
		if (cardId == null || s.findOwn("userCards", user, "userCardId", cardId) == null) {
			return ApiServer.fail("银行卡不存在");
		}
		double amount = r.getDouble(Double.NaN, "money");
		if (!(amount > 0)) {
			return ApiServer.fail("提现金额不正确");
		}
		JSONObject account = account(user);
		if (amount > account.getDouble("accountBalance")) {
			return ApiServer.fail("余额不足");
		}
		account.put("accountBalance", account.getDouble("accountBalance") - amount);
		s.dropSmsCode(mobile);
		return ApiServer.ok("提现申请已提交");
	}

	// ---------------------------------------------------------------- 账户与安全

	/** token, gender, realName, idCard -> 记下实名信息 */
	private JSONObject realName(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		String name = r.get("realName");
		String idCard = r.get("idCard");
		if (name == null || idCard == null) {
			return ApiServer.fail("姓名和身份证号码不能为空");
		}
		if (!idCard.matches("\\d{17}[\\dXx]")) {
			return ApiServer.fail("身份证号码格式不正确");
		}
		JSONObject account = account(user);
		if (!account.optString("realName").isEmpty()) {
			return ApiServer.fail("您已实名认证");
		}
		account.put("realName", name);
		account.put("idCard", idCard.toUpperCase(Locale.US));
		account.put("gender", r.get("gender"));
		return ApiServer.ok("认证成功");
	}

	/** token, mobile, checkCode, payPassword (md5) -> 用短信验证码设置支付密码 */
	private JSONObject setPayPassword(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		String mobile = user.getString("mobile");
		if (!mobile.equals(r.get("mobile")) || !s.smsCodeMatches(mobile, r.get("checkCode"))) {
			return ApiServer.fail("验证码错误");
		}
		String password = r.get("payPassword");
		if (password == null) {
			return ApiServer.fail("支付密码不能为空");
		}
		account(user).put("payPassword", password);
		s.dropSmsCode(mobile);
		return ApiServer.ok("设置成功");
	}

	/** token, oldPayPassword, payPassword (都是 md5) -> 原支付密码对时改支付密码 */
	private JSONObject updatePayPassword(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		String password = r.get("payPassword");
		if (password == null) {
			return ApiServer.fail("新支付密码不能为空");
		}
		String old = r.get("oldPayPassword");
		JSONObject account = account(user);
		if (old == null || !old.equalsIgnoreCase(account.optString("payPassword"))) {
			return ApiServer.fail("原支付密码错误");
		}
		account.put("payPassword", password);
		return ApiServer.ok("修改成功");
	}

	/** name, mobile, content -> 记下意见反馈 */
	private JSONObject feedback(ApiServer.Request r) throws JSONException {
		if (r.get("content") == null || r.get("name") == null || r.get("mobile") == null) {
			return ApiServer.fail("反馈内容、姓名和联系方式不能为空");
		}
		JSONObject item = new JSONObject();
		item.put("name", r.get("name"));
		item.put("mobile", r.get("mobile"));
		item.put("content", r.get("content"));
		item.put("createTime", ApiServer.now());
		s.add("feedbacks", item);
		return ApiServer.ok("提交成功");
	}

	/** token, amount (分), ... -> 计费替身：总是未支付，余额不变 */
	private JSONObject pay(ApiServer.Request r) throws JSONException {
		if (s.currentUser(r) == null) {
			return s.needLogin(r);
		}
		return ApiServer.fail("未支付：充值为计费替身，余额未变动");
	}

	// ---------------------------------------------------------------- 数据

	/** 该用户的理财账户；没有时建一个余额为 0 的 */
	private JSONObject account(JSONObject user) throws JSONException {
		JSONObject account = s.find("accounts", "mobile", user.getString("mobile"));
		if (account == null) {
			account = new JSONObject();
			account.put("mobile", user.getString("mobile"));
			account.put("accountBalance", 0);
			account.put("coupon", 0);
			account.put("payPassword", "");
			s.add("accounts", account);
		}
		return account;
	}

	private static double leftCredit(JSONObject product) throws JSONException {
		return product.getDouble("totalCredit") - product.getDouble("progress");
	}

	private static String money(double value) {
		return String.format(Locale.US, "%.2f", value);
	}
}
