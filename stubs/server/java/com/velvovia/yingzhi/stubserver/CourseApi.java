package com.velvovia.yingzhi.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the API server stand-in: schools, courses with their schedules, and course sign-up.
 */
class CourseApi {

	private final ApiServer s;

	CourseApi(ApiServer s) {
		this.s = s;
	}

	void addRoutes(Map<String, ApiServer.Handler> routes) {
		routes.put("ctcapp/app/school/getSchoolList", this::schools); // getSchoolUrl
		routes.put("ctcapp/app/course/getCourseList", this::courses); // getCourseListUrl
		routes.put("ctcapp/app/course/getCourseDetail", this::courseDetail); // getCourseDetailUrl
		routes.put("ctcapp/app/course/checkUserclassSignUp", this::checkSignUp); // getCheckUserclassSignUpUrl
		routes.put("ctcapp/app/course/insertclassSignUp", this::signUp); // getInsertclassSignUpUrl
	}

	/** 课程的一行：课程字段加 schoolName，classScheduleList 为课表 */
	private JSONObject courseRow(JSONObject course) throws JSONException {
		JSONObject row = ApiServer.copy(course);
		JSONObject school = s.find("schools", "schoolId", course.optString("schoolId"));
		row.put("schoolName", school == null ? "" : school.optString("schoolName"));
		return row;
	}

	/** page.pn, page.size -> {schoolId, schoolName, schoolBadge} */
	private JSONObject schools(ApiServer.Request r) throws JSONException {
		return ApiServer.page(r, s.list("schools"));
	}

	/** schoolId（可无）, page.pn, page.size -> 课程 */
	private JSONObject courses(ApiServer.Request r) throws JSONException {
		String schoolId = r.get("schoolId");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject course : s.list("courses")) {
			if (schoolId == null || schoolId.equals(course.optString("schoolId"))) {
				rows.add(courseRow(course));
			}
		}
		return ApiServer.page(r, rows);
	}

	/** courseId -> rows[0] = 课程（含 classScheduleList） */
	private JSONObject courseDetail(ApiServer.Request r) throws JSONException {
		JSONObject course = s.find("courses", "courseId", r.get("courseId"));
		if (course == null) {
			return ApiServer.fail("课程不存在");
		}
		return ApiServer.ok("", new JSONArray().put(courseRow(course)));
	}

	/** 报名前的检查；null 为可以报名 */
	private JSONObject refuse(JSONObject user, JSONObject course) throws JSONException {
		if (course == null) {
			return ApiServer.fail("课程不存在");
		}
		if (s.findOwn("courseSignUps", user, "courseId", course.optString("courseId")) != null) {
			return ApiServer.fail("您已报名该课程，请勿重复报名");
		}
		if (!"1".equals(course.optString("classSignUpStatus"))) {
			return ApiServer.fail("该课程暂未开放报名");
		}
		return null;
	}

	/** token, courseId -> success 为可以报名 */
	private JSONObject checkSignUp(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		JSONObject refused = refuse(user, s.find("courses", "courseId", r.get("courseId")));
		return refused != null ? refused : ApiServer.ok("可以报名");
	}

	/** token, courseId -> 记下报名 */
	private JSONObject signUp(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		JSONObject refused = refuse(user, s.find("courses", "courseId", r.get("courseId")));
		if (refused != null) {
			return refused;
		}
		JSONObject item = new JSONObject();
		item.put("mobile", user.optString("mobile"));
		item.put("courseId", r.get("courseId"));
		item.put("createTime", ApiServer.now());
		s.add("courseSignUps", item);
		return ApiServer.ok("报名成功");
	}
}
