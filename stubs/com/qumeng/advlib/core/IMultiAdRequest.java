// Stand-in for the Qumeng ad SDK's request sender (the SDK is not rebuilt).
package com.qumeng.advlib.core;

public interface IMultiAdRequest {
    void invokeADV(AdRequestParam param);
}
