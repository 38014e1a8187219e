/*
 * Collects user feedback. onCreate sizes the input panel to a share of the window and attaches
 * mTextWatcher, which caps the feedback text at txt_max_num characters and keeps a running
 * counter. Tapping submit checks that the feedback, name and phone-or-email fields are non-empty,
 * then loadOpinion posts all three as typed through HttpRequest with a CommonResult wrapping
 * responseResult. Success shows a toast and closes the screen. Server or HTTP errors only show the
 * message and keep the input for another try.
 */
package com.velvovia.yingzhi.ui.more;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.RequestParams;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.api.requestresult.CommonResult;
import com.velvovia.yingzhi.api.response.AbstractResponseResult;
import com.velvovia.yingzhi.api.templates.HttpRequest;
import com.velvovia.yingzhi.base.BaseActivity;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.exception.ArgumentsException;
import com.velvovia.yingzhi.exception.RequestException;
import com.velvovia.yingzhi.utils.CommonUtils;

@ContentView(R.layout.activity_feed_back)
public class FeedBackActivity extends BaseActivity {

	/* 意见反馈背景布局 */
	@ViewInject(R.id.rlyt_Opinion)
	private RelativeLayout rlyt_Opinion;

	/* 姓名输入 */
	@ViewInject(R.id.edt_name)
	private EditText edt_name;

	/* 电话输入 */
	@ViewInject(R.id.edt_phone)
	private EditText edt_phone;

	/* 反馈输入 */
	@ViewInject(R.id.edt_txt)
	private EditText edt_txt;

	/* 提交反馈 */
	@ViewInject(R.id.btn_load_opinion)
	private Button btn_load_opinion;

	/* 字数显示框 */
	@ViewInject(R.id.tv_number)
	private TextView tv_number;

	/* 定义输入最大字数 */
	private int txt_max_num = 150;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires rlyt_Opinion to be injected and to sit directly in a LinearLayout;
		// otherwise this line throws.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlyt_Opinion.getLayoutParams();
		setTopBar("意见反馈", View.VISIBLE, View.VISIBLE, "返回");
		/* 设置组件和宽高的比例 */
		lp.width = (int) (CommonUtils.getWindowsWidth(this) * (0.95));
		// Sizes are truncated toward zero, so a 1080 by 1920 window gives a 1026 by 672 panel.
		lp.height = (int) (CommonUtils.getWindowsHeight(this) * (0.35));
		rlyt_Opinion.setLayoutParams(lp);
		/* 文本改变监听 */
		edt_txt.addTextChangedListener(mTextWatcher);
	}

	/**
	 * 用户点击事件
	 */
	@OnClick(R.id.btn_load_opinion)
	private void OnClick(View view) {

		// Fields are checked in this order: feedback, then name, then phone. Only the first empty
		// one is reported. Each is compared to "" without trimming, so a field holding only spaces
		// passes.
		switch (view.getId()) {
		case R.id.btn_load_opinion:
			/* 判断反馈内容是否为空 */
			if (edt_txt.getText().toString().equals("")) {
				CommonUtils.showToastMsg(this, "反馈内容不能为空");
			} else {
				/* 判断名字是否为空 */
				if (edt_name.getText().toString().equals("")) {
					CommonUtils.showToastMsg(this, "姓名不能为空");
				} else {
					/* 判断电话是否为空 */
					if (edt_phone.getText().toString().equals("")) {
						CommonUtils.showToastMsg(this, "电话或邮箱不能为空");
					} else {
						/* 提交反馈 */
						loadOpinion();
					}
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 提交意见
	 */
	private void loadOpinion() {
		// No loading dialog is shown here, and a thrown exception only shows a toast.
		String url = ConstantsServerUrl.getLoadOpinionUrl();
		RequestParams params = new RequestParams();
		params.put("name", edt_name.getText().toString());
		params.put("mobile", edt_phone.getText().toString());
		params.put("content", edt_txt.getText().toString());
		CommonResult logResult = new CommonResult(responseResult);
		try {
			new HttpRequest(this).doPost(logResult, url, params);
		} catch (ArgumentsException e) {
			Log.i("INFO", "1e:" + e);
			e.printStackTrace();
			CommonUtils.showToastMsg(this, "连接服务器失败");
		} catch (RequestException e) {
			Log.i("INFO", "2e:" + e);
			e.printStackTrace();
			CommonUtils.showToastMsg(this, "连接服务器失败");
		}
	}

	/**
	 * 提交意见反馈返回信息
	 **/
	AbstractResponseResult responseResult = new AbstractResponseResult() {
		@Override
		public void executeSuccess(Object object) {
			CommonUtils.showToastMsg(FeedBackActivity.this, "提交成功！");
			FeedBackActivity.this.finish();
		}

		@Override
		public void executeError(String message, int errorCode) {
			CommonUtils.showToastMsg(FeedBackActivity.this, "" + message);
		}

		@Override
		public void HttpError(String message, int errorCode) {
			CommonUtils.showToastMsg(FeedBackActivity.this, "" + message);
		}
	};

	/**
	 * 输入内容监听
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;// 变化后的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置
		private EditText editnameText;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Keeps the latest full text so afterTextChanged can measure it; onTextChanged runs
			// before afterTextChanged, so temp is set by then.
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = edt_txt.getSelectionStart();
			editEnd = edt_txt.getSelectionEnd();
			// At 151 characters with the cursor at the end, editStart is 151 and delete(150, 151)
			// drops the character just before the cursor, bringing the text back to 150.
			if (temp.length() > txt_max_num) {
				Toast.makeText(FeedBackActivity.this, "你输入的字数已经达到最大数值！", Toast.LENGTH_SHORT)
						.show();
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				// setText sends the shortened text through this watcher again, where it takes the
				// else branch and refreshes the counter; the focus calls keep the field active for
				// more editing.
				edt_txt.setText(s);
				edt_txt.setSelection(tempSelection);
				edt_txt.setFocusable(true);
				edt_txt.setFocusableInTouchMode(true);
				edt_txt.requestFocus();
				edt_txt.findFocus();
			} else {
				Log.e("asd", "1------" + temp);
				Log.e("asd", "2------" + txt_max_num);
				Log.e("asd", "3------" + tv_number);
				// Shows the current length against the cap; for example, 42 characters reads
				// "42/150".
				tv_number.setText(temp.length() + "/" + txt_max_num);
			}
		}
	};
}
