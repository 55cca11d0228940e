// Stand-in for the 360 game SDK, not the SDK: the SDK's screen, which shows nothing here.
package com.qihoopay.insdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
