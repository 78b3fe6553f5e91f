package com.belredex.allysian.ui.channel;

import com.belredex.allysian.ui.base.BaseActivity;

/** A channel; its content is not in this project. */
public class ChannelDetailActivity extends BaseActivity {
}
