/*
 * Robolectric tests for the login side of the 360 SDK wrapper. Each test launches Game as the
 * launcher would, which logs in at once, and checks the SDK screen intent, the toast and the
 * stored login code. The stub Matrix's reply for a function code must be queued before the call
 * that uses it, because the stub answers as soon as the screen is opened. A function code with no
 * queued reply opens its screen but is never answered.
 */
package com.RalreTia.QiHooInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.RalreTia.GodChinese.Game;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QiHooLogonTest {

    // Starts the app as the launcher does, from the manifest's MAIN/LAUNCHER activity.
    static Game startGame() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This returns null when the manifest declares no MAIN/LAUNCHER activity, and the next
        // line then fails with a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> start =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs onCreate, onStart and onResume, so Game's login call has already run when
        // this returns; the cast fails if the launcher activity is not Game.
        return (Game) Robolectric.buildActivity(start, launch).setup().get();
    }

    // The SDK screen that the last call opened.
    static Intent sdkScreen(Game game) {
        // Each call removes the intent it returns, so tests call this once after startGame to drop
        // the login screen before checking the next one; with nothing started it returns null and
        // the assertion throws.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void startLogsInAutomatically() throws Exception {
        // Function code 1 is the login, and the reply has to be queued before startGame because
        // onCreate logs in straight away.
        Matrix.reply(1, "{\"errno\":0,\"data\":{\"code\":\"auth-1\"}}");
        Game game = startGame();

        assertEquals(game, Game.tmg);
        Intent screen = sdkScreen(game);
        assertEquals(1, screen.getIntExtra("function_code", 0));
        assertEquals("code", screen.getStringExtra("response_type"));
        assertEquals("auth-1", Game.code);
        assertEquals("auth-1", QiHooLogon.getCode360());
    }

    @Test
    public void loginErrorKeepsNoCode() throws Exception {
        // A nonzero errno must leave no code stored, even though the reply carries one.
        Matrix.reply(1, "{\"errno\":4009911,\"data\":{\"code\":\"auth-bad\"}}");
        startGame();

        assertEquals("温馨提示：数据异常", ShadowToast.getTextOfLatestToast());
        assertNull(QiHooLogon.getCode360());
    }

    @Test
    public void switchAccountHandsNewCodeToGame() throws Exception {
        // No reply is queued for the login here, so its screen opens but is never answered.
        Game game = startGame();
        sdkScreen(game);

        // Function code 14 switches accounts, and its code reaches Game.code just as the login's
        // does.
        Matrix.reply(14, "{\"errno\":0,\"data\":{\"code\":\"auth-2\"}}");
        QiHooLogon.doSdkSwitchAccount();

        assertEquals(14, sdkScreen(game).getIntExtra("function_code", 0));
        assertEquals("auth-2", Game.code);
    }

    @Test
    public void realNameRegistration() throws Exception {
        Game game = startGame();
        sdkScreen(game);

        // Errno 0 and a nonzero errno give different toasts, and a reply that is not JSON gives
        // the error toast instead of an exception.
        Matrix.reply(10, "{\"errno\":0}");
        QiHooLogon.registReallyName("user-7");
        Intent screen = sdkScreen(game);
        assertEquals(10, screen.getIntExtra("function_code", 0));
        assertEquals("user-7", screen.getStringExtra("qihoo_user_id"));
        assertEquals("实名注册成功", ShadowToast.getTextOfLatestToast());

        Matrix.reply(10, "{\"errno\":1}");
        QiHooLogon.registReallyName("user-7");
        assertEquals("实名注册失败", ShadowToast.getTextOfLatestToast());

        Matrix.reply(10, "not json");
        QiHooLogon.registReallyName("user-7");
        assertEquals("系统出错", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void antiAddictionQuery() throws Exception {
        startGame();
        // doSdkAntiAddictionQuery is an instance method, unlike the static login calls, so it
        // needs a fresh QiHooLogon.
        QiHooLogon logon = new QiHooLogon();

        // Code 11 replies use error_code and content.ret instead of errno; the status found there
        // is logged under the hongfa tag.
        Matrix.reply(11, "{\"error_code\":0,\"content\":{\"ret\":[{\"status\":2}]}}");
        logon.doSdkAntiAddictionQuery("user-7", "token-7");
        assertTrue(ShadowLog.getLogsForTag("hongfa").stream().anyMatch(l -> l.msg.equals("status = 2")));

        // A nonzero error_code makes the reply's own error_msg the toast text.
        Matrix.reply(11, "{\"error_code\":4010201,\"error_msg\":\"token expired\"}");
        logon.doSdkAntiAddictionQuery("user-7", "token-7");
        assertEquals("token expired", ShadowToast.getTextOfLatestToast());
    }
}
