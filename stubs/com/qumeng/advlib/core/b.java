// Stand-in for a Qumeng ad SDK type whose implementation the SDK loads at run time (the SDK is not rebuilt).
package com.qumeng.advlib.core;

public interface b {
}
