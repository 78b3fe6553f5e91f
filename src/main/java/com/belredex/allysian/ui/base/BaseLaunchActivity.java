package com.belredex.allysian.ui.base;

import com.belredex.allysian.ui.white_label.WhiteLabelSettingActivity;

/** Base of the launch screens, which apply the tenant's white-label settings. */
public abstract class BaseLaunchActivity extends WhiteLabelSettingActivity {
}
