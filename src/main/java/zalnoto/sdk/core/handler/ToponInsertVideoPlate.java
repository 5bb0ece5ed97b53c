package zalnoto.sdk.core.handler;

/**
 * TopOn interstitial video: TopOn serves it through the same interstitial placement API.
 */
public class ToponInsertVideoPlate extends ToponInsertPlate {
}
