/*
 * A two-tab screen whose fragments, the user's questions and then the user's answers, follow the
 * order of the tab titles.
 */
package com.brivivia.android.ui.activity;

import androidx.fragment.app.Fragment;

import com.brivivia.android.ui.fragment.MyAnswerFragment;
import com.brivivia.android.ui.fragment.MyQuestionFragment;

public class MyQaActivity extends BaseTabActivity {

    public MyQaActivity() {
        super("我的问答", "我的提问", "我的回答");
    }

    @Override
    public Fragment[] createFragments() {
        return new Fragment[]{MyQuestionFragment.newInstance(), MyAnswerFragment.newInstance()};
    }

    /** Filters both lists; null shows all. */
    public String getKeyword() {
        // Read from the launching intent on each call, so it is null whenever the extra was never
        // put.
        return getIntent().getStringExtra("keyword");
    }
}
