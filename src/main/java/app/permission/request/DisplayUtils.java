package app.permission.request;

/**
 * One permission request: the code it is asked under, the permissions and the callback that gets the answer.
 */
public class DisplayUtils {
    public final int requestCode;
    public final String[] permissions;
    public final PermissionCallback callback;

    DisplayUtils(int requestCode, String[] permissions, PermissionCallback callback) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.callback = callback;
    }

    public static class Builder {
        private final PermissionHelper helper;
        private int requestCode;
        private String[] permissions = new String[0];
        private PermissionCallback callback;

        public Builder(PermissionHelper helper) {
            this.helper = helper;
        }

        public Builder permissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder callback(PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        /** Asks for the permissions not yet granted; the callback hears the answer. */
        public void request() {
            helper.performRequest(new DisplayUtils(requestCode, permissions, callback));
        }
    }
}
