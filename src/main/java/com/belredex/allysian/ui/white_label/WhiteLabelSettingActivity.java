package com.belredex.allysian.ui.white_label;

import com.belredex.allysian.ui.base.BaseActivity;

/** Base of the screens that read the tenant's white-label settings. */
public abstract class WhiteLabelSettingActivity extends BaseActivity {

    private static final WhiteLabelSettingPresenter WHITE_LABEL_SETTING_PRESENTER = new WhiteLabelSettingPresenter();

    public static WhiteLabelSettingPresenter whiteLabelSettingPresenter() {
        return WHITE_LABEL_SETTING_PRESENTER;
    }
}
