// Stand-in for the 360 game SDK, not the SDK: only the members this project calls.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
    void onFinished(String data);
}
