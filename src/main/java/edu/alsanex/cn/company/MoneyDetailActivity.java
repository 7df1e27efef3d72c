package edu.alsanex.cn.company;

import edu.alsanex.cn.BaseActivity;

/**
 * 直币明细
 */
public class MoneyDetailActivity extends BaseActivity {
}
