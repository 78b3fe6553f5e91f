package com.belredex.allysian.ui.activity;

import com.belredex.allysian.ui.base.BaseActivity;

/** The activity card; its content is not in this project. */
public class ActivityCardDetailActivity extends BaseActivity {
}
