package com.ixnolin.consignor.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnolin.consignor.R;
import com.ixnolin.consignor.map.HomePageActivity;
import com.ixnolin.consignor.user.WelcomeActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * Shown by RegiestFragment once the account exists and the user is saved; its button opens the
 * home page, as a login does, and back goes to the welcome page, as from the register form.
 */
@ContentView(R.layout.fragment_register_ok)
public class RegisterOkFragment extends BackHandledFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }

    @Override
    public boolean onBackPressed() {
        ((WelcomeActivity) getActivity()).toWelcome(null);
        return true;
    }

    @Event(R.id.btn_to_home)
    private void onClick(View view) {
        startActivity(new Intent(getActivity(), HomePageActivity.class));
        getActivity().finish();
    }
}
