package edu.alsanex.cn.user.activity;

import edu.alsanex.cn.BaseActivity;

/**
 * 活跃度排名
 */
public class LivenessActivity extends BaseActivity {
}
