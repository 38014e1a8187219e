/*
 * Holds the server base address in a mutable static field and a set of static getters, each
 * returning a fixed relative endpoint path with no host part. The getters take no arguments, read
 * no state and return a literal. None of them prepends server, so the full address has to be
 * formed outside this class. The paths fall under a few leading segments, and some operations
 * share or nearly share a path, as noted at those getters.
 */
package com.velvovia.yingzhi.constant;

/**
 * The server field is public, static and not final, so any code can change the base address at
 * runtime; no getter here reads it.
 */
public class ConstantsServerUrl {

	/**
	 * 服务器地址
	 */
	public static String server = "https://server.example/ctcApp";

	/**
	 * 登录
	 */
	public static String getLoginUrl() {
		// Login and logout (getLoginOutUrl) return a single bare segment, while the other getters
		// return multi-segment paths.
		return "appLogin";
	}

	/**
	 * 用户注册
	 */
	public static String getUserRegisterUrl() {
		return  "ctcapp/app/user/appUserRegister";
	}

	/**
	 * 修改用户登录密码
	 */
	public static String getUpdateUserPasswordUrl() {
		// Ends in the same operation name as getChangeUserPasswordUrl but under a different
		// leading segment, so the two reach different paths.
		return "dadabaoapp/app/user/updateUserPassword";
	}

	/**
	 * 校验手机号
	 */
	public static String getCheckPhoneNum() {
		return "ctcapp/app/user/checkUserCd";
	}

	/**
	 * 重置用户登录密码
	 */
	public static String getResetUserPasswordUrl() {
		return "ctcapp/app/user/resettingUserPassword";
	}

	/**
	 * 获取短信验证码
	 */
	public static String getCheckCode() {
		// Requesting an SMS code and validating it (next getter) share one leading segment and one
		// service folder, differing only in the last name.
		return "apptool/app/smsClient/getCheckCode";
	}

	/**
	 * 验证短信验证码
	 */
	public static String getValidateCheckCode() {
		return "apptool/app/smsClient/validateCheckCode";
	}

	/**
	 * 保存用户手机号
	 */
	public static String getSaveUserMobileUrl() {
		return "dadabaoapp/app/user/saveUserMobile";
	}

	/**
	 * 用户实名认证
	 */
	public static String getSaveUserAuthUrl() {
		return "dadabaoapp/app/user/saveUserAuth";
	}

	/**
	 * 设置交易密码
	 */
	public static String getSaveUserPayPasswordUrl() {
		return "dadabaoapp/app/user/saveUserPayPassword";
	}

	/**
	 * 修改交易密码
	 */
	public static String getUpdateUserPayPasswordUrl() {
		return "dadabaoapp/app/user/updateUserPayPassword";
	}

	/**
	 * 添加银行卡
	 */
	public static String getSaveUserCardUrl() {
		return "dadabaoapp/app/usercard/saveUserCard";
	}

	/**
	 * 用户银行卡列表
	 */
	public static String getUserCardListUrl() {
		return "dadabaoapp/app/usercard/getUserCardList";
	}

	/**
	 * 提现申请
	 */
	public static String getWithdrawalsUrl() {
		return "dadabaoapp/app/user/applyWithdrawals";
	}

	/**
	 * 用户账户信息
	 */
	public static String getUserAccountUrl() {
		return "dadabaoapp/app/user/getUserAccount";
	}

	/**
	 * 通知通告 列表
	 */
	public static String getNoticeListUrl() {
		return "dadabaoapp/app/notice/getNoticeList";
	}

	/**
	 * 新闻列表
	 */
	public static String getNewsUrl() {
		return "bigapp/app/chosen/chosenStoryList";
	}

	/**
	 * 检查更新
	 */
	public static String getCheckVersionUrl() {
		return "apptool/app/appversion/getAppVersionUrl";
	}

	/**
	 * 推荐产品
	 */
	public static String getRecommendProductUrl() {
		return "dadabaoapp/app/product/getRecommendProduct";
	}

	/**
	 * 项目列表
	 */
	public static String getProductListUrl() {
		return "dadabaoapp/app/product/getProductList";
	}

	/**
	 * 项目详情
	 */
	public static String getProductDetialsUrl() {
		return "dadabaoapp/app/product/getProductDetail";
	}

	/**
	 * 剩余可投金额和可用余额
	 */
	public static String getInvestmentAmountUrl() {
		// One path returns the remaining investable amount together with the available balance.
		return "dadabaoapp/app/product/getProductleftCreditAndUserAccount";
	}

	/**
	 * 项目更多详情
	 */
	public static String getProductDetailMore() {
		return "dadabaoapp/app/product/getProductDetailMore";
	}

