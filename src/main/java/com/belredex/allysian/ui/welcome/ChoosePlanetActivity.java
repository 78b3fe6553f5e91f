package com.belredex.allysian.ui.welcome;

import com.belredex.allysian.ui.base.BaseActivity;

/** The planet (tenant) choice; its content is not in this project. */
public class ChoosePlanetActivity extends BaseActivity {
}
