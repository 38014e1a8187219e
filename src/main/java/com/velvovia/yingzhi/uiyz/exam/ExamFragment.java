/*
 * Hosts two tabs, sign-up and question bank, that swap child fragments inside fl_exam_content.
 * onCreateView builds the layout through BaseFragment, then initView takes the child fragment
 * manager and selects the sign-up tab. Each tab change first passes the tab's view id to
 * changeStatus, which styles both tab labels. It then passes the id to setTabSelection, which
 * hides every existing tab fragment and either adds the chosen fragment on first use or shows the
 * one already registered under its tag. The tab ids are the labels' own view ids, so a clicked
 * view's id can be used directly as the tab key.
 */
package com.velvovia.yingzhi.uiyz.exam;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.velvovia.yingzhi.R;
import com.velvovia.yingzhi.base.BaseFragment;
import com.velvovia.yingzhi.constant.ConstantsCommon;
import com.velvovia.yingzhi.constant.ConstantsServerUrl;
import com.velvovia.yingzhi.log.LogUtil;
import com.velvovia.yingzhi.uiyz.exam.test.ExamQuestionbankFragment;

import java.util.List;

public class ExamFragment extends BaseFragment {

    private static final String TAG = LogUtil.makeLogTag("ExamFragment");

    /**
     * These constants are resource ids, so a click handler's v.getId() matches them directly, and
     * they can also serve as switch cases in setTabSelection.
     */
    public static final int ID_SIGN_UP = R.id.tv_sign_up;
    public static final int ID_QUESTION_BANK = R.id.tv_question_bank;

    private Context mContext;
    private View rootView;

    /**
     * This holds the current tab's view id, or 0 until initFragment runs.
     */
    private int tabId = 0;
    @ViewInject(R.id.tv_sign_up)
    private TextView tv_sign_up;
    @ViewInject(R.id.tv_question_bank)
    private TextView tv_question_bank;
    @ViewInject(R.id.fl_exam_content)
    private FrameLayout fl_exam_content;

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private ExamQuestionbankFragment examQuestionbankFragment = null;
    private ExamListFragment examListFragment = null;

    @Override
    public void onAttach(Activity activity) {
        mContext = getActivity();
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView has to come after this line, because changeStatus styles tv_sign_up and
        // tv_question_bank through getResources.
        rootView = super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_exam_task);
        LogUtil.i(TAG, "+++onCreateView+++");

        initView();
        initData();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.i(TAG, "+++onActivityCreated+++");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "+++onResume+++");
    }

    private void initFragment(){
        // Every view creation starts on the sign-up tab, whatever tabId held before.
        tabId = ID_SIGN_UP;
        changeStatus(tabId);
        setTabSelection(tabId);
    }

    private void initView() {
        // Uses this fragment's child manager, so the tab fragments "ID_SIGN_UP" and
        // "ID_QUESTION_BANK" are removed with this fragment and never outlive its container.
        fragmentManager = getChildFragmentManager();

        initFragment();
    }

    private void initData() {
    }

    @OnClick({R.id.tv_sign_up, R.id.tv_question_bank})
    public void onTabbarClick(View v) {
        // Both annotated views share this handler, and the clicked view's id becomes the new tab.
        tabId = v.getId();
        changeStatus(tabId);
        setTabSelection(tabId);
    }

    /**
     * Each label gets its selected style only when id equals its own constant, so for either tab
     * id exactly one label looks selected.
     */
    private void changeStatus(int id) {
        if (id == ID_SIGN_UP) {
            tv_sign_up.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_text_radius_left_selected));
            tv_sign_up.setTextColor(getResources().getColor(R.color.main));
        } else {
            tv_sign_up.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_text_radius_left_nomal));
            tv_sign_up.setTextColor(getResources().getColor(R.color.main_table_bg));
        }

        if (id == ID_QUESTION_BANK) {
            tv_question_bank.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_text_radius_right_selected));
            tv_question_bank.setTextColor(getResources().getColor(R.color.main));
        } else {
            tv_question_bank.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_text_radius_right_nomal));
            tv_question_bank.setTextColor(getResources().getColor(R.color.main_table_bg));
        }
    }

    private void setTabSelection(int index) {
        // Hiding both tab fragments before adding or showing one keeps only the chosen tab visible
        // in the shared container. An index matching neither case commits only the hides.
        transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case ID_SIGN_UP:
                examListFragment = (ExamListFragment) fragmentManager.findFragmentByTag("ID_SIGN_UP");
                // The first visit creates the list with the exam-list URL and exam data-source and
                // adapter types. Later visits find it by tag and show it again, so its state is
                // kept between tab switches.
                if (examListFragment == null) {
                    String url = ConstantsServerUrl.getExamListUrl();
                    examListFragment = ExamListFragment.newInstance(url, ConstantsCommon.DATA_SRC_EXAM_LIST, ConstantsCommon.ADAPTER_TYPE_EXAM);
                    transaction.add(R.id.fl_exam_content, examListFragment, "ID_SIGN_UP");
                } else {
                    transaction.show(examListFragment);
                }
                break;
            case ID_QUESTION_BANK:
                examQuestionbankFragment = (ExamQuestionbankFragment) fragmentManager.findFragmentByTag("ID_QUESTION_BANK");
                if (examQuestionbankFragment == null) {
                    examQuestionbankFragment = ExamQuestionbankFragment.newInstance(ConstantsServerUrl.getTestListUrl(), ConstantsCommon.DATA_SRC_TEST_LIST, ConstantsCommon.ADAPTER_TYPE_TEST_LIST, null);
                    transaction.add(R.id.fl_exam_content, examQuestionbankFragment, "ID_QUESTION_BANK");
                } else {
                    transaction.show(examQuestionbankFragment);
                }
                break;

        }
        // One commit covers the hides and the add or show together, so they apply as a single
        // step.
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        // The list is only checked for null; the fields decide what gets hidden. They are looked
        // up by tag first, so a tab restored with a recreated fragment is hidden too.
        examListFragment = (ExamListFragment) fragmentManager.findFragmentByTag("ID_SIGN_UP");
        examQuestionbankFragment = (ExamQuestionbankFragment) fragmentManager.findFragmentByTag("ID_QUESTION_BANK");
        List<Fragment> fList = fragmentManager.getFragments();
        if (fList != null) {
            // Each tab fragment is hidden only if its tag lookup found it, so a tab that was never
            // opened adds nothing to the transaction.
            if (examListFragment != null) {
                transaction.hide(examListFragment);
            }
            if (examQuestionbankFragment != null) {
                transaction.hide(examQuestionbankFragment);
            }
        }
    }

}
