package com.belredex.allysian.ui.post;

import com.belredex.allysian.ui.base.BaseActivity;

/** A post, of a channel or of a training tier; its content is not in this project. */
public class PostDetailActivity extends BaseActivity {
}
