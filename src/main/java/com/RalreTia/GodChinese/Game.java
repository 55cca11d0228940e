/*
 * Activity that logs in to the 360 SDK as soon as it is created and keeps the login code and the
 * last paid order id in static fields, so SDK callback code can reach them without holding an
 * instance.
 */
package com.RalreTia.GodChinese;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.RalreTia.QiHooInterface.QiHooLogon;
import com.RalreTia.QiHooInterface.QihooPayInfo;

public class Game extends Activity {
    public static Game tmg;
    public static QihooPayInfo QiHooUser = new QihooPayInfo();
    public static String code = null;
    public static String paidOrderId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tmg = this;
        //自动登录
        QiHooLogon.doSdkLogin();
    }

    public static void UpCode(String code) {
        Log.d("hongfa", "UpCode, code received: " + (code != null));
        Game.code = code;
    }

    public static void payOKCallBack() {
        // Reads whichever QihooPayInfo Game.QiHooUser holds at callback time, so replacing that
        // object before paying changes which order id gets recorded.
        paidOrderId = QiHooUser.getAppOrderId();
        Log.d("hongfa", "payOKCallBack, order paid: " + paidOrderId);
    }
}
