/*
 * Company-side home screen with two buttons; each click is routed through onClick by view id to
 * start either CompanyMoneyActivity or CompanyPointsActivity, and any other id does nothing.
 */
package edu.alsanex.cn.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import edu.alsanex.cn.BaseActivity;
import edu.alsanex.cn.R;

/**
 * 企业端主界面
 */
public class CompanyMainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_main);
        // Both buttons share this activity as listener, so onClick must switch on the id.
        findViewById(R.id.btn_money).setOnClickListener(this);
        findViewById(R.id.btn_points).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_money:
                startActivity(new Intent(this, CompanyMoneyActivity.class));
                break;
            case R.id.btn_points:
                startActivity(new Intent(this, CompanyPointsActivity.class));
                break;
        }
    }
}
