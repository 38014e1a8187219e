/*
 * Lists quiz questions, each with lettered answer options and a panel that switches between a hint
 * and the question's correct answer. getView builds every row from a Quesition in the shared list.
 * The showOnClickListener flips that same question's isShow flag, so the choice is stored in the
 * data rather than the view and survives scrolling and rebinding.
 */
package com.velvovia.yingzhi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.bean.question.Answer;
import com.velvovia.yingzhi.bean.question.Quesition;

import java.util.ArrayList;
import java.util.LinkedList;

public class QuestionPagerAdapter extends BaseAdapter {

	private ArrayList<TextView> show_txt_list = new ArrayList<TextView>();
	private ArrayList<ImageView> show_img_list = new ArrayList<ImageView>();

	private Context mContext;
	private LinkedList<Object> mList = null;
	private LayoutInflater mInflater = null;
	/**
	 * Instance field overwritten on every getView call, so it only refers to the row currently
	 * being bound.
	 */
	ViewHolder holder = null;

	public QuestionPagerAdapter(Context ctx, LinkedList<Object> list) {
		mList = list;
		mContext = ctx;
		mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.adapter_page_questions, null);
			holder.tv_que_name = (TextView) convertView.findViewById(R.id.tv_que_name);
			holder.llyt_show = (LinearLayout) convertView.findViewById(R.id.llyt_show);
			holder.lly_answer = (LinearLayout) convertView.findViewById(R.id.lly_answer);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Every list element must be a Quesition and getAnswers must return a non-null list;
		// otherwise the cast or the loop throws.
		Quesition que = (Quesition) mList.get(position);
		ArrayList<Answer> list = que.getAnswers();

		// A recycled row still holds the previous question's answer rows and panel, so both
		// containers are emptied before refilling; without this, children would pile up on each
		// rebind.
		holder.lly_answer.removeAllViews();
		holder.llyt_show.removeAllViews();

		// One inflated row per answer, lettered by setNums; for example the third answer (i = 2)
		// gets "C".
		for (int i = 0; i < list.size(); i++) {
			View v = mInflater.inflate(R.layout.adapter_page_answers, null);
			TextView tv_num = (TextView) v.findViewById(R.id.tv_num);
			setNums(tv_num, i);
			TextView tv_answer = (TextView) v.findViewById(R.id.tv_answer);
			tv_answer.setText(list.get(i).getAnswer_content());
			holder.lly_answer.addView(v);
		}

		// The panel is inflated fresh on every bind, and its two views are handed to the listener
		// so a click updates exactly this panel.
		View view = mInflater.inflate(R.layout.test_anwser_show, null);
		ImageView iv_show = (ImageView) view.findViewById(R.id.iv_show);
		TextView tv_show = (TextView) view.findViewById(R.id.tv_show);

		// The displayed state is read from the question, not the view, so a recycled row shows the
		// correct state for its new position.
		if (que.isShow()) {
			iv_show.setVisibility(View.GONE);
			tv_show.setTextColor(mContext.getResources().getColor(R.color.main));
			tv_show.setText(que.getAnswer_true());
		} else {
			iv_show.setVisibility(View.VISIBLE);
			tv_show.setTextColor(mContext.getResources().getColor(R.color.main_gray_hint));
			tv_show.setText("点击显示答案");
		}

		holder.llyt_show.addView(view);

		// Replaced on every bind so a recycled container refers to the current position and panel,
		// not an old one.
		holder.llyt_show.setOnClickListener(new showOnClickListener(position, tv_show, iv_show));
		// Numbering is 1-based: position 0 shows "1、" followed by the question text.
		holder.tv_que_name.setText((position + 1) + "、" + que.getContent());

		return convertView;
	}

	/**
	 * Indexes 0 to 25 map to A to Z. Any other index leaves the text as inflated, so a 27th answer
	 * gets no letter.
	 */
	private void setNums(TextView txt, int i) {
		switch (i) {
		case 0:
			txt.setText("A");
			break;
		case 1:
			txt.setText("B");
			break;
		case 2:
			txt.setText("C");
			break;
		case 3:
			txt.setText("D");
			break;
		case 4:
			txt.setText("E");
			break;
		case 5:
			txt.setText("F");
			break;
		case 6:
			txt.setText("G");
			break;
		case 7:
			txt.setText("H");
			break;
		case 8:
			txt.setText("I");
			break;
		case 9:
			txt.setText("J");
			break;
		case 10:
			txt.setText("K");
			break;
		case 11:
			txt.setText("L");
			break;
		case 12:
			txt.setText("M");
			break;
		case 13:
			txt.setText("N");
			break;
		case 14:
			txt.setText("O");
			break;
		case 15:
			txt.setText("P");
			break;
		case 16:
			txt.setText("Q");
			break;
		case 17:
			txt.setText("R");
			break;
		case 18:
			txt.setText("S");
			break;
		case 19:
			txt.setText("T");
			break;
		case 20:
			txt.setText("U");
			break;
		case 21:
			txt.setText("V");
			break;
		case 22:
			txt.setText("W");
			break;
		case 23:
			txt.setText("X");
			break;
		case 24:
			txt.setText("Y");
			break;
		case 25:
			txt.setText("Z");
			break;
		default:
			break;
		}
	}

	private class ViewHolder {
		private LinearLayout llyt_show, lly_answer;
		private TextView tv_que_name;
	}

	/**
	 * Holds the row position and the panel views from one bind; each click reverses the question's
	 * current isShow state.
	 */
	class showOnClickListener implements View.OnClickListener {

		private int position;
		private ImageView imageView;
		private TextView textView;

		public showOnClickListener(int position, TextView textView, ImageView imageView) {
			this.position = position;
			this.imageView = imageView;
			this.textView = textView;
		}

		@Override
		public void onClick(View arg0) {
			// The flag is read and written on the same list element, and the view changes mirror
			// the matching branch in getView, so a later rebind shows the same result.
			Quesition que = (Quesition) mList.get(position);
			if (que.isShow()) {
				((Quesition) mList.get(position)).setIsShow(false);
				imageView.setVisibility(View.VISIBLE);
				textView.setTextColor(mContext.getResources().getColor(
						R.color.main_gray_hint));
				textView.setText("点击显示答案");
			} else {
				((Quesition) mList.get(position)).setIsShow(true);
				imageView.setVisibility(View.GONE);
				textView.setTextColor(mContext.getResources().getColor(R.color.main));
				textView.setText(que.getAnswer_true());
			}
		}
	}
}
