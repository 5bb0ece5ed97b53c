package app.permission.core;

/**
 * The answer to one permission request: whether all were granted, and whether the system would still show
 * its rationale for a denied one (false once the user chose "don't ask again").
 */
public class ExpressVideoAdAdapter {
    public final boolean granted;
    public final boolean shouldShowRationale;

    public ExpressVideoAdAdapter(boolean granted, boolean shouldShowRationale) {
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }
}
