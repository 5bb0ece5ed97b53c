// Stand-in for the CSJ (Pangle) ad SDK's bridge type (the SDK is not rebuilt).
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
}
