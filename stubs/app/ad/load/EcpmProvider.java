// Stand-in for the DSP ad SDK's priced-ad interface that its ad types share (the SDK is not rebuilt).
package app.ad.load;

public interface EcpmProvider {
    int getEcpm();
}
