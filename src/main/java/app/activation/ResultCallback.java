package app.activation;

import io.reactivex.disposables.Disposable;

/**
 * Generic callback interface for an asynchronous operation.
 */
public interface ResultCallback<M> {
    /**
     * Called when the operation ends, after onSuccess or onFail.
     */
    void onComplete();

    /**
     * Gives the subscription so the caller can dispose it.
     */
    void onSubscribe(Disposable d);

    void onFail(String errorMsg);

    void onSuccess(M result);
}
