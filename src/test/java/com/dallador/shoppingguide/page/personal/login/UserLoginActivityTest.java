/*
 * Checks that the login button does nothing while the phone field is empty. Once the field holds a
 * number, the button stores it as the token, marks the user logged in and finishes the screen. It
 * does not extend the server base class, so this path depends only on LoginUtil's storage and
 * makes no API call.
 */
package com.dallador.shoppingguide.page.personal.login;

import android.widget.EditText;

import com.dallador.shoppingguide.util.common.LoginUtil;
import com.dataoke.shoppingguide.app11574.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    @Test
    public void loginStoresTheUserOnlyWithAPhoneNumber() {
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // With an empty phone field the click must store nothing and keep the screen open.
        activity.findViewById(R.id.btn_login).performClick();
        assertFalse(LoginUtil.isLoggedIn(activity));
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_login_phone)).setText("13800001234");
        activity.findViewById(R.id.btn_login).performClick();
        assertTrue(LoginUtil.isLoggedIn(activity));
        // The token is the phone number exactly as typed.
        assertEquals("13800001234", LoginUtil.getToken(activity));
        assertTrue(activity.isFinishing());
    }
}
