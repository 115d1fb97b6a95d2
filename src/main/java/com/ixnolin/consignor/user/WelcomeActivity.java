/*
 * Hosts the welcome, login, registration and verification fragments in one container and swaps
 * them with slide animations in response to clicks. It starts on VerificationFragment and requests
 * any runtime permissions that CheckPermissionUtils reports. Back presses go first to whichever
 * BackHandledFragment registered itself through setSelectedFragment. The activity registers on the
 * EventBus and finishes when a LoginSucessEvent arrives.
 */
package com.ixnolin.consignor.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.bean.event.LoginSucessEvent;
import com.ixnolin.consignor.user.fragment.BackHandledFragment;
import com.ixnolin.consignor.user.fragment.BackHandledInterface;
import com.ixnolin.consignor.user.fragment.LoginFragment;
import com.ixnolin.consignor.user.fragment.RegiestFragment;
import com.ixnolin.consignor.user.fragment.VerificationFragment;
import com.ixnolin.consignor.user.fragment.WelcomeFragment;
import com.ixnolin.consignor.utils.CheckPermissionUtils;

import de.greenrobot.event.EventBus;

public class WelcomeActivity extends AppCompatActivity implements BackHandledInterface {
    
    private FragmentManager fm = getSupportFragmentManager();
    
    private BackHandledFragment mBackHandedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);
        
        EventBus.getDefault().register(this);

        getIntent().getStringExtra("change_pwd");

        fm.beginTransaction().replace(R.id.fragment_container, new VerificationFragment()).commit();
        
        // 检查并且请求动态权限
        initPermission();
    }

    
    /**
     * Dispatches by view id. Login and register slide the new fragment upward. Contact opens the
     * dialer with the service number filled in, without placing the call.
     */
    public void onClick(View view){
        
        switch (view.getId()) {
            case R.id.back_btn:
                toWelcome(view);
                break;
            case R.id.login://点击登陆
                fm.beginTransaction().setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up).replace(R.id.fragment_container, new LoginFragment()).commit();
                break;
            case R.id.regiest://点击注册
                fm.beginTransaction().setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up).replace(R.id.fragment_container, new RegiestFragment()).commit();
                break;
            case R.id.contact_customer://联系客服
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.server_phone)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    
    /**
     * 退出登陆注册界面，到达welcome界面
     * @param view
     */
    public void toWelcome(View view) {
        // view may be null; then the keyboard is left as it is and only the fragment is swapped.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(WelcomeActivity.this.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Uses the downward animations, the reverse of the upward slides used for login and
        // registration, so the welcome page appears to return.
        fm.beginTransaction().setCustomAnimations(R.anim.slide_out_down, R.anim.slide_in_down).replace(R.id.fragment_container, new WelcomeFragment()).commit();
    }

    /**
     * 达到注册界面
     */
    public void toRegiest() {
        fm.beginTransaction().setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up).replace(R.id.fragment_container, new RegiestFragment()).commit();
    }
    
    @Override  
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {  
    } 

    /**
     * Called by the fragment that should receive back presses. It replaces any earlier one, and
     * null turns the forwarding off.
     */
    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        this.mBackHandedFragment = selectedFragment;
    }
    
    @Override  
    public void onBackPressed() {  
        // The registered fragment gets the first chance, and returning true consumes the press.
        // Otherwise the fragment back stack is popped if it has entries. Only when the stack is
        // empty does the default behaviour close the activity.
        if(mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()){  
            if(getSupportFragmentManager().getBackStackEntryCount() == 0){  
                super.onBackPressed();  
            }else{  
                getSupportFragmentManager().popBackStack();  
            }  
        }  
    }
    
    public void onEventMainThread(LoginSucessEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    
    /**
     * 初始化动态权限的请求
     */
    private void initPermission(){
        // checkPermission returns the permissions still to be requested, and an empty array means
        // nothing is asked. 100 is the request code that the permission result will carry.
        String[] Permissions = CheckPermissionUtils.checkPermission(this);
        if(Permissions.length != 0){
            ActivityCompat.requestPermissions(this, Permissions, 100);
        }
        
    }
}
