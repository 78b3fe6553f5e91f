package com.belredex.allysian.ui.welcome;

import com.belredex.allysian.ui.base.BaseActivity;

/**
 * The splash of a stored planet, which goes on to its home; its content is not in this project.
 */
public class SplashActivity extends BaseActivity {
}
