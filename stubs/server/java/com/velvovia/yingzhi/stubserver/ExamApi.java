package com.velvovia.yingzhi.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the API server stand-in: exams and exam sign-up, test papers and their questions.
 */
class ExamApi {

	private final ApiServer s;

	ExamApi(ApiServer s) {
		this.s = s;
	}

	void addRoutes(Map<String, ApiServer.Handler> routes) {
		routes.put("ctcapp/app/exam/getExamList", this::exams); // getExamListUrl
		routes.put("ctcapp/app/exam/getExamDetail", this::examDetail); // getExamDetialUrl
		routes.put("ctcapp/app/exam/checkUserExamSignUp", this::checkSignUp); // getCheckUserExamSignUpUrl
		routes.put("ctcapp/app/exam/insertExamSignUp", this::signUp); // getExamSignUpUrl
		routes.put("ctcapp/app/testpaper/getTestPaperList", this::papers); // getTestListUrl
		routes.put("ctcapp/app/testpaper/getTestPaperDetail", this::questions); // getQuestionDetialsUrl
	}

	/** page.pn, page.size -> {examId, examTitle, introduction, examTime, examLocation, signObject, signUpStatus} */
	private JSONObject exams(ApiServer.Request r) throws JSONException {
		return ApiServer.page(r, s.list("exams"));
	}

	/** examId -> rows[0] = 考试 */
	private JSONObject examDetail(ApiServer.Request r) throws JSONException {
		JSONObject exam = s.find("exams", "examId", r.get("examId"));
		if (exam == null) {
			return ApiServer.fail("考试不存在");
		}
		return ApiServer.ok("", new JSONArray().put(exam));
	}

	/** 报名前的检查；null 为可以报名 */
	private JSONObject refuse(JSONObject user, JSONObject exam) throws JSONException {
		if (exam == null) {
			return ApiServer.fail("考试不存在");
		}
		if (s.findOwn("examSignUps", user, "examId", exam.optString("examId")) != null) {
			return ApiServer.fail("您已报名该考试，请勿重复报名");
		}
		if (!"1".equals(exam.optString("signUpStatus"))) {
			return ApiServer.fail("该考试暂未开放报名");
		}
		return null;
	}

	/** token, examId -> success 为可以报名 */
	private JSONObject checkSignUp(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		JSONObject refused = refuse(user, s.find("exams", "examId", r.get("examId")));
		return refused != null ? refused : ApiServer.ok("可以报名");
	}

	/** token, examId 和报名表的其余字段 -> 记下报名（examResult 1：审批中） */
	private JSONObject signUp(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		JSONObject refused = refuse(user, s.find("exams", "examId", r.get("examId")));
		if (refused != null) {
			return refused;
		}
		JSONObject item = new JSONObject();
		for (Map.Entry<String, String> field : r.params.entrySet()) {
			if (!field.getKey().equals("token")) {
				item.put(field.getKey(), field.getValue());
			}
		}
		item.put("mobile", user.optString("mobile"));
		item.put("examResult", "1");
		item.put("createTime", ApiServer.now());
		s.add("examSignUps", item);
		return ApiServer.ok("报名成功");
	}

	/** page.pn, page.size -> {testPaperId, title, degree, createTime} */
	private JSONObject papers(ApiServer.Request r) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject paper : s.list("testPapers")) {
			JSONObject row = ApiServer.copy(paper);
			row.remove("questions");
			rows.add(row);
		}
		return ApiServer.page(r, rows);
	}

	/** testPaperId, page.pn, page.size -> {questionId, testPaperId, type, content, listOptionVo[{optionId, questionId, content, correct}]} */
	private JSONObject questions(ApiServer.Request r) throws JSONException {
		JSONObject paper = s.find("testPapers", "testPaperId", r.get("testPaperId"));
		if (paper == null) {
			return ApiServer.fail("试卷不存在");
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray questions = paper.getJSONArray("questions");
		for (int i = 0; i < questions.length(); i++) {
			JSONObject row = ApiServer.copy(questions.getJSONObject(i));
			row.put("testPaperId", paper.getString("testPaperId"));
			JSONArray options = row.getJSONArray("listOptionVo");
			for (int j = 0; j < options.length(); j++) {
				options.getJSONObject(j).put("questionId", row.getString("questionId"));
			}
			rows.add(row);
		}
		return ApiServer.page(r, rows);
	}
}
