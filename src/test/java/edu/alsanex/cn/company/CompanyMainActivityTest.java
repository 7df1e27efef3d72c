package edu.alsanex.cn.company;

import static edu.alsanex.cn.Screens.follow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import edu.alsanex.cn.R;

@RunWith(RobolectricTestRunner.class)
public class CompanyMainActivityTest {
    @Test
    public void buttonsOpenTheCoinAndPointsScreens() {
        CompanyMainActivity main = Robolectric.buildActivity(CompanyMainActivity.class).setup().get();
        main.findViewById(R.id.btn_money).performClick();
        follow(main, CompanyMoneyActivity.class);
        main.findViewById(R.id.btn_points).performClick();
        follow(main, CompanyPointsActivity.class);
    }
}
