package edu.alsanex.cn.user.activity;

import edu.alsanex.cn.BaseActivity;

/**
 * 职位列表
 */
public class CommPOSListActivity extends BaseActivity {
}
