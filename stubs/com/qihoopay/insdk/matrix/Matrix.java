// Stand-in for the 360 game SDK, not the SDK: it opens the SDK screen and answers
// each call with the reply that a test or try gave for its function_code.
package com.qihoopay.insdk.matrix;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.HashMap;
import java.util.Map;

public class Matrix {
    private static final int FUNCTION_PAY = 2;
    private static final String UNPAID = "{\"error_code\":1}";
    private static final Map<Integer, String> replies = new HashMap<>();

    // The reply for the next call with this function code.
    public static void reply(int functionCode, String data) {
        replies.put(functionCode, data);
    }

    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        context.startActivity(intent);
        // Unlike the real SDK, which answers after the user finishes on its screen, this stub
        // answers at once, inside this call.
        execute(context, intent, callback);
    }

    // With no reply given the user has not acted yet, and nothing answers; payment answers unpaid.
    public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
        int functionCode = intent.getIntExtra("function_code", 0);
        String data = replies.remove(functionCode);
        if (data == null && functionCode == FUNCTION_PAY) {
            data = UNPAID;
        }
        if (data != null) {
            callback.onFinished(data);
        }
    }
}
