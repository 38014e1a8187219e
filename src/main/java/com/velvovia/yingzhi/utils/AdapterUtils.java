/*
 * Maps an adapter-type code to a new BaseAdapter built over the given list and context. Each known
 * code creates a different adapter class, and an unknown code yields null. The codes line up with
 * the list types used when parsing.
 */
package com.velvovia.yingzhi.utils;

import android.content.Context;
import android.widget.BaseAdapter;

import com.velvovia.yingzhi.adapter.CourseItemAdapter;
import com.velvovia.yingzhi.adapter.ExamListAdapter;
import com.velvovia.yingzhi.adapter.MarkAdapter;
import com.velvovia.yingzhi.adapter.MyCourseItemAdapter;
import com.velvovia.yingzhi.adapter.MyExamItemAdapter;
import com.velvovia.yingzhi.adapter.MySignItemAdapter;
import com.velvovia.yingzhi.adapter.QuestionPagerAdapter;
import com.velvovia.yingzhi.adapter.SaleRecordItemAdapter;
import com.velvovia.yingzhi.adapter.SchoolAdapter;
import com.velvovia.yingzhi.adapter.TestListAdapter;
import com.velvovia.yingzhi.constant.ConstantsCommon;

import java.util.LinkedList;

/**
 * @desc 根据列表类型取得对应的适配器（类型与 ParseJsonUtils 的解析类型一致）
 */
public class AdapterUtils {

	/**
	 * Each call creates a new adapter instance. MarkAdapter, QuestionPagerAdapter and
	 * SchoolAdapter take the context first; the other adapters take the list first.
	 */
	public static BaseAdapter getAdapter(Context context, LinkedList<Object> list,
			int adapterType) {
		BaseAdapter adapter = null;
		switch (adapterType) {
		// Case 3 is a literal rather than a ConstantsCommon constant. Java rejects duplicate case
		// labels, so none of the constants below can also equal 3.
		case 3:// 投资记录
			adapter = new SaleRecordItemAdapter(list, context);
			break;
		case ConstantsCommon.ADAPTER_TYPE_COURSE:// 课程列表
			adapter = new CourseItemAdapter(list, context);
			break;
		case ConstantsCommon.ADAPTER_TYPE_MYEXAM:// 我的考试
			adapter = new MyExamItemAdapter(list, context);
			break;
		case ConstantsCommon.ADAPTER_TYPE_MYCOURSE:// 我的课程
			adapter = new MyCourseItemAdapter(list, context);
			break;
		case ConstantsCommon.ADAPTER_TYPE_MARK_LIST:// 签到列表
			adapter = new MarkAdapter(context, list);
			break;
		case ConstantsCommon.ADAPTER_TYPE_TEST_LIST:// 题库试卷列表
			adapter = new TestListAdapter(list, context);
			break;
		case ConstantsCommon.ADAPTER_TYPE_TEST_DETIALS:// 试卷题目
			adapter = new QuestionPagerAdapter(context, list);
			break;
		case ConstantsCommon.ADAPTER_TYPE_MYATTENDANCE_List:// 我的签到
			adapter = new MySignItemAdapter(list, context);
			break;
		case ConstantsCommon.ADAPTER_SRC_SCHOOL_LIST:// 学校列表，每行三个
			adapter = new SchoolAdapter(context, list);
			break;
		case ConstantsCommon.ADAPTER_TYPE_EXAM:// 考试列表
			adapter = new ExamListAdapter(list, context);
			break;
		// Any other code leaves adapter null, so callers must handle a null return.
		default:
			break;
		}
		return adapter;
	}

}
