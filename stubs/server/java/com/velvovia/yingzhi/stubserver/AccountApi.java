package com.velvovia.yingzhi.stubserver;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the API server stand-in: login, logout, register, SMS codes, password reset and
 * change, user detail and its update.
 *
 * Passwords: a user keeps "password", the form uiyz/login/LoginActivity sends
 * (md5(md5(md5(phone + password)))), and "passwordMd5", the form the earlier screens send
 * (md5(password)). Login accepts either. Where the app sends the plain password (register, the
 * reset with userCd, the change with oldPassword/newPassword) both forms are computed from it;
 * where it sends a hash (the reset with mobile, the dadabaoapp password change) that hash is kept as
 * it is sent, in both fields.
 */
class AccountApi {

	private static final String[] DETAIL_FIELDS = {"name", "schoolName", "studentCode", "entryYear",
			"profession", "idNumber", "email"};

	private final ApiServer s;

	/** 已通过 validateCheckCode 验证、还没用来重置密码的手机号 */
	private final Set<String> validated = new HashSet<String>();

	AccountApi(ApiServer s) {
		this.s = s;
	}

	void addRoutes(Map<String, ApiServer.Handler> routes) {
		routes.put("appLogin", this::login); // getLoginUrl
		routes.put("appLoginOut", this::logout); // getLoginOutUrl
		routes.put("ctcapp/app/user/appUserRegister", this::register); // getUserRegisterUrl
		routes.put("apptool/app/smsClient/getCheckCode", this::sendCode); // getCheckCode
		routes.put("apptool/app/smsClient/validateCheckCode", this::validateCode); // getValidateCheckCode
		routes.put("ctcapp/app/user/checkUserCd", this::checkPhone); // getCheckPhoneNum
		routes.put("ctcapp/app/user/resettingUserPassword", this::resetPassword); // getResetUserPasswordUrl
		routes.put("dadabaoapp/app/user/updateUserPassword", this::updateHashedPassword); // getUpdateUserPasswordUrl
		routes.put("ctcapp/app/user/updateUserPassword", this::changePassword); // getChangeUserPasswordUrl
		routes.put("ctcapp/app/user/getUserDetail", this::userDetail); // getUserInfoUrl
		routes.put("ctcapp/app/user/updateUserDetail", this::updateUserDetail); // getUpdateUserInfo
	}

	static boolean matches(JSONObject user, String sent) {
		return sent != null && (sent.equalsIgnoreCase(user.optString("password"))
				|| sent.equalsIgnoreCase(user.optString("passwordMd5")));
	}

	static boolean matchesPlain(JSONObject user, String plain) {
		return plain != null && (matches(user, loginForm(user.optString("mobile"), plain))
				|| matches(user, ApiServer.md5(plain)));
	}

	static String loginForm(String phone, String plain) {
		return ApiServer.md5(ApiServer.md5(ApiServer.md5(phone + plain)));
	}

	private static void setPlain(JSONObject user, String plain) throws JSONException {
		user.put("password", loginForm(user.optString("mobile"), plain));
		user.put("passwordMd5", ApiServer.md5(plain));
	}

	private static void setSent(JSONObject user, String sent) throws JSONException {
		user.put("password", sent);
		user.put("passwordMd5", sent);
	}

	/** 用户详情（不含密码） */
	static JSONObject detail(JSONObject user) {
		JSONObject detail = ApiServer.copy(user);
		detail.remove("password");
		detail.remove("passwordMd5");
		return detail;
	}

	/** userCd, password -> rows[0] = {token, userType, userId, name} */
	private JSONObject login(ApiServer.Request r) throws JSONException {
		String phone = r.get("userCd");
		JSONObject user = s.userByMobile(phone);
		if (user == null) {
			return ApiServer.fail("该手机号未注册");
		}
		if (!matches(user, r.get("password"))) {
			return ApiServer.fail("密码错误");
		}
		JSONObject row = new JSONObject();
		row.put("token", s.newToken(user));
		row.put("userType", String.valueOf(user.optInt("userType")));
		row.put("userId", user.optString("userId"));
		row.put("name", user.optString("name"));
		return ApiServer.ok("登录成功", new JSONArray().put(row));
	}

	/** token -> 作废 */
	private JSONObject logout(ApiServer.Request r) throws JSONException {
		String token = r.get("token");
		if (token != null) {
			s.dropToken(token);
		}
		return ApiServer.ok("退出成功");
	}

