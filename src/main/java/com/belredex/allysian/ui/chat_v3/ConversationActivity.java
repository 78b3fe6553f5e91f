package com.belredex.allysian.ui.chat_v3;

import com.belredex.allysian.ui.base.BaseActivity;

/** A chat room; its content is not in this project. */
public class ConversationActivity extends BaseActivity {
}
