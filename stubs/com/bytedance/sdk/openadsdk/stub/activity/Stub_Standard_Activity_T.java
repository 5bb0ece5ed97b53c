// Stand-in for one of the CSJ ad SDK's host activities (com.bytedance.sdk.openadsdk.stub.activity, not served;
// an ad service is not rebuilt): an empty Activity the app names to keep it out of AutoSize.
package com.bytedance.sdk.openadsdk.stub.activity;

import android.app.Activity;

public class Stub_Standard_Activity_T extends Activity {
}
