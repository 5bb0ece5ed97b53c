// Stand-in for the CSJ (Pangle) ad SDK's fallback splash request (the SDK is not rebuilt).
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationSplashRequestInfo {
}
