/*
 * Drives the Qihoo SDK account flows for the game. Each entry point builds an Intent aimed at
 * ContainerActivity, tags it with a function_code and display flags, and passes it to Matrix with
 * a callback that receives the SDK's JSON reply as a string. Login and account-switch replies both
 * go through parseAuthorizationCode, which forwards a good code to Game.UpCode. Only the login
 * path also stores that code in code360. Real-name registration and the anti-addiction query only
 * report their outcome through toasts or logs.
 */
package com.RalreTia.QiHooInterface;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.RalreTia.GodChinese.Game;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QiHooLogon {
    /**
     * Holds the code from the latest login callback. It stays null until one arrives, and a
     * non-null login reply that fails to parse sets it back to null.
     */
    static String code360 = null;

    public static String getCode360() {
        return code360;
    }

    /**
     * The nick is sent as the qihoo_user_id extra, with portrait layout and a transparent
     * background.
     */
    public static void registReallyName(String nick) {
        doSdkRealNameRegister(false, true, nick);
    }

    //手动登录
    public static void doSdkSwitchAccount() {
        Intent intent = getSwitchAccountIntent(false, true);
        // The reply goes to mAccountSwitchCallback, which passes a good code to Game.UpCode but
        // leaves code360 unchanged.
        Matrix.invokeActivity(Game.tmg, intent, mAccountSwitchCallback);
    }

    private static Intent getSwitchAccountIntent(boolean isLandSpace,
                                          boolean isBgTransparent) {
        Bundle bundle = new Bundle();

        bundle.putBoolean("screen_orientation", isLandSpace);// 横屏竖屏设置
        bundle.putBoolean("login_bg_transparent", isBgTransparent);//透明背景
        bundle.putString("response_type", RESPONSE_TYPE_CODE);
        // The extras match getLoginIntent's except for this function_code, so both flows share one
        // parser for their replies.
        bundle.putInt("function_code", 14);

        Intent intent = new Intent(Game.tmg , ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Sent as response_type by both the login and account-switch intents; parseAuthorizationCode
     * then reads the result from data.code.
     */
    protected static final String RESPONSE_TYPE_CODE = "code";

    //自动登录
    public static void doSdkLogin() {
        Intent intent = getLoginIntent(false, true);
        Matrix.invokeActivity(Game.tmg, intent, mLoginCallback);
    }

    private static IDispatcherCallback mAccountSwitchCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
            Log.d("hongfa", "mAccountSwitchCallback, data received: " + (data != null));
            // Unlike mLoginCallback, a null reply is not retried here; the parser just returns
            // null without a toast.
            parseAuthorizationCode(data);
        }
    };

    private static IDispatcherCallback mLoginCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
            Log.d("hongfa", "mLoginCallback, data received: " + (data != null));
            // A null reply reopens login at once, so the login screen keeps coming back until some
            // reply arrives. A non-null reply, even one that fails to parse, overwrites code360.
            if(data != null) {
                code360 = parseAuthorizationCode(data);
            }else {
                doSdkLogin();
                Log.d("hongfa", "mLoginCallback, data is " + data);
            }
        }
    };

    /**
     * Returns data.code only when errno is 0, and reports it to Game.UpCode first; for example
     * {"errno":0,"data":{"code":"abc"}} yields "abc". A nonzero errno, a missing key or malformed
     * JSON returns null with a warning toast, while null or empty input returns null with no
     * toast.
     */
    private static String parseAuthorizationCode(String jsonResult) {
        String code = null;
        if (!TextUtils.isEmpty(jsonResult)) {
            boolean isCallbackParseOk = false;
            JSONObject jsonRes;
            try {
                jsonRes = new JSONObject(jsonResult);
                // errno 为 0 时解析授权码
                int errorCode = jsonRes.getInt("errno");
                switch (errorCode) {
                    case 0:
                        JSONObject dataJson = jsonRes.getJSONObject("data");
                        if (dataJson != null) {
                            code = dataJson.getString("code");
                            isCallbackParseOk = true;
                            // Because this call sits inside the parser, every successful login or
                            // switch reaches the game even when the caller drops the return value.
                            Game.UpCode(code);
                        }
                        break;
                    default:
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The flag stays false both for a nonzero errno and after a thrown JSONException, so
            // either case shows this same toast.
            if (!isCallbackParseOk) {
                Toast.makeText(Game.tmg, "温馨提示：数据异常", Toast.LENGTH_LONG).show();
            }
        }
        Log.d("hongfa", "parseAuthorizationCode, code received: " + (code != null));
        return code;
    }

    private static Intent getLoginIntent(boolean isLandSpace, boolean isBgTransparent) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandSpace);// 横屏竖屏设置
        bundle.putBoolean("login_bg_transparent", isBgTransparent);//透明背景
        bundle.putString("response_type", RESPONSE_TYPE_CODE);
        bundle.putInt("function_code", 1);

        Intent intent = new Intent(Game.tmg, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    protected static void doSdkRealNameRegister(boolean isLandSpace,
                                                boolean isBgTransparent, String nick) {
        Intent intent = getRealNameRegisterIntent(isLandSpace, isBgTransparent, nick);
        Matrix.invokeActivity(Game.tmg, intent, mRealNameRegisterCallback);
    }

    private static IDispatcherCallback mRealNameRegisterCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
            Log.d("hongfa", "mRealNameRegisterCallback, data is " + data);
            // A null reply is ignored silently, and an empty string also falls through without any
            // message.
            if (data == null) {
                return;
            }
            if (data.length() > 0) {
                JSONObject json;
                try {
                    json = new JSONObject(data);
                    // A reply without errno throws here and ends in the system-error toast rather
                    // than the failure one.
                    int errno = json.getInt("errno");
                    if (errno == 0) {
                        Toast.makeText(Game.tmg, "实名注册成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(Game.tmg, "实名注册失败", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(Game.tmg, "系统出错", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        }
    };

    private static Intent getRealNameRegisterIntent(boolean isLandSpace, boolean isBgTransparent, String qihooUserId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandSpace);// 横屏竖屏设置
        bundle.putBoolean("login_bg_transparent", isBgTransparent);//透明背景
        bundle.putString("qihoo_user_id", qihooUserId);
        bundle.putInt("function_code", 10);
        Intent intent = new Intent(Game.tmg, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Unlike the other flows, this is an instance method that goes through Matrix.execute; the
     * status it reads is only logged, never stored.
     */
    protected void doSdkAntiAddictionQuery(String qihooUserId, String accessToken) {
        Intent intent = getAntiAddictionIntent(qihooUserId, accessToken);
        Matrix.execute(Game.tmg, intent, new IDispatcherCallback() {

            @Override
            public void onFinished(String data) {
                Log.d("demo,anti-addiction query result = ", String.valueOf(data));
                if (!TextUtils.isEmpty(data)) {
                    JSONObject json;
                    try {
                        json = new JSONObject(data);
                        int errorCode = json.getInt("error_code");
                        if (errorCode == 0) {
                            JSONObject dataJson = json.getJSONObject("content");
                            JSONArray retArray = dataJson.getJSONArray("ret");
                            Log.d("hongfa", "ret data = " + retArray);
                            // Only the first entry of ret is read. An empty array throws
                            // JSONException and shows the system-error toast.
                            JSONObject infoObject = retArray.getJSONObject(0);
                            int status = infoObject.getInt("status");
                            Log.d("hongfa", "status = " + status);
                        } else {
                            // If error_msg is absent, getString throws and the catch shows the
                            // generic system-error toast instead.
                            Toast.makeText(Game.tmg, json.getString("error_msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(Game.tmg, "系统出错", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds the query from the caller's user id and access token only, with no screen or
     * background flags.
     */
    private Intent getAntiAddictionIntent(String qihooUserId, String accessToken) {
        Bundle bundle = new Bundle();
        bundle.putString("access_token", accessToken);
        bundle.putString("qihoo_user_id", qihooUserId);
        bundle.putInt("function_code", 11);
        Intent intent = new Intent(Game.tmg, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }
}
