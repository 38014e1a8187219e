/*
 * Turns server JSON into the app's bean objects, with one static parser for each kind of record.
 * ParseListData is the entry point for lists: it hands a JSONArray to getDataList, which uses the
 * data-source constant to pick a parser for each item and collects the non-null results. The other
 * public parsers are called directly for single objects. The object parsers read a key only after
 * has() confirms it is there, and otherwise fall back to an empty string, null, zero or another
 * default. They catch JSONException by printing the trace and return what was filled so far; no
 * state is kept between calls.
 */
package com.velvovia.yingzhi.utils;

import com.velvovia.yingzhi.bean.BankCard;
import com.velvovia.yingzhi.bean.BankItem;
import com.velvovia.yingzhi.bean.ClassCourse;
import com.velvovia.yingzhi.bean.Course;
import com.velvovia.yingzhi.bean.CourseSchedule;
import com.velvovia.yingzhi.bean.ExamDetail;
import com.velvovia.yingzhi.bean.ExamListItem;
import com.velvovia.yingzhi.bean.InvestmentAmount;
import com.velvovia.yingzhi.bean.ListData;
import com.velvovia.yingzhi.bean.MarkDetials;
import com.velvovia.yingzhi.bean.MarkItem;
import com.velvovia.yingzhi.bean.Myattendance;
import com.velvovia.yingzhi.bean.Mycourse;
import com.velvovia.yingzhi.bean.Myexam;
import com.velvovia.yingzhi.bean.Mysign;
import com.velvovia.yingzhi.bean.News;
import com.velvovia.yingzhi.bean.RecommendProduct;
import com.velvovia.yingzhi.bean.SaleRecord;
import com.velvovia.yingzhi.bean.TestName;
import com.velvovia.yingzhi.bean.UserAccount;
import com.velvovia.yingzhi.bean.UserEdit;
import com.velvovia.yingzhi.bean.UserRecord;
import com.velvovia.yingzhi.bean.question.Answer;
import com.velvovia.yingzhi.bean.question.Quesition;
import com.velvovia.yingzhi.constant.ConstantsCommon;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 解析JSON类型
 */
public class ParseJsonUtils {

	/**
	 * Always returns a ListData whose list is non-null. A null or empty array gives an empty
	 * LinkedList, so callers can iterate without a null check. httpType must be one of the
	 * ConstantsCommon data-source values handled in getDataList; any other value also gives an
	 * empty list.
	 */
	public static ListData ParseListData(JSONArray jsonArray, int httpType) {
		LinkedList<Object> dataList = new LinkedList<Object>();
		ListData listData = new ListData();
		if (jsonArray != null && jsonArray.length() > 0) {
			dataList = getDataList(jsonArray, httpType);
			listData.setDataList(dataList);
		} else {
			listData.setDataList(dataList);
		}
		return listData;
	}

