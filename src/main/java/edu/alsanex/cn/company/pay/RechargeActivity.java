package edu.alsanex.cn.company.pay;

import edu.alsanex.cn.BaseActivity;

/**
 * 购买直币
 */
public class RechargeActivity extends BaseActivity {
}
