package com.velvovia.yingzhi.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the API server stand-in: the user's own courses, exams and sign-ins (newest first), and
 * the head photo upload, kept and served back under /upload/.
 */
class MyApi {

	private final ApiServer s;

	MyApi(ApiServer s) {
		this.s = s;
	}

	void addRoutes(Map<String, ApiServer.Handler> routes) {
		routes.put("ctcapp/app/user/getUserCourseList", this::myCourses); // getMyCourseList
		routes.put("ctcapp/app/user/getUserExamList", this::myExams); // getMyExamList
		routes.put("ctcapp/app/user/getUserClassSignInList", this::mySignIns); // getMyAttendanceListUrl
		routes.put("ctcapp/app/user/uploadUserHeadPhoto", this::uploadPhoto); // getLoadPhoto
	}

	/** token, page.pn, page.size -> 报名的课程 {courseId, courseTitle, status, ..., createTime} */
	private JSONObject myCourses(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject item : s.own("courseSignUps", user)) {
			JSONObject course = s.find("courses", "courseId", item.optString("courseId"));
			if (course != null) {
				JSONObject row = ApiServer.copy(course);
				row.remove("classScheduleList");
				row.put("createTime", item.optString("createTime"));
				rows.add(row);
			}
		}
		return ApiServer.page(r, rows);
	}

	/** token, page.pn, page.size -> 报名的考试 {examId, examTitle, examTime, examLocation, examResult} */
	private JSONObject myExams(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject item : s.own("examSignUps", user)) {
			JSONObject exam = s.find("exams", "examId", item.optString("examId"));
			if (exam != null) {
				JSONObject row = new JSONObject();
				row.put("examId", exam.optString("examId"));
				row.put("examTitle", exam.optString("examTitle"));
				row.put("examTime", exam.optString("examTime"));
				row.put("examLocation", exam.optString("examLocation"));
				row.put("examResult", item.optString("examResult"));
				row.put("createTime", item.optString("createTime"));
				rows.add(row);
			}
		}
		return ApiServer.page(r, rows);
	}

	/** token, page.pn, page.size -> 签到记录 {classSignInId, signLocation, timeStatus, createTime, weekDays} */
	private JSONObject mySignIns(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject item : s.own("signIns", user)) {
			JSONObject row = ApiServer.copy(item);
			row.remove("mobile");
			rows.add(row);
		}
		return ApiServer.page(r, rows);
	}

	/** token, photo (multipart 文件) -> rows[0] = {userHeadPhoto}，相对服务器地址，也存为用户的头像 */
	private JSONObject uploadPhoto(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		String field = r.files.containsKey("photo") ? "photo"
				: r.files.isEmpty() ? null : r.files.keySet().iterator().next();
		if (field == null || r.files.get(field).length == 0) {
			return ApiServer.fail("请选择头像图片");
		}
		String path = s.keepUpload("head_" + user.optString("userId"), r.fileNames.get(field), r.files.get(field));
		user.put("userHeadPhoto", path);
		JSONObject row = new JSONObject();
		row.put("userHeadPhoto", path);
		return ApiServer.ok("上传成功", new JSONArray().put(row));
	}
}
