/*
 * Runs the insurance screen as two tabs, home and my policy, each a fragment placed in the content
 * container. On creation or a new intent, the screen picks the policy tab when the extra
 * "BuyGoodsThirdSurance" carries that same text, and the home tab otherwise. setTabSelection hides
 * any existing fragments and greys both labels. It then adds the chosen fragment or shows it if it
 * already exists, highlights that label, and commits.
 */
package com.ixnolin.consignor.insurance;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixnolin.consignor.BaseActivity;
import com.ixnolin.consignor.MyApplication;
import com.ixnolin.consignor.R;
import com.ixnolin.consignor.insurance.fragment.HomeFragment;
import com.ixnolin.consignor.insurance.fragment.MyPolicyFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The xUtils layout annotation takes effect when x.view().inject runs in onCreate.
 */
@ContentView(R.layout.auto_insurance)
public class AutoInsurance extends BaseActivity {

    /**
     * Stays null until the tab is first opened or a fragment with tag "homeFragment" is found
     * after the activity is recreated.
     */
    private Fragment homeFragemnt;

    private Fragment myPolicyFragment;

    /**
     * Assigned in onCreate; setTabSelection uses it, so it cannot run before then.
     */
    private FragmentManager fragmentManager;

    @ViewInject(R.id.home_text)
    private TextView mHome;


    @ViewInject(R.id.my_policy_text)
    private TextView myPolicy;

    /**
     * xUtils wires this handler to both labels during injection.
     */
    @Event({R.id.home_text,R.id.my_policy_text})
    private void onClick(View view) {
        // Other view ids fall through with no effect.
        switch (view.getId()) {
            case R.id.home_text:
                setTabSelection(0);
                break;
            case R.id.my_policy_text:
                setTabSelection(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setTabSelection, because clearSelection touches mHome and myPolicy.
        x.view().inject(this);
        MyApplication.getInstance().addActivity(this, AutoInsurance.class.getName());
        fragmentManager = getFragmentManager();
        // The fragment manager restores added fragments after recreation, so finding them by tag
        // avoids adding a second copy under the same tag.
        homeFragemnt = fragmentManager.findFragmentByTag("homeFragment");
        myPolicyFragment = fragmentManager.findFragmentByTag("myPolicyFragment");
        // A missing extra gives null, which the constant's equals treats as false, so the home tab
        // is chosen.
        String str = getIntent().getStringExtra("BuyGoodsThirdSurance");
        if("BuyGoodsThirdSurance".equals(str)) {
            setTabSelection(1);
        } else {
            setTabSelection(0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reapplies the same tab choice when the running activity receives a new intent.
        String str = intent.getStringExtra("BuyGoodsThirdSurance");
        if("BuyGoodsThirdSurance".equals(str)) {
            setTabSelection(1);
        } else {
            setTabSelection(0);
        }
    }

    /**
     * No handler work exists for this screen, so the override does nothing.
     */
    @Override
    public void stopHandler() {

    }

    /**
     * An index other than 0 or 1 hides both fragments and greys both labels, leaving nothing
     * shown.
     */
    public void setTabSelection(int currentIndex) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // Both labels are reset before the chosen one is highlighted, so only one ever looks
        // selected.
        clearSelection();
        switch (currentIndex) {
            case 0:
                if (homeFragemnt == null) {
                    // 如果homeFragemnt为空，则创建一个并添加到界面上
                    homeFragemnt = new HomeFragment();
                    // The tag here must match the one used in onCreate's lookup.
                    transaction.add(R.id.content, homeFragemnt, "homeFragment");
                } else {
                    // 如果fragment不为空，则直接将它显示出来
                    transaction.show(homeFragemnt);
                }
                // setCompoundDrawables draws within the drawable's bounds, so without setBounds
                // the icon would have zero size.
                Drawable homedr= getResources().getDrawable(R.mipmap.insurance_index_icon);
                homedr.setBounds(0, 0, homedr.getMinimumWidth(), homedr.getMinimumHeight());
                mHome.setCompoundDrawables(null, homedr, null, null);
                mHome.setTextColor(getResources().getColor(R.color.app_color));
                break;
            case 1:
                if (myPolicyFragment == null) {
                    // 如果myPolicyFragment为空，则创建一个并添加到界面上
                    myPolicyFragment = new MyPolicyFragment();
                    transaction.add(R.id.content, myPolicyFragment, "myPolicyFragment");
                } else {
                    // 如果fragment不为空，则直接将它显示出来
                    transaction.show(myPolicyFragment);
                }
                Drawable myPolicyDr= getResources().getDrawable(R.mipmap.insurance_my_icon);
                myPolicyDr.setBounds(0, 0, myPolicyDr.getMinimumWidth(), myPolicyDr.getMinimumHeight());
                myPolicy.setCompoundDrawables(null, myPolicyDr, null, null);
                myPolicy.setTextColor(getResources().getColor(R.color.app_color));
                break;
            default:
                break;
        }
        // Applies the hide, add and show steps together as one transaction.
        transaction.commit();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction
     *            用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // A null fragment has not been added yet, so there is nothing to hide.
        if (homeFragemnt != null) {
            transaction.hide(homeFragemnt);
        }

        if (myPolicyFragment != null) {
            transaction.hide(myPolicyFragment);
        }
    }

    /**
     * 清除掉所有的选中状态。
     */
    private void clearSelection() {
        // Sets the unselected icons and the login text colour on both labels.
        Drawable homedr= getResources().getDrawable(R.mipmap.insurance_index_black_icon);
        homedr.setBounds(0, 0, homedr.getMinimumWidth(), homedr.getMinimumHeight());
        mHome.setCompoundDrawables(null, homedr, null, null);
        mHome.setTextColor(getResources().getColor(R.color.login_text_color));
        Drawable myPolicyDr= getResources().getDrawable(R.mipmap.insurance_my_black_icon);
        myPolicyDr.setBounds(0, 0, myPolicyDr.getMinimumWidth(), myPolicyDr.getMinimumHeight());
        myPolicy.setCompoundDrawables(null, myPolicyDr, null, null);
        myPolicy.setTextColor(getResources().getColor(R.color.login_text_color));
    }

}
