package com.pelmetro.activity;

import android.os.Bundle;

import com.pelmetro.R;

/**
 * Where a user whose session ended is sent. Signing in is a service this project does not
 * rebuild: the screen only says that the user must sign in again.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }
}
