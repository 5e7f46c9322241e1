package com.obtenix.yangche.activity;

import android.app.Activity;

/**
 * Least form until its own issue lands (the topic taps of the home and topic tabs start it).
 */
public class UserLoginActivity extends Activity {
}
