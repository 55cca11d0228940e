/*
 * Robolectric tests for payment. Before each test, Game is started, the login screen is dropped
 * and the static order is replaced with a full one. The tests then queue a stub Matrix reply for
 * function code 2 and check the pay screen extras, the toast and whether Game.paidOrderId was
 * recorded. Only a reply with error_code 0 records the order.
 */
package com.RalreTia.QiHooInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.RalreTia.GodChinese.Game;
import com.qihoopay.insdk.matrix.Matrix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QiHooPayTest {
    private Game game;

    @Before
    public void startGameWithOrder() throws Exception {
        game = QiHooLogonTest.startGame();
        QiHooLogonTest.sdkScreen(game);
        // paidOrderId is static and would otherwise carry over from an earlier test.
        Game.paidOrderId = null;
        QihooPayInfo order = new QihooPayInfo();
        order.setAccessToken("token-7");
        order.setQihooUserId("user-7");
        order.setMoneyAmount("600");
        order.setProductName("元宝");
        order.setProductId("p-60");
        order.setNotifyUri("http://localhost/notify");
        order.setAppName("GodChinese");
        order.setAppUserName("player");
        order.setAppUserId("u-1");
        order.setAppOrderId("order-1");
        // QiHooPay and Game.payOKCallBack both read this static object, so it must be in place
        // before any payment call.
        Game.QiHooUser = order;
    }

    @Test
    public void paymentRecordsPaidOrder() {
        Matrix.reply(2, "{\"error_code\":0}");
        QiHooPay.doSdkPay(false);

        Intent screen = QiHooLogonTest.sdkScreen(game);
        assertEquals(2, screen.getIntExtra("function_code", 0));
        assertEquals("600", screen.getStringExtra("amount"));
        // The order has no rate field, so this value comes from QiHooPay itself.
        assertEquals("10", screen.getStringExtra("rate"));
        assertEquals("元宝", screen.getStringExtra("product_name"));
        assertEquals("p-60", screen.getStringExtra("product_id"));
        assertEquals("order-1", screen.getStringExtra("app_order_id"));
        assertEquals("token-7", screen.getStringExtra("access_token"));
        assertEquals("user-7", screen.getStringExtra("qihoo_user_id"));
        assertEquals("温馨提示:支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("order-1", Game.paidOrderId);
    }

    @Test
    public void unpaidOrUnknownRecordsNothing() {
        // Calling the callback directly with null needs no SDK screen and gives the generic error
        // toast.
        QiHooPay.mPayCallback.onFinished(null);
        assertEquals("温馨提示：系统数据有异常", ShadowToast.getTextOfLatestToast());

        // No reply is queued, so the stub answers with its unpaid reply and the cancel toast
        // shows.
        QiHooPay.doSdkPay(false);
        assertEquals("温馨提示:支付取消", ShadowToast.getTextOfLatestToast());

        // Error code 7 is neither success nor the stub's unpaid code 1, so the error toast shows
        // and no order is recorded.
        Matrix.reply(2, "{\"error_code\":7}");
        QiHooPay.doSdkPay(false);
        assertEquals("温馨提示：系统数据有异常", ShadowToast.getTextOfLatestToast());
        assertNull(Game.paidOrderId);
    }
}
