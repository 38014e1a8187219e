package com.velvovia.yingzhi.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the API server stand-in: class sign-in. Each entry of a course's classScheduleList is
 * one class with its classSignInId; "open" 1 means its sign-in is open. A student sees the classes
 * of the courses signed up for, a teacher (userType 1) those of the courses taught.
 * Status in the list: 1 open for sign-in, 2 signed in, 0 neither.
 */
class MarkApi {

	private final ApiServer s;

	MarkApi(ApiServer s) {
		this.s = s;
	}

	void addRoutes(Map<String, ApiServer.Handler> routes) {
		routes.put("ctcapp/app/classsignin/getClassSignInList", this::signInList); // getMarkList
		routes.put("ctcapp/app/classsignin/getClassSignInNumber", this::signInDetail); // getMarkDetials
		routes.put("ctcapp/app/classsignin/updateClassSignInType", this::signIn); // getloadMarkUrl
	}

	static boolean isTeacher(JSONObject user) {
		return user.optInt("userType") == 1;
	}

	private boolean takesPart(JSONObject user, JSONObject course) throws JSONException {
		if (isTeacher(user)) {
			return user.optString("mobile").equals(course.optString("teacher"));
		}
		return s.findOwn("courseSignUps", user, "courseId", course.optString("courseId")) != null;
	}

	/** 课程和它的一节课，没有则为 null */
	private JSONObject[] findClass(String classSignInId) throws JSONException {
		for (JSONObject course : s.list("courses")) {
			JSONArray schedule = course.getJSONArray("classScheduleList");
			for (int i = 0; i < schedule.length(); i++) {
				if (schedule.getJSONObject(i).optString("classSignInId").equals(classSignInId)) {
					return new JSONObject[] {course, schedule.getJSONObject(i)};
				}
			}
		}
		return null;
	}

	private int signedCount(String classSignInId) throws JSONException {
		int n = 0;
		for (JSONObject item : s.list("signIns")) {
			if (item.optString("classSignInId").equals(classSignInId)) {
				n++;
			}
		}
		return n;
	}

	private JSONObject row(JSONObject user, JSONObject course, JSONObject lesson) throws JSONException {
		String id = lesson.optString("classSignInId");
		JSONObject signed = s.findOwn("signIns", user, "classSignInId", id);
		JSONObject row = new JSONObject();
		row.put("classSignInId", id);
		row.put("courseId", course.optString("courseId"));
		row.put("courseTitle", course.optString("courseTitle"));
		row.put("courseLocation", course.optString("courseLocation"));
		row.put("classTopic", lesson.optString("classTopic"));
		row.put("scheduleTimeFrom", lesson.optString("scheduleTimeFrom"));
		row.put("scheduleTimeTo", lesson.optString("scheduleTimeTo"));
		row.put("status", !isTeacher(user) && signed != null ? 2 : lesson.optInt("open") == 1 ? 1 : 0);
		row.put("signedNumber", signedCount(id));
		if (signed != null) {
			row.put("signLocation", signed.optString("signLocation"));
			row.put("createTime", signed.optString("createTime"));
		}
		return row;
	}

	/** token, page.pn, page.size -> 用户的各节课；时间为 "MM-dd HH:mm"（列表拆成日期和时间两行） */
	private JSONObject signInList(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject course : s.list("courses")) {
			if (takesPart(user, course)) {
				JSONArray schedule = course.getJSONArray("classScheduleList");
				for (int i = 0; i < schedule.length(); i++) {
					rows.add(row(user, course, schedule.getJSONObject(i)));
				}
			}
		}
		Collections.sort(rows, (a, b) -> a.optString("scheduleTimeFrom").compareTo(b.optString("scheduleTimeFrom")));
		for (JSONObject row : rows) {
			row.put("scheduleTimeFrom", withoutYear(row.optString("scheduleTimeFrom")));
			row.put("scheduleTimeTo", withoutYear(row.optString("scheduleTimeTo")));
		}
		return ApiServer.page(r, rows);
	}

	private static String withoutYear(String time) {
		return time.length() > 5 ? time.substring(5) : time;
	}

	/** token, classSignInId (或 id) -> rows[0] = 这节课，加上用户的 name, number (学号), userHeadPhoto */
	private JSONObject signInDetail(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		JSONObject[] found = findClass(r.get("classSignInId", "id"));
		if (found == null) {
			return ApiServer.fail("签到不存在");
		}
		JSONObject row = row(user, found[0], found[1]);
		row.put("name", user.optString("name"));
		row.put("number", user.optString("studentCode"));
		row.put("userHeadPhoto", user.optString("userHeadPhoto"));
		return ApiServer.ok("", new JSONArray().put(row));
	}

	/**
	 * token, classSignInId (或 id), signLocation (或 address；没有时用上课地点), longitude, latitude, remark。
	 * 学生：签到（只在开放时，不能重复）；老师：记下 remark，type 1/0 开启或关闭签到。
	 */
	private JSONObject signIn(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		String id = r.get("classSignInId", "id");
		JSONObject[] found = findClass(id);
		if (found == null) {
			return ApiServer.fail("签到不存在");
		}
		if (!takesPart(user, found[0])) {
			return ApiServer.fail(isTeacher(user) ? "您不是该课程的老师" : "您未报名该课程");
		}
		if (isTeacher(user)) {
			if (r.get("remark") != null) {
				found[1].put("remark", r.get("remark"));
			}
			if (r.get("type") != null) {
				found[1].put("open", "1".equals(r.get("type")) ? 1 : 0);
			}
			return ApiServer.ok("提交成功");
		}
		if (found[1].optInt("open") != 1) {
			return ApiServer.fail("当前不在签到时间");
		}
		if (s.findOwn("signIns", user, "classSignInId", id) != null) {
			return ApiServer.fail("您已签到，请勿重复签到");
		}
		JSONObject item = new JSONObject();
		item.put("classSignInId", id);
		item.put("mobile", user.optString("mobile"));
		String location = r.get("signLocation", "address", "location");
		item.put("signLocation", location != null ? location : found[0].optString("courseLocation"));
		for (String key : new String[] {"longitude", "latitude", "remark"}) {
			if (r.get(key) != null) {
				item.put(key, r.get(key));
			}
		}
		item.put("createTime", ApiServer.now());
		item.put("weekDays", ApiServer.weekDay());
		item.put("timeStatus", "正常");
		s.add("signIns", item);
		return ApiServer.ok("签到成功");
	}
}
