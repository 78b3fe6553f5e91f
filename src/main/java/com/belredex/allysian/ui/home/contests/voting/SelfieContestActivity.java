package com.belredex.allysian.ui.home.contests.voting;

import com.belredex.allysian.ui.base.BaseActivity;

/** A selfie contest; its content is not in this project. */
public class SelfieContestActivity extends BaseActivity {
}
