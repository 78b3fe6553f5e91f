package com.belredex.allysian.ui.welcome;

import com.belredex.allysian.ui.base.BaseActivity;

/** A stored planet's splash; its content is not in this project. */
public class SplashActivity extends BaseActivity {
}
