// Stand-in for an internal type of the TopOn (AnyThink) ad SDK's player (the SDK is not rebuilt):
// a data source.
package com.anythink.basead.exoplayer.j;

public interface h {
}
