/*
 * Starts a Qihoo SDK payment. doSdkPay builds a ContainerActivity intent from the shared
 * Game.QiHooUser order data plus optional CMCC SMS payment fields, then hands it to Matrix with
 * mPayCallback. The callback turns the SDK's JSON error_code into a toast and, only on success,
 * calls Game.payOKCallBack.
 */
package com.RalreTia.QiHooInterface;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.RalreTia.GodChinese.Game;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import org.json.JSONException;
import org.json.JSONObject;

public class QiHooPay {
    public boolean isLandScape = false;
    public String TAG = "hongfa";

    public static void doSdkPay(boolean isFixed) {
        Intent intent = getPayIntent(false, isFixed);
        // These extras go onto the intent after getPayIntent has copied its bundle in, adding the
        // function_code and transparent-background flag that the pay bundle lacks.
        intent.putExtra("function_code", 2);
        intent.putExtra("login_bg_transparent", true);
        Matrix.invokeActivity(Game.tmg, intent, mPayCallback);
    }

    protected static IDispatcherCallback mPayCallback = new IDispatcherCallback() {
        @Override
        public void onFinished(String data) {
            Log.d("hongfa", "mPayCallback, data is " + data);
            boolean isCallbackParseOk = false;
            JSONObject jsonRes;
            try {
                // A null reply is parsed as an empty string, which throws JSONException and so
                // reaches the anomaly toast instead of a null pointer error.
                jsonRes = new JSONObject(data == null ? "" : data);
                // error_code 状态码： 0 支付成功， 1 支付取消， -1 支付失败， -2 支付进行中
                int errorCode = jsonRes.getInt("error_code");
                // Every listed code sets the flag. An unlisted value such as 3 falls to default,
                // leaves the flag false and shows the anomaly toast. Only 0 calls
                // Game.payOKCallBack, so a cancel (1) or pending (-2) reply never does.
                switch (errorCode) {
                    case 0:
                        isCallbackParseOk = true;
                        Toast.makeText(Game.tmg, "温馨提示:支付成功", Toast.LENGTH_SHORT).show();
                        Game.payOKCallBack();
                        break;
                    case 1:
                        isCallbackParseOk = true;
                        Toast.makeText(Game.tmg, "温馨提示:支付取消", Toast.LENGTH_SHORT).show();
                        break;
                    case -1:
                        Toast.makeText(Game.tmg, "温馨提示:支付失败", Toast.LENGTH_SHORT).show();
                        isCallbackParseOk = true;
                        break;
                    case -2:
                        Toast.makeText(Game.tmg, "温馨提示：正在支付", Toast.LENGTH_SHORT).show();
                        isCallbackParseOk = true;
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!isCallbackParseOk) {
                Toast.makeText(Game.tmg, "温馨提示：系统数据有异常", Toast.LENGTH_LONG).show();
            }
        }
    };

    protected static Intent getPayIntent(boolean isLandSpace, boolean passFixedAmt) {
        Bundle bundle = new Bundle();
        // payInfo must be non-null because its getters are called right away. Every field comes
        // from whatever Game.QiHooUser holds at this moment.
        QihooPayInfo payInfo = getQihooPayInfo(passFixedAmt);
        bundle.putBoolean("screen_orientation", isLandSpace);
        bundle.putString("access_token", payInfo.getAccessToken());
        bundle.putString("qihoo_user_id", payInfo.getQihooUserId());
        bundle.putString("amount", payInfo.getMoneyAmount());
        bundle.putString("rate","10"); //兑换比例
        bundle.putString("product_name", payInfo.getProductName());
        bundle.putString("product_id", payInfo.getProductId());
        bundle.putString("notify_uri", payInfo.getNotifyUri());
        bundle.putString("app_name", payInfo.getAppName());
        bundle.putString("app_user_name", payInfo.getAppUserName());
        bundle.putString("app_user_id", payInfo.getAppUserId());
        bundle.putString("app_order_id", payInfo.getAppOrderId());
        // Merged last, so any key it carries would replace a same-named key already in the bundle.
        bundle.putAll(getCmccSmsPayBundle());
        Intent intent = new Intent(Game.tmg, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }


    private static QihooPayInfo getQihooPayInfo(boolean passFixedAmt) {
        // Returns the shared Game.QiHooUser reference itself, so whatever it holds when
        // getPayIntent runs goes into that intent.
        return Game.QiHooUser;
    }

    //传入移动统一支付用的额外参数。如果是没有此类需要可以返回一个空实例
    private static Bundle getCmccSmsPayBundle() {
        Bundle bundle = new Bundle();
        CmccSmsPayInfo payInfo = getCmccSmsPayInfo();
        // Since getCmccSmsPayInfo returns null, this block is skipped and the returned bundle
        // stays empty.
        if (payInfo != null) {
            bundle.putString("sms_compay_name", payInfo.getCompanyName());
            bundle.putString("cp_id", payInfo.getCpId());
            bundle.putString("cp_serviceid", payInfo.getCpServiceId());
            bundle.putString("consumer_code", payInfo.getConsumeCode());
            bundle.putString("fid", payInfo.getFid());
            bundle.putString("fee_type", payInfo.getFeeType());
            bundle.putString("package_id", payInfo.getPackageId());
            bundle.putString("cp_sign", payInfo.getCpSign());
        }
        return bundle;
    }

    private static CmccSmsPayInfo getCmccSmsPayInfo() {
        return null;
    }
}
