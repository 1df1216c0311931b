/*
 * Records a log-in from a phone number alone. An empty or blank entry marks the field with an
 * error and keeps the screen open. Otherwise the trimmed number is passed as both arguments to
 * LoginUtil.saveUser and the screen closes.
 */
package com.dallador.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dallador.shoppingguide.ui.activity.base.BaseActivity;
import com.dallador.shoppingguide.util.common.LoginUtil;
import com.dataoke.shoppingguide.app11574.R;

/**
 * Stand-in for the sign-in service: the phone number entered becomes the user and its token.
 */
public class UserLoginActivity extends BaseActivity {
    private EditText etPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        etPhone = findViewById(R.id.et_login_phone);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.linear_left_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            String phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                etPhone.setError("请输入手机号");
                return;
            }
            LoginUtil.saveUser(this, phone, phone);
        }
        // Reached by the back button and by a saved log-in; only these two views have this
        // listener, so any click that does not return early ends here.
        finish();
    }
}
