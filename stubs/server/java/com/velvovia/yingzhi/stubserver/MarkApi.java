package com.velvovia.yingzhi.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the API server stand-in: class sign-in of a student. Each entry of a course's
 * classScheduleList is one class with its classSignInId; "open" 1 means its sign-in is open.
 * The list holds the classes of the courses the student signed up for that the student has not
 * signed in to yet (the signed ones are in "signIns", listed by getUserClassSignInList);
 * status 1 open for sign-in, 0 not open.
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

	private JSONObject row(JSONObject course, JSONObject lesson) throws JSONException {
		JSONObject row = new JSONObject();
		row.put("classSignInId", lesson.optString("classSignInId"));
		row.put("courseId", course.optString("courseId"));
		row.put("courseTitle", course.optString("courseTitle"));
		row.put("scheduleTimeFrom", lesson.optString("scheduleTimeFrom"));
		row.put("scheduleTimeTo", lesson.optString("scheduleTimeTo"));
		row.put("status", lesson.optInt("open") == 1 ? 1 : 0);
		return row;
	}

	/** token, page.pn, page.size -> 未签到的各节课；时间为 "MM-dd HH:mm"（列表拆成日期和时间两行） */
	private JSONObject signInList(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject signUp : s.own("courseSignUps", user)) {
			JSONObject course = s.find("courses", "courseId", signUp.optString("courseId"));
			JSONArray schedule = course.getJSONArray("classScheduleList");
			for (int i = 0; i < schedule.length(); i++) {
				String id = schedule.getJSONObject(i).optString("classSignInId");
				if (s.findOwn("signIns", user, "classSignInId", id) == null) {
					rows.add(row(course, schedule.getJSONObject(i)));
				}
			}
		}
		Collections.sort(rows, (a, b) -> a.optString("scheduleTimeFrom").compareTo(b.optString("scheduleTimeFrom")));
		for (JSONObject row : rows) {
			row.put("scheduleTimeFrom", row.optString("scheduleTimeFrom").substring(5));
			row.put("scheduleTimeTo", row.optString("scheduleTimeTo").substring(5));
		}
		return ApiServer.page(r, rows);
	}

	/** token, classSignInId -> rows[0] = 这节课，加上用户的 name, number (学号), userHeadPhoto */
	private JSONObject signInDetail(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		JSONObject[] found = findClass(r.get("classSignInId"));
		if (found == null) {
			return ApiServer.fail("签到不存在");
		}
		JSONObject row = row(found[0], found[1]);
		row.put("name", user.optString("name"));
		row.put("number", user.optString("studentCode"));
		row.put("userHeadPhoto", user.optString("userHeadPhoto"));
		return ApiServer.ok("", new JSONArray().put(row));
	}

	/** token, classSignInId, signLocation, longitude, latitude, remark：签到（只在开放时，不能重复） */
	private JSONObject signIn(ApiServer.Request r) throws JSONException {
		JSONObject user = s.currentUser(r);
		if (user == null) {
			return s.needLogin(r);
		}
		String id = r.get("classSignInId");
		JSONObject[] found = findClass(id);
		if (found == null) {
			return ApiServer.fail("签到不存在");
		}
		if (s.findOwn("courseSignUps", user, "courseId", found[0].optString("courseId")) == null) {
			return ApiServer.fail("您未报名该课程");
		}
		if (found[1].optInt("open") != 1) {
			return ApiServer.fail("当前不在签到时间");
		}
		if (s.findOwn("signIns", user, "classSignInId", id) != null) {
			return ApiServer.fail("您已签到，请勿重复签到");
		}
		if (r.get("signLocation") == null) {
			return ApiServer.fail("签到地点不能为空");
		}
		JSONObject item = new JSONObject();
		item.put("classSignInId", id);
		item.put("mobile", user.optString("mobile"));
		for (String key : new String[] {"signLocation", "longitude", "latitude", "remark"}) {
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
