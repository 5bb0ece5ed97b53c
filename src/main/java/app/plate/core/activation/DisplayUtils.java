/*
 * Runs an RxJava Observable on the io scheduler and forwards its events to a ResultCallback on the
 * Android main thread.
 */
package app.plate.core.activation;

import app.activation.ResultCallback;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DisplayUtils {

    public static <T> void subscribeWithCallback(Observable<T> observable, final ResultCallback callback) {
        observable.subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(Disposable disposable) {callback.onSubscribe(disposable);}

            @Override
            public void onNext(T t) {callback.onSuccess(t);}

            @Override
            public void onError(Throwable throwable) {
                callback.onFail(throwable.getMessage());
                // After an error the Observable never calls onComplete, so it is called here to
                // give the callback one final signal on both paths.
                callback.onComplete();
            }

            @Override
            public void onComplete() {callback.onComplete();}
        });

    }

}