	/** mobile, password (明文), checkCode -> 新的学生用户 */
	private JSONObject register(ApiServer.Request r) throws JSONException {
		String phone = r.get("mobile");
		String password = r.get("password");
		if (phone == null || password == null) {
			return ApiServer.fail("手机号和密码不能为空");
		}
		if (s.userByMobile(phone) != null) {
			return ApiServer.fail("该手机号已注册");
		}
		if (!s.smsCodeMatches(phone, r.get("checkCode"))) {
			return ApiServer.fail("验证码错误");
		}
		JSONObject user = new JSONObject();
		user.put("userId", String.valueOf(s.list("users").size() + 1));
		user.put("mobile", phone);
		setPlain(user, password);
		user.put("userType", 0);
		for (String field : DETAIL_FIELDS) {
			user.put(field, "");
		}
		user.put("userHeadPhoto", "");
		s.add("users", user);
		s.dropSmsCode(phone);
		return ApiServer.ok("注册成功");
	}

	/** mobileNumber -> 新的 6 位验证码（写到服务器日志） */
	private JSONObject sendCode(ApiServer.Request r) throws JSONException {
		String phone = r.get("mobileNumber");
		if (phone == null) {
			return ApiServer.fail("手机号不能为空");
		}
		s.newSmsCode(phone);
		return ApiServer.ok("验证码已发送");
	}

	/** mobileNumber, checkCode */
	private JSONObject validateCode(ApiServer.Request r) throws JSONException {
		String phone = r.get("mobileNumber");
		if (!s.smsCodeMatches(phone, r.get("checkCode"))) {
			return ApiServer.fail("验证码错误");
		}
		validated.add(phone);
		return ApiServer.ok("验证成功");
	}

	/** userCd -> success 为已注册 */
	private JSONObject checkPhone(ApiServer.Request r) throws JSONException {
		if (s.userByMobile(r.get("userCd")) == null) {
			return ApiServer.fail("该手机号未注册");
		}
		return ApiServer.ok("该手机号已注册");
	}

	/**
	 * uiyz/login/ResetActivity: userCd, password (明文), checkCode;
	 * ui/login/ResetActivity: mobile, password (md5，验证码已在上一步验证)。
	 */
	private JSONObject resetPassword(ApiServer.Request r) throws JSONException {
		boolean plain = r.get("userCd") != null;
		String phone = r.get("userCd", "mobile");
		String password = r.get("password");
		JSONObject user = s.userByMobile(phone);
		if (user == null) {
			return ApiServer.fail("该手机号未注册");
		}
		if (password == null) {
			return ApiServer.fail("密码不能为空");
		}
		// 没带验证码时，该号码须已在上一步验证过
		String code = r.get("checkCode");
		if (code != null ? !s.smsCodeMatches(phone, code) : !validated.contains(phone)) {
			return ApiServer.fail("验证码错误");
		}
		validated.remove(phone);
		if (plain) {
			setPlain(user, password);
		} else {
			setSent(user, password);
		}
		s.dropSmsCode(phone);
		return ApiServer.ok("重置成功");
	}

	/** token, oldPayPassword, payPassword (都是 md5)：两个 UpdateLoginPasswordActivity 用它改登录密码 */
	private JSONObject updateHashedPassword(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		String password = r.get("payPassword");
		if (password == null) {
			return ApiServer.fail("新密码不能为空");
		}
		if (!matches(user, r.get("oldPayPassword"))) {
			return ApiServer.fail("原密码错误");
		}
		setSent(user, password);
		return ApiServer.ok("修改成功");
	}

	/** token, oldPassword, newPassword (明文) */
	private JSONObject changePassword(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		String password = r.get("newPassword");
		if (password == null) {
			return ApiServer.fail("新密码不能为空");
		}
		if (!matchesPlain(user, r.get("oldPassword"))) {
			return ApiServer.fail("原密码错误");
		}
		setPlain(user, password);
		return ApiServer.ok("修改密码成功");
	}

	/** token -> rows[0] = 用户详情 */
	private JSONObject userDetail(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		return ApiServer.ok("", new JSONArray().put(detail(user)));
	}

	/** token, name, schoolName, studentCode, entryYear, profession, idNumber, email -> 保存发来的字段 */
	private JSONObject updateUserDetail(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		for (String field : DETAIL_FIELDS) {
			String value = r.params.get(field);
			if (value != null) {
				user.put(field, value);
			}
		}
		return ApiServer.ok("保存成功", new JSONArray().put(detail(user)));
	}
}
