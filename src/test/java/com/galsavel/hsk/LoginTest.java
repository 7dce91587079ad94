/*
 * Drives LoginActivity against the local HskServer by typing into the phone and password fields
 * and clicking the submit button. It then checks which activity is started next, which toast is
 * shown and what is kept in SPCommon under the token, pass and type keys. A test whose outcome
 * comes back from the server polls with waitUntil or waitForToast; the field checks are asserted
 * right after click, which already idles the main looper.
 */
package com.galsavel.hsk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galsavel.hsk.ui.activity.LoginActivity;
import com.galsavel.hsk.ui.activity.MainActivity;
import com.pelmetro.common.util.SPCommon;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends HskTestBase {

    @Test
    public void loginKeepsTokenPasswordAndRoleThenOpensHome() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.etTel, "13800000002");
        type(login, R.id.etMiMA, "123456");
        click(login, R.id.btnClick);
        // The screen finishing is the sign that the login reply has come back and been handled, so
        // the assertions below run only after it.
        waitUntil("home opens", login::isFinishing);

        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(SPCommon.getString("token", "").length() > 0);
        assertEquals("123456", SPCommon.getString("pass", ""));
        // MEMBER is the role the server gives this phone number; loginAs in the base class stores
        // the same three keys without the screen.
        assertEquals("MEMBER", SPCommon.getString("type", ""));
    }

    @Test
    public void savedTokenGoesStraightToHome() {
        // A token set before launch is enough for the screen to forward to home during setup, with
        // no typing and no waiting.
        SPCommon.setString("token", "saved");
        LoginActivity login = launch(LoginActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.etTel, "13800000002");
        type(login, R.id.etMiMA, "bad");
        click(login, R.id.btnClick);
        // Nothing is stored and no screen is started, so a failed login leaves the token key at
        // its empty default.
        waitForToast("账号或密码错误");
        assertNull(nextStarted(login));
        assertEquals("", SPCommon.getString("token", ""));
    }

    @Test
    public void emptyFieldsAreStoppedFirstPhoneThenPassword() {
        LoginActivity login = launch(LoginActivity.class);
        // With both fields empty only the phone check fires; filling the phone on the second click
        // lets the password check be reached.
        click(login, R.id.btnClick);
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etTel, "13800000002");
        click(login, R.id.btnClick);
        assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(login));
    }
}
