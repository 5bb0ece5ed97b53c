/*
 * Immutable summary of a denied permission request, built from the denied permissions and the
 * subset for which the system still allows showing a rationale. Every denied permission outside
 * that subset goes into neverAskedPerms.
 */
package app.permission.request;

import java.util.ArrayList;
import java.util.List;

public final class DeniedResult {
    public final List<String> deniedPerms;
    public final List<String> showRationalePerms;
    public final List<String> neverAskedPerms;
    public final boolean allNeverAsked;

    /**
     * Both lists are kept as passed in. neverAskedPerms is derived once here, so later changes to
     * the lists do not update it.
     */
    public DeniedResult(List<String> deniedPerms, List<String> showRationalePerms) {
        this.deniedPerms = deniedPerms;
        this.showRationalePerms = showRationalePerms;
        // This is true whenever no rationale permissions were given, including when deniedPerms is
        // also empty.
        this.allNeverAsked = showRationalePerms.isEmpty();

        // 被拒绝 & 不再询问 权限
        this.neverAskedPerms = new ArrayList<>();
        // For example, denied [CAMERA, RECORD_AUDIO] with rationale [CAMERA] gives neverAsked
        // [RECORD_AUDIO] and allNeverAsked false.
        for (String perm : deniedPerms) {
            if (!showRationalePerms.contains(perm)) {
                neverAskedPerms.add(perm);
            }
        }
    }

    @Override
    public String toString() {
        return "DeniedResult{" +
                "deniedPerms=" + deniedPerms +
                ", showRationalePerms=" + showRationalePerms +
                ", neverAskedPerms=" + neverAskedPerms +
                ", allNeverAsked=" + allNeverAsked +
                '}';
    }

    public List<String> getDeniedPerms() {
        return deniedPerms;
    }

    public boolean isAllNeverAsked() {
        return allNeverAsked;
    }

    public List<String> getNeverAskedPerms() {
        return neverAskedPerms;
    }

    public List<String> getShowRationalePerms() {
        return showRationalePerms;
    }

}
