package edu.alsanex.cn.company;

import edu.alsanex.cn.BaseActivity;

/**
 * 发布职位
 */
public class PublishPosActivity extends BaseActivity {
}