	/**
	 * 抢购榜
	 */
	public static String getProductSaleRecord() {
		return "dadabaoapp/app/product/getProductSaleRecord";
	}

	/**
	 * 意见反馈
	 */
	public static String getLoadOpinionUrl() {
		return "dadabaoapp/app/feedback/saveClientFeedback";
	}

	/**
	 * 登出
	 */
	public static String getLoginOutUrl() {
		return "appLoginOut";
	}

	/**
	 * 充值
	 */
	public static String getRechargeUrl(){
		return "/apptool/pay/mobilepay/mobile_pay";
	}

	/**
	 * 认购
	 */
	public static String getBuyUrl() {
		return "dadabaoapp/app/order/orderBuyFinal";
	}

	/**
	 * 银行卡列表
	 */
	public static String getBankUrl() {
		// Returns exactly the same path as getUserCardListUrl, so both getters reach one endpoint.
		return "dadabaoapp/app/usercard/getUserCardList";
	}

	/**
	 * 我的出借记录
	 */
	public static String getUserInvestmentRecordList() {
		return "dadabaoapp/app/user/getUserInvestmentRecordList";
	}

	/**
	 * 我的出勤信息
	 */
	public static String getMyAttendanceListUrl() {
		return "ctcapp/app/user/getUserClassSignInList";
	}

	/**
	 * 成绩列表
	 */
	public static String getMarkList() {
		// Both mark getters here return paths under the classsignin folder rather than a separate
		// marks folder.
		return "ctcapp/app/classsignin/getClassSignInList";
	}

	/**
	 * 成绩对话框
	 */
	public static String getMarkDetials() {
		return "ctcapp/app/classsignin/getClassSignInNumber";
	}

	/**
	 * 评分
	 * @return
     */
	public static String getloadMarkUrl() {return "ctcapp/app/classsignin/updateClassSignInType";}

	/**
	 * 测试列表
	 */
	public static String getTestListUrl() {

		return "ctcapp/app/testpaper/getTestPaperList";
	}

	/**
	 * 试卷详情
	 */
	public static String getQuestionDetialsUrl() {
		return "ctcapp/app/testpaper/getTestPaperDetail";
	}

	/**
	 * 获取考试详情
	 */
	public static String getExamDetialUrl() {return "ctcapp/app/exam/getExamDetail";}

	/**
	 * 判断是否重复报名
	 */
	public static String getCheckUserExamSignUpUrl() {
		// The exam and course repeat sign-up checks use parallel operation names under separate
		// exam and course folders.
		return "ctcapp/app/exam/checkUserExamSignUp";
	}

	/**
	 * 考试列表
	 */
	public static String getExamListUrl() {
		return "ctcapp/app/exam/getExamList";
	}

	/**
	 * 课程报名
	 */
	public static String getInsertclassSignUpUrl() {
		return "ctcapp/app/course/insertclassSignUp";
	}

	/**
	 * 判断重复报名
	 */
	public static String getCheckUserclassSignUpUrl() {
		return "ctcapp/app/course/checkUserclassSignUp";
	}

	/**
	 * 课程详情
	 */
	public static String getCourseDetailUrl() {
		return "ctcapp/app/course/getCourseDetail";
	}

	/**
	 * 学校列表
	 */
	public static String getSchoolUrl() {
		return "ctcapp/app/school/getSchoolList";
	}

	/**
	 * 获取个人信息
	 */
	public static String getUserInfoUrl() {
		return "ctcapp/app/user/getUserDetail";
	}

	/**
	 * 更新用户信息
	 */
	public static String getUpdateUserInfo() {
		return "ctcapp/app/user/updateUserDetail";
	}

	/**
	 * 上传头像
	 */
	public static String getLoadPhoto() {
		return "ctcapp/app/user/uploadUserHeadPhoto";
	}

	/**
	 * 考试报名
	 */
	public static String getExamSignUpUrl() {
		// Exam sign-up sits under the exam folder, while the user-scoped exam and course lists
		// below sit under the user folder.
		return "ctcapp/app/exam/insertExamSignUp";
	}

	/**
	 * 获取我的考试信息
	 * @return
     */
	public static String getMyExamList() {
		return "ctcapp/app/user/getUserExamList";
	}

	/**
	 * 获取我的课程信息
	 */
	public static String getMyCourseList() {
		return "ctcapp/app/user/getUserCourseList";
	}

	/**
	 * 根据旧密码更新新密码
	 */
	public static String getChangeUserPasswordUrl() {
		return "ctcapp/app/user/updateUserPassword";
	}

	/**
	 * 课程列表
	 */
	public static String getCourseListUrl() {
		// Course list, detail, sign-up and sign-up check all share the course folder.
		return "ctcapp/app/course/getCourseList";
	}
}