	/**
	 * 根据数据类型解析列表中的每一项
	 */
	private static LinkedList<Object> getDataList(JSONArray jsonArray,
			int dataType) {
		// A new list is made on each call. The early return gives the same empty result that
		// ParseListData produces for a null or empty array.
		LinkedList<Object> dataList = new LinkedList<Object>();
		if (jsonArray == null || jsonArray.length() == 0) {
			return dataList;
		}

		// Each item is parsed inside its own try. A JSONException on item i, such as an element
		// that is not an object, is printed and that item is skipped, while the remaining items
		// still parse.
		for (int i = 0; i < jsonArray.length(); i++) {

			try {
				Object obj = null;
				// The data-source constant selects the parser. An unmatched type falls to default
				// and leaves obj null, so nothing is added and every item is dropped.
				switch (dataType) {

				case ConstantsCommon.DATA_SRC_NEWS:
					obj = parseJsonNewInfo(jsonArray.getJSONObject(i));
					break;
				case ConstantsCommon.DATA_SRC_PROJECT:
					obj = dataParseProduct(jsonArray.getJSONObject(i));
					break;
				case ConstantsCommon.DATA_SRC_RECORD:
					obj = parseSaleRecord(jsonArray.getJSONObject(i));
					break;
				case ConstantsCommon.DATA_SRC_BANK:
					obj = parseBank(jsonArray.getJSONObject(i));
					break;
				case ConstantsCommon.DATA_SRC_USER_RECORD:
					obj = parseUserRecord(jsonArray.getJSONObject(i));
					break;
				case ConstantsCommon.DATA_SRC_BANKCARD:
					obj = parseBankCardList(jsonArray.getJSONObject(i));
					break;

				case ConstantsCommon.DATA_SRC_COURSE:
					obj = parseCourseRecord(jsonArray.getJSONObject(i));
					break;

				// parseAttendance returns null for records without a usable sign-in location, and
				// the null check below keeps those out of the list.
				case ConstantsCommon.DATA_SRC_MYATTENDANCE_List:
					obj = parseAttendance(jsonArray.getJSONObject(i));
					break;
				case ConstantsCommon.DATA_SRC_MYSIGN:
					obj = parseMysignRecord(jsonArray.getJSONObject(i));
					break;
				case ConstantsCommon.DATA_SRC_MYEXAM:
					obj = parseMyexamRecord(jsonArray.getJSONObject(i));
					break;
				case ConstantsCommon.DATA_SRC_MYCOURSE:
					obj = parseMycourseRecord(jsonArray.getJSONObject(i));
					break;
				case ConstantsCommon.DATA_SRC_COURSE_SCHEDULE:
					obj = parseCourseScheduleRecord(jsonArray.getJSONObject(i));
					break;
				case ConstantsCommon.DATA_SRC_MARK_LIST:
					obj = parseMarkList(jsonArray.getJSONObject(i));
					break;
				case ConstantsCommon.DATA_SRC_TEST_LIST:
					obj = parseTestList(jsonArray.getJSONObject(i));
					break;
				case ConstantsCommon.DATA_SRC_TEST_DETIALS:
					// Test details go through parseQuestions, which also parses each question's
					// options and builds its answer key.
					obj = parseQuestions(jsonArray.getJSONObject(i));
					break;
				case ConstantsCommon.DATA_SRC_EXAM_LIST:
					obj = parseExamRecord(jsonArray.getJSONObject(i));

					break;
				case ConstantsCommon.DATA_SRC_SCHOOL_LIST:
					obj = parseSchoolList(jsonArray.getJSONObject(i));
					break;
				default:
					break;
				}
				// Null results are skipped, so the list can be shorter than the input array. Of
				// the parsers called here, only parseAttendance can return null.
				if (obj != null) {
					dataList.add(obj);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return dataList;
	}

	/**
	 * A null argument gives an empty News instead of throwing. parseJsonUserAccount is the only
	 * other parser here that checks for null first.
	 */
	public static News parseJsonNewInfo(JSONObject newJSONObject) {
		News newInfo = new News();
		if (newJSONObject != null) {
			// Reading stops at the first value of the wrong type. Fields set before it keep their
			// values, and the partly filled News is still returned.
			try {
				// A missing NEWS_ID becomes -1 rather than 0.
				newInfo.setId(newJSONObject.has("NEWS_ID") ? newJSONObject
						.getLong("NEWS_ID") : -1);

				newInfo.setNewTitle(newJSONObject.has("TITLE") ? newJSONObject
						.getString("TITLE") : "");

				// The relative path gets the ConstantsServerUrl.server prefix only when IMAGE_URL
				// is present, so server S plus img/1.jpg gives S followed by img/1.jpg. When the
				// key is absent the URL is an empty string, not the bare prefix.
				newInfo.setNewImgUrl(newJSONObject.has("IMAGE_URL") ? ConstantsServerUrl.server
						+ newJSONObject.getString("IMAGE_URL")
						: "");

				newInfo.setNewUrl(newJSONObject.has("NEWS_URL") ? newJSONObject
						.getString("NEWS_URL") : "");

				newInfo.setReadNum(newJSONObject.has("READ_TIMES") ? newJSONObject
						.getInt("READ_TIMES") : 0);

				// A missing AUDIT_TIME becomes the string "0", not an empty string.
				newInfo.setNewdate(newJSONObject.has("AUDIT_TIME") ? newJSONObject
						.getString("AUDIT_TIME") : "0");
				// IMAGELIST is stored as the array's JSON text, which setList can turn into
				// server-prefixed URLs. getJSONArray throws if the value is not an array, and that
				// ends the parse here.
				newInfo.setImageList(newJSONObject.has("IMAGELIST") ? newJSONObject
						.getJSONArray("IMAGELIST").toString() : "");

				newInfo.setShareTimes(newJSONObject.has("SHARE_TIMES") ? newJSONObject
						.getInt("SHARE_TIMES") : 0);

				newInfo.setIsImageNews(newJSONObject.has("IS_IMAGENEWS") ? newJSONObject
						.getInt("IS_IMAGENEWS") : 0);

				newInfo.setContent(newJSONObject.has("CONTENT") ? newJSONObject
						.getString("CONTENT") : "");
				
				// Sub-content is read from the same CONTENT key as content, so both start out
				// identical.
				newInfo.setSubContent(newJSONObject.has("CONTENT") ? newJSONObject
						.getString("CONTENT") : "");
				
				newInfo.setShareNewsUrl(newJSONObject.has("NEWS_WEB_URL") ? newJSONObject
						.getString("NEWS_WEB_URL") : "");

				

			} catch (JSONException e) {

				e.printStackTrace();
			}
		}

		return newInfo;
	}

	/**
	 * 解析产品信息
	 */
	public static RecommendProduct dataParseProduct(JSONObject jsonObjectApp) {

		// There is no null check, so a null argument throws NullPointerException at the first
		// has() call. getDouble accepts numbers or numeric strings. A non-numeric value throws
		// JSONException, which leaves every later field unset.
		RecommendProduct recommendProduct = new RecommendProduct();
		try {

			// productId is read as a string, so a numeric id in the JSON is kept as text.
			recommendProduct
					.setId(jsonObjectApp.has("productId") ? jsonObjectApp
							.getString("productId") : "");
			recommendProduct
					.setProductName(jsonObjectApp.has("productName") ? jsonObjectApp
							.getString("productName") : "");
			recommendProduct
					.setExpectedReturnRatio(jsonObjectApp.has("expectedReturnRatio") ? jsonObjectApp
							.getString("expectedReturnRatio") : "");
			// timeLimit, and investNumber below, default to the string "0" rather than an empty
			// string.
			recommendProduct
					.setTimeLimit(jsonObjectApp.has("timeLimit") ? jsonObjectApp
							.getString("timeLimit") : "0");
			recommendProduct
					.setTotalCredit(jsonObjectApp.has("totalCredit") ? jsonObjectApp
							.getDouble("totalCredit") : 0);
			recommendProduct
					.setProgress(jsonObjectApp.has("progress") ? jsonObjectApp
							.getDouble("progress") : 0);
			recommendProduct
					.setPeople_num(jsonObjectApp.has("investNumber") ? jsonObjectApp
							.getString("investNumber") : "0");

			recommendProduct
					.setProduct_no(jsonObjectApp.has("productNo") ? jsonObjectApp
							.getString("productNo") : "");
			recommendProduct
					.setStart_money(jsonObjectApp.has("inceptMoney") ? jsonObjectApp
							.getDouble("inceptMoney") : 0);
			recommendProduct
					.setStepMoney(jsonObjectApp.has("stepMoney") ? jsonObjectApp
							.getDouble("stepMoney") : 0);
			recommendProduct
					.setDueStatus(jsonObjectApp.has("dueStatus") ? jsonObjectApp
							.getString("dueStatus") : "");
			
			recommendProduct
					.setLeftCredit(jsonObjectApp.has("leftCredit") ? jsonObjectApp
							.getString("leftCredit") : "");
			recommendProduct
					.setSaleStatus(jsonObjectApp.has("saleStatus") ? jsonObjectApp
							.getString("saleStatus") : "");
			recommendProduct
					.setBuyTime(jsonObjectApp.has("buyTime") ? jsonObjectApp
							.getString("buyTime") : "");	
			recommendProduct
			.setProductType(jsonObjectApp.has("productType") ? jsonObjectApp
					.getString("productType") : "");	
			
			recommendProduct
			.setRepaymentMethod(jsonObjectApp.has("repaymentMethod") ? jsonObjectApp
					.getString("repaymentMethod") : "");	
			recommendProduct
			.setBasicInformation(jsonObjectApp.has("basicInformation") ? jsonObjectApp
					.getString("basicInformation") : "");	
			recommendProduct
			.setScienceInformation(jsonObjectApp.has("scienceInformation") ? jsonObjectApp
					.getString("scienceInformation") : "");	
			recommendProduct
			.setRiskGuarantee(jsonObjectApp.has("riskGuarantee") ? jsonObjectApp
					.getString("riskGuarantee") : "");	
			recommendProduct
			.setBasicTrading(jsonObjectApp.has("basicTrading") ? jsonObjectApp
					.getString("basicTrading") : "");	
			recommendProduct
			.setFactoringBusiness(jsonObjectApp.has("factoringBusiness") ? jsonObjectApp
					.getString("factoringBusiness") : "");	

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return recommendProduct;
	}

	/**
	 * This parser is not reached through getDataList; it is called directly for one object. It
	 * reads leftCredit as a double, while dataParseProduct reads the same key as a string. All
	 * numeric fields default to 0 when absent.
	 */
	public static InvestmentAmount dataParseInvestmentAmount(
			JSONObject jsonObjectApp) {

		InvestmentAmount investmentAmount = new InvestmentAmount();
		try {

			investmentAmount
					.setProductId(jsonObjectApp.has("productId") ? jsonObjectApp
							.getString("productId") : "");
			investmentAmount
					.setLeftCredit(jsonObjectApp.has("leftCredit") ? jsonObjectApp
							.getDouble("leftCredit") : 0);
			investmentAmount
					.setAccountBalanceF(jsonObjectApp.has("accountBalanceF") ? jsonObjectApp
							.getString("accountBalanceF") : "");
			investmentAmount
					.setAccountBalance(jsonObjectApp.has("accountBalance") ? jsonObjectApp
							.getDouble("accountBalance") : 0);
			
			investmentAmount
			.setCoupon(jsonObjectApp.has("coupon") ? jsonObjectApp
					.getDouble("coupon") : 0);
			investmentAmount
					.setInceptMoney(jsonObjectApp.has("inceptMoney") ? jsonObjectApp
							.getDouble("inceptMoney") : 0);

			investmentAmount
					.setStepMoney(jsonObjectApp.has("stepMoney") ? jsonObjectApp
							.getDouble("stepMoney") : 0);

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return investmentAmount;
	}

	/**
	 * The user name comes from the mobile key, and the amount and time come from orderMoney and
	 * createTime, all kept as strings.
	 */
	public static SaleRecord parseSaleRecord(JSONObject jsonObjectApp) {

		SaleRecord saleRecord = new SaleRecord();
		try {

			saleRecord
					.setUserName(jsonObjectApp.has("mobile") ? jsonObjectApp
							.getString("mobile") : "");
			saleRecord
					.setInvestmentAmount(jsonObjectApp.has("orderMoney") ? jsonObjectApp
							.getString("orderMoney") : "");
			saleRecord
					.setInvestmentTime(jsonObjectApp.has("createTime") ? jsonObjectApp
							.getString("createTime") : "");

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return saleRecord;
	}

	public static UserRecord parseUserRecord(JSONObject jsonObjectApp) {

		UserRecord userRecord = new UserRecord();
		try {

			userRecord
					.setProductName(jsonObjectApp.has("productName") ? jsonObjectApp
							.getString("productName") : "");
			userRecord.setMoney(jsonObjectApp.has("money") ? jsonObjectApp
					.getString("money") : "");
			userRecord
					.setStatus(jsonObjectApp.has("status") ? jsonObjectApp
							.getString("status") : "");

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return userRecord;
	}

	/**
	 * accountType and accountStatus default to 1 when absent, not 0.
	 */
	public static BankItem parseBank(JSONObject jsonObjectApp) {

		BankItem bankItem = new BankItem();
		try {

			bankItem
					.setUserCardId(jsonObjectApp.has("userCardId") ? jsonObjectApp
							.getString("userCardId") : "");
			bankItem.setUserId(jsonObjectApp.has("userId") ? jsonObjectApp
					.getString("userId") : "");
			bankItem.setBankName(jsonObjectApp.has("bankName") ? jsonObjectApp
					.getString("bankName") : "");
			bankItem
					.setAccountName(jsonObjectApp.has("accountName") ? jsonObjectApp
							.getString("accountName") : "");
			bankItem.setAccountNo(jsonObjectApp.has("accountNo") ? jsonObjectApp
					.getString("accountNo") : "");
			bankItem
					.setAccountType(jsonObjectApp.has("accountType") ? jsonObjectApp
							.getInt("accountType") : 1);
			bankItem
					.setAccountStatus(jsonObjectApp.has("accountStatus") ? jsonObjectApp
							.getInt("accountStatus") : 1);

			// Every parsed card starts unselected, so any selection flag sent by the server is
			// ignored.
			bankItem.setIsSelect(false);

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bankItem;
	}

	/**
	 * All three values are read first and set only afterwards, so a JSONException on any read
	 * means none of the setters run. Absent keys give null rather than empty strings.
	 */
	public static BankCard parseBankCardList(JSONObject jsonObjectApp) {

		BankCard bankCard = new BankCard();
		try {

			String accountName = jsonObjectApp.has("accountName") ? jsonObjectApp
					.getString("accountName") : null;

			String accountNo = jsonObjectApp.has("accountNo") ? jsonObjectApp
					.getString("accountNo") : null;
			String bankName = jsonObjectApp.has("bankName") ? jsonObjectApp
					.getString("bankName") : null;

			bankCard.setAccountName(accountName);
			bankCard.setBankName(bankName);
			bankCard.setAccountNo(accountNo);

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return bankCard;
	}

	public static Course parseCourseRecord(JSONObject jsonObjectApp) {

		Course obj = new Course();
		try {

			// The same read-then-set order applies here: a failed read skips every setter, and
			// absent keys give null.
			String courseId = jsonObjectApp.has("courseId") ? jsonObjectApp
					.getString("courseId") : null;

			String schoolName = jsonObjectApp.has("schoolName") ? jsonObjectApp
					.getString("schoolName") : null;
			String contact = jsonObjectApp.has("contact") ? jsonObjectApp
					.getString("contact") : null;

			String signUpStatus = jsonObjectApp.has("signUpStatus") ? jsonObjectApp
					.getString("signUpStatus") : null;
			String courseTitle = jsonObjectApp.has("courseTitle") ? jsonObjectApp
					.getString("courseTitle") : null;

			String courseLocation = jsonObjectApp.has("courseLocation") ? jsonObjectApp
					.getString("courseLocation") : null;
			String dockAfterClass = jsonObjectApp.has("dockAfterClass") ? jsonObjectApp
					.getString("dockAfterClass") : null;
			String courseFees = jsonObjectApp.has("courseFees") ? jsonObjectApp
					.getString("courseFees") : null;
			String signUpObject = jsonObjectApp.has("signUpObject") ? jsonObjectApp
					.getString("signUpObject") : null;
			String organizationUnit = jsonObjectApp
					.has("organizationUnit") ? jsonObjectApp
					.getString("organizationUnit") : null;
			String classSignUpStatus = jsonObjectApp
					.has("classSignUpStatus") ? jsonObjectApp
					.getString("classSignUpStatus") : null;
			String supportUnit = jsonObjectApp.has("supportUnit") ? jsonObjectApp
					.getString("supportUnit") : null;
			String classScheduleList = jsonObjectApp.has("classScheduleList") ? jsonObjectApp
					.getString("classScheduleList") : null;
			String scheduleTimeFrom = jsonObjectApp.has("scheduleTimeFrom") ? jsonObjectApp
					.getString("scheduleTimeFrom") : null;
			String scheduleTimeTo = jsonObjectApp.has("scheduleTimeTo") ? jsonObjectApp
					.getString("scheduleTimeTo") : null;
			String classTopic = jsonObjectApp.has("classTopic") ? jsonObjectApp
					.getString("classTopic") : null;
			
			obj.setClassSignUpStatus(signUpStatus);
			obj.setSchoolName(schoolName);
			obj.setContact(contact);
			obj.setCourseFees(courseFees);
			obj.setCourseId(courseId);
			obj.setCourseLocation(courseLocation);
			obj.setCourseTitle(courseTitle);
			obj.setDockAfterClass(dockAfterClass);
			obj.setOrganizationUnit(organizationUnit);
			obj.setSignUpObject(signUpObject);
			obj.setSupportUnit(supportUnit);
			// This call replaces the value set from signUpStatus above, so the Course ends up
			// holding classSignUpStatus, or null when that key is absent.
			obj.setClassSignUpStatus(classSignUpStatus);
			obj.setClassScheduleList(classScheduleList);

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * Per-item parser for DATA_SRC_COURSE_SCHEDULE. It reads the three schedule fields, each
	 * defaulting to null, before setting any of them.
	 */
	public static CourseSchedule parseCourseScheduleRecord(JSONObject jsonObjectApp) {

		CourseSchedule obj = new CourseSchedule();
		try {

			String scheduleTimeFrom = jsonObjectApp.has("scheduleTimeFrom") ? jsonObjectApp
					.getString("scheduleTimeFrom") : null;

			String scheduleTimeTo = jsonObjectApp.has("scheduleTimeTo") ? jsonObjectApp
					.getString("scheduleTimeTo") : null;
			String classTopic = jsonObjectApp.has("classTopic") ? jsonObjectApp
					.getString("classTopic") : null;

			
			obj.setScheduleTimeFrom(scheduleTimeFrom);
			obj.setScheduleTimeTo(scheduleTimeTo);
			obj.setClassTopic(classTopic);
	

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Reads title, content, publishTime and profile, each defaulting to null, and sets them only
	 * after all four reads succeed.
	 */
	public static Mysign parseMysignRecord(JSONObject jsonObjectApp) {

		Mysign mysign = new Mysign();
		try {

			String title = jsonObjectApp.has("title") ? jsonObjectApp
					.getString("title") : null;

			String content = jsonObjectApp.has("content") ? jsonObjectApp
					.getString("content") : null;
			String publishTime = jsonObjectApp.has("publishTime") ? jsonObjectApp
					.getString("publishTime") : null;
			String profile = jsonObjectApp.has("profile") ? jsonObjectApp
					.getString("profile") : null;
			mysign.setTitle(title);
			mysign.setContent(content);
			mysign.setPublishTime(publishTime);
			mysign.setProfile(profile);

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return mysign;
	}

	/**
	 * Same read-then-set pattern as the other record parsers. The exam result is kept as a string.
	 */
	public static Myexam parseMyexamRecord(JSONObject jsonObjectApp) {

		Myexam myexam = new Myexam();
		try {

			String examId = jsonObjectApp.has("examId") ? jsonObjectApp
					.getString("examId") : null;

			String examResult = jsonObjectApp.has("examResult") ? jsonObjectApp
					.getString("examResult") : null;
			String examTime = jsonObjectApp.has("examTime") ? jsonObjectApp
					.getString("examTime") : null;
			String examTitle = jsonObjectApp.has("examTitle") ? jsonObjectApp
					.getString("examTitle") : null;
			myexam.setExamId(examId);
			myexam.setExamResult(examResult);
			myexam.setExamTime(examTime);
			myexam.setExamTitle(examTitle);

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return myexam;
	}

	/**
	 * status is read as a string here, while parseMarkList reads its status as an int.
	 */
	public static Mycourse parseMycourseRecord(JSONObject jsonObjectApp) {

		Mycourse mycourse = new Mycourse();
		try {

			String courseId = jsonObjectApp.has("courseId") ? jsonObjectApp
					.getString("courseId") : null;

			String courseTitle = jsonObjectApp.has("courseTitle") ? jsonObjectApp
					.getString("courseTitle") : null;
			String status = jsonObjectApp.has("status") ? jsonObjectApp
					.getString("status") : null;
			String dockAfterClass = jsonObjectApp.has("dockAfterClass") ? jsonObjectApp
					.getString("dockAfterClass") : null;
			String courseFees = jsonObjectApp.has("courseFees") ? jsonObjectApp
					.getString("courseFees") : null;
			String signUpObject = jsonObjectApp.has("signUpObject") ? jsonObjectApp
					.getString("signUpObject") : null;
			String organizationUnit = jsonObjectApp
					.has("organizationUnit") ? jsonObjectApp
					.getString("organizationUnit") : null;
			String classSignUpStatus = jsonObjectApp
					.has("classSignUpStatus") ? jsonObjectApp
					.getString("classSignUpStatus") : null;
			String supportUnit = jsonObjectApp.has("supportUnit") ? jsonObjectApp
					.getString("supportUnit") : null;
			mycourse.setCourseId(courseId);
			mycourse.setCourseTitle(courseTitle);
			mycourse.setStatus(status);
			mycourse.setDockAfterClass(dockAfterClass);
			mycourse.setCourseFees(courseFees);
			mycourse.setSignUpObject(signUpObject);
			mycourse.setOrganizationUnit(organizationUnit);
			mycourse.setClassSignUpStatus(classSignUpStatus);
			mycourse.setSupportUnit(supportUnit);

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return mycourse;
	}

	/**
	 * Used for DATA_SRC_EXAM_LIST. parseExamDetail reads the same four keys plus signObject,
	 * signUpStatus and examLocation for a single exam.
	 */
	public static ExamListItem parseExamRecord(JSONObject jsonObject) {

		ExamListItem item = new ExamListItem();
		try {

			String examId = jsonObject.has("examId") ? jsonObject
					.getString("examId") : null;

			String examTitle = jsonObject.has("examTitle") ? jsonObject
					.getString("examTitle") : null;
			String introduction = jsonObject.has("introduction") ? jsonObject
					.getString("introduction") : null;
			String examTime = jsonObject.has("examTime") ? jsonObject
					.getString("examTime") : null;
			item.setExamId(examId);
			item.setExamTitle(examTitle);
			item.setIntroduction(introduction);
			item.setExamTime(examTime);

		} catch (JSONException e) {

			e.printStackTrace();
		}

		return item;
	}

	/**
	 * Called directly for one exam, not through getDataList.
	 */
	public static ExamDetail parseExamDetail(JSONObject jsonObject) {
		ExamDetail item = new ExamDetail();
		try {
			String examId = jsonObject.has("examId") ? jsonObject
					.getString("examId") : null;
			String examTitle = jsonObject.has("examTitle") ? jsonObject
					.getString("examTitle") : null;
			String introduction = jsonObject.has("introduction") ? jsonObject
					.getString("introduction") : null;
			String examTime = jsonObject.has("examTime") ? jsonObject
					.getString("examTime") : null;
			String signObject = jsonObject.has("signObject") ? jsonObject
					.getString("signObject") : null;
			String signUpStatus = jsonObject.has("signUpStatus") ? jsonObject
					.getString("signUpStatus") : null;
			String examLocation = jsonObject.has("examLocation") ? jsonObject
					.getString("examLocation") : null;
			item.setExamId(examId);
			item.setExamTitle(examTitle);
			item.setIntroduction(introduction);
			item.setExamTime(examTime);
			item.setSignObject(signObject);
			item.setSignUpStatus(signUpStatus);
			item.setExamLocation(examLocation);

		} catch (JSONException e) {

			e.printStackTrace();
		}

		return item;
	}

	// 我的账户
	public static UserAccount parseJsonUserAccount(JSONObject jsonObjectApp) {
		// Null input returns an empty UserAccount. The ids are read with getInt and default to 0,
		// while the balances stay as the strings the server sent and default to empty.
		UserAccount user = new UserAccount();
		if (jsonObjectApp != null) {
			try {
                user.setUserId(jsonObjectApp.has("userId") ? jsonObjectApp.getInt("userId") : 0);
                
                user.setUserAccountId(jsonObjectApp.has("userAccountId") ? jsonObjectApp.getInt("userAccountId") : 0);
                
                user.setAccountbalance(jsonObjectApp.has("accountBalance") ? jsonObjectApp.getString("accountBalance") : "");
                
                user.setAvailableBalance(jsonObjectApp.has("availableBalance") ? jsonObjectApp.getString("availableBalance") : "");
                
                user.setAssignedIncomeAmount(jsonObjectApp.has("assignedIncomeAmount") ? jsonObjectApp.getString("assignedIncomeAmount") : "");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return user;
	}

	// 关于我们
	public static Object parseJsonAboutUs(JSONObject jsonObjectApp) {
		return null;
	}

	/**
	 * Maps a sign-in record: classSignInId becomes the mark id, courseTitle the class name, and
	 * scheduleTimeFrom and scheduleTimeTo the start and end times. status is an int that defaults
	 * to 0.
	 */
	public static MarkItem parseMarkList(JSONObject jsonObjectApp) {

		MarkItem markItem = new MarkItem();
		try {

			markItem
					.setMarkId(jsonObjectApp.has("classSignInId") ? jsonObjectApp
							.getString("classSignInId") : "");
			markItem
					.setCourseId(jsonObjectApp.has("courseId") ? jsonObjectApp
							.getString("courseId") : "");
			markItem
					.setClassName(jsonObjectApp.has("courseTitle") ? jsonObjectApp
							.getString("courseTitle") : "");
			markItem
					.setTime(jsonObjectApp.has("scheduleTimeFrom") ? jsonObjectApp
							.getString("scheduleTimeFrom") : "");
			markItem
					.setEnd_time(jsonObjectApp.has("scheduleTimeTo") ? jsonObjectApp
							.getString("scheduleTimeTo") : "");
			markItem.setStatus(jsonObjectApp.has("status") ? jsonObjectApp
					.getInt("status") : 0);

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return markItem;
	}

	public static MarkDetials parseMarkDetials(JSONObject jsonObjectApp) {

		MarkDetials markDetials = new MarkDetials();
		try {

			// The server prefix is added even when userHeadPhoto is absent, so the URL is then
			// ConstantsServerUrl.server alone. parseJsonNewInfo, by contrast, leaves an absent
			// image empty.
			markDetials.setUrl(ConstantsServerUrl.server
					+ (jsonObjectApp.has("userHeadPhoto") ? jsonObjectApp
							.getString("userHeadPhoto") : ""));
			markDetials.setNumber(jsonObjectApp.has("number") ? jsonObjectApp
					.getString("number") : "");
			markDetials.setName(jsonObjectApp.has("name") ? jsonObjectApp
					.getString("name") : "");

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return markDetials;
	}

	/**
	 * Per-item parser for DATA_SRC_TEST_LIST. testPaperId becomes the id and createTime the time.
	 */
	public static TestName parseTestList(JSONObject jsonObjectApp) {

		TestName testName = new TestName();
		try {

			testName
					.setId(jsonObjectApp.has("testPaperId") ? jsonObjectApp
							.getString("testPaperId") : "");
			testName.setTitle(jsonObjectApp.has("title") ? jsonObjectApp
					.getString("title") : "");
			testName
					.setDegree(jsonObjectApp.has("degree") ? jsonObjectApp
							.getString("degree") : "");
			testName.setTime(jsonObjectApp.has("createTime") ? jsonObjectApp
					.getString("createTime") : "");

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return testName;
	}

	/**
	 * Builds one question with its options. Each element of listOptionVo is parsed by
	 * parseAnswers, then the letters of the options whose correct flag is 1 are joined with commas
	 * into the answer key.
	 */
	public static Quesition parseQuestions(JSONObject jsonObjectApp) {

		Quesition question = new Quesition();
		try {

			question
					.setQuesitionId(jsonObjectApp.has("questionId") ? jsonObjectApp
							.getString("questionId") : "");
			question.setContent(jsonObjectApp.has("content") ? jsonObjectApp
					.getString("content") : "");
			// Without listOptionVo the array is null, and neither the option list nor the answer
			// key is set on the question.
			JSONArray jsonArray = jsonObjectApp.has("listOptionVo") ? jsonObjectApp
					.getJSONArray("listOptionVo") : null;
			ArrayList<Answer> answerArrayList = new ArrayList<Answer>();
			ArrayList<String> true_answer = new ArrayList<String>();
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// An option that is not a JSON object is skipped. Because letters come from
					// list position, every later option then moves down one letter.
					try {
						Answer item = parseAnswers(jsonArray.getJSONObject(i));
						answerArrayList.add(item);

					} catch (JSONException e) {

						e.printStackTrace();
					}
				}
				// Letters follow list position, from index 0 as A through index 25 as Z; a correct
				// option at index 26 or later gets no letter. Only a flag exactly equal to 1
				// counts. For example, flags 0,1,0,1 add B and D.
				for (int i = 0; i < answerArrayList.size(); i++) {
					if (answerArrayList.get(i).getAns_state() == 1) {
						if (i == 0) {
							true_answer.add("A");
						}
						if (i == 1) {
							true_answer.add("B");
						}
						if (i == 2) {
							true_answer.add("C");
						}
						if (i == 3) {
							true_answer.add("D");
						}
						if (i == 4) {
							true_answer.add("E");
						}
						if (i == 5) {
							true_answer.add("F");
						}
						if (i == 6) {
							true_answer.add("G");
						}
						if (i == 7) {
							true_answer.add("H");
						}
						if (i == 8) {
							true_answer.add("I");
						}
						if (i == 9) {
							true_answer.add("J");
						}
						if (i == 10) {
							true_answer.add("K");
						}
						if (i == 11) {
							true_answer.add("L");
						}
						if (i == 12) {
							true_answer.add("M");
						}
						if (i == 13) {
							true_answer.add("N");
						}
						if (i == 14) {
							true_answer.add("O");
						}
						if (i == 15) {
							true_answer.add("P");
						}
						if (i == 16) {
							true_answer.add("Q");
						}
						if (i == 17) {
							true_answer.add("R");
						}
						if (i == 18) {
							true_answer.add("S");
						}
						if (i == 19) {
							true_answer.add("T");
						}
						if (i == 20) {
							true_answer.add("U");
						}
						if (i == 21) {
							true_answer.add("V");
						}
						if (i == 22) {
							true_answer.add("W");
						}
						if (i == 23) {
							true_answer.add("X");
						}
						if (i == 24) {
							true_answer.add("Y");
						}
						if (i == 25) {
							true_answer.add("Z");
						}
					}
				}
				// Joins the letters with commas, so B and D give "B,D", and no correct option
				// leaves an empty string. Testing for the empty string finds the first letter
				// because every letter is non-empty.
				String ans_true = "";
				for (int i = 0; i < true_answer.size(); i++) {

					if (ans_true.equals("")) {
						ans_true = true_answer.get(i);
					} else {
						ans_true = ans_true + "," + true_answer.get(i);
					}
				}
				question.setAnswer_true(ans_true);
				question.setAnswers(answerArrayList);
			}
			// These fields are set whether or not listOptionVo existed. Every parsed question
			// starts with que_state 0 and isShow false.
			question
					.setTestPaperId(jsonObjectApp.has("testPaperId") ? jsonObjectApp
							.getString("testPaperId") : "");
			question.setQue_state(0);
			question.setIsShow(false);
			question.setType(jsonObjectApp.has("type") ? jsonObjectApp
					.getString("type") : "");

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return question;
	}

	/**
	 * correct is read as an int that defaults to 0. parseQuestions treats only the value 1 as a
	 * right answer.
	 */
	public static Answer parseAnswers(JSONObject jsonObjectApp) {

		Answer answer = new Answer();
		try {

			answer
					.setAnswerId(jsonObjectApp.has("optionId") ? jsonObjectApp
							.getString("optionId") : "");
			answer
					.setAnswer_content(jsonObjectApp.has("content") ? jsonObjectApp
							.getString("content") : "");
			answer
					.setAns_state(jsonObjectApp.has("correct") ? jsonObjectApp
							.getInt("correct") : 0);
			answer
					.setQuestionId(jsonObjectApp.has("questionId") ? jsonObjectApp
							.getString("questionId") : "");
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return answer;
	}

	/**
	 * Parses JSON array text, such as the IMAGELIST string from parseJsonNewInfo, into
	 * server-prefixed URLs. Text that is not a JSON array returns null. A failed element read
	 * leaves null in that slot, and a non-string element throws ClassCastException, which the
	 * JSONException catch does not handle.
	 */
	public static String[] setList(String imageList) {
		String[] list;
		JSONArray json = null;
		try {
			json = new JSONArray(imageList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (json == null) {
			return null;
		} else {
			list = new String[json.length()];
			for (int j = 0; j < list.length; j++) {
				try {
					list[j] = ConstantsServerUrl.server + (String) json.get(j);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	/**
	 * Works like setList, but the elements are kept without the server prefix.
	 */
	public static String[] setContentList(String contentList) {
		String[] list;
		JSONArray json = null;
		try {
			json = new JSONArray(contentList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (json == null) {
			return null;
		} else {
			list = new String[json.length()];
			for (int j = 0; j < list.length; j++) {
				try {
					list[j] = (String) json.get(j);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	public static UserEdit parseUserDetials(JSONObject jsonObjectApp) {

		UserEdit user_edit = new UserEdit();
		try {

			user_edit
					.setUser_name(jsonObjectApp.has("name") ? jsonObjectApp
							.getString("name") : "");
			// The head photo path is stored as sent, without the server prefix that
			// parseMarkDetials adds.
			user_edit.setUserHeadPhoto(jsonObjectApp.has("userHeadPhoto") ? jsonObjectApp
					.getString("userHeadPhoto") : "");
			user_edit
					.setSchoolName(jsonObjectApp.has("schoolName") ? jsonObjectApp
							.getString("schoolName") : "");
			user_edit
					.setStudentCode(jsonObjectApp.has("studentCode") ? jsonObjectApp
							.getString("studentCode") : "");
			user_edit
					.setEntryYear(jsonObjectApp.has("entryYear") ? jsonObjectApp
							.getString("entryYear") : "");
			user_edit
					.setProfession(jsonObjectApp.has("profession") ? jsonObjectApp
							.getString("profession") : "");
			user_edit.setIdNumber(jsonObjectApp.has("idNumber") ? jsonObjectApp
					.getString("idNumber") : "");
			user_edit.setEmail(jsonObjectApp.has("email") ? jsonObjectApp
					.getString("email") : "");
			// userType is read as a string and converted with Integer.parseInt. An absent key
			// defaults to "0" and gives 0. A non-numeric value throws NumberFormatException, which
			// escapes the JSONException catch.
			user_edit
					.setUserType(Integer.parseInt(jsonObjectApp.has("userType") ? jsonObjectApp
							.getString("userType")
							: "0"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return user_edit;
	}

	public static ClassCourse parseSchoolList(JSONObject jsonObjectApp) {

		ClassCourse school = new ClassCourse();
		try {

			school
					.setSchool_id(jsonObjectApp.has("schoolId") ? jsonObjectApp
							.getString("schoolId") : "");

			// The badge base is the server URL cut just before the last occurrence of ctcApp, so a
			// server of S followed by ctcApp/ gives S. The server string must contain ctcApp:
			// otherwise lastIndexOf returns -1 and substring throws
			// StringIndexOutOfBoundsException, which the catch does not handle.
			String temp = ConstantsServerUrl.server;
			String url = temp.substring(0, temp.lastIndexOf("ctcApp"));

			// An absent schoolBadge leaves the bare base URL with nothing appended.
			school.setSchool_url(url
					+ (jsonObjectApp.has("schoolBadge") ? jsonObjectApp
							.getString("schoolBadge") : ""));
			school
					.setSchool_name(jsonObjectApp.has("schoolName") ? jsonObjectApp
							.getString("schoolName") : "");

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return school;
	}

	/**
	 * Returns null when signLocation is missing, empty or the text "null". getDataList drops these
	 * nulls, so only records with a location reach the list.
	 */
	public static Myattendance parseAttendance(JSONObject jsonObjectApp) {

		Myattendance attendance = new Myattendance();
		try {

			attendance
					.setAddress(jsonObjectApp.has("signLocation") ? jsonObjectApp
							.getString("signLocation") : "");
			// The "null" text check covers a JSON null value, which getString returns as that
			// four-letter string.
			if (attendance.getAddress() == null || attendance.getAddress().equals("") ||attendance.getAddress().equals("null")) {
				attendance = null;
			} else {

				// The remaining fields are read only for records that are kept, each defaulting to
				// an empty string.
				attendance
						.setTimeStatus(jsonObjectApp.has("timeStatus") ? jsonObjectApp
								.getString("timeStatus") : "");
				attendance
						.setDate(jsonObjectApp.has("createTime") ? jsonObjectApp
								.getString("createTime") : "");
				attendance.setWeek(jsonObjectApp.has("weekDays") ? jsonObjectApp
						.getString("weekDays") : "");
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return attendance;
	}
}
