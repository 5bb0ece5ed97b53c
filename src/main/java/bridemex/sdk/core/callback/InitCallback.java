/*
 * Result of an initialisation: success, or failure with a message.
 */
package bridemex.sdk.core.callback;

public interface InitCallback {
    void onSuccess();

    void onFail(String msg);
}
