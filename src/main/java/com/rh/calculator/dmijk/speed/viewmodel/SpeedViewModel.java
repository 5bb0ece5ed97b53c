/*
 * Runs one network speed test per startTest call and reports it through liveState, by changing and
 * posting the same SpeedState object again and again. An io thread posts a start state and then
 * the ping time. It then samples a separate meter thread every 600 ms until that thread ends or
 * stopTest sets stopped, and finally posts the average speed. LiveData postValue may drop earlier
 * values that the main thread has not delivered yet, and observers read the shared object, so they
 * can see a later state than the one posted.
 */
package com.rh.calculator.dmijk.speed.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.core.common.common.speed.NetUtils;
import app.core.common.common.speed.SpeedState;
import DalsaDex.app.lib.core.speedtest.SpeedMeter;

/**
 * Runs a speed test on an io thread and posts progress through liveState: course 2 on start, 3
 * with the latency, 5 while measuring, 6 on completion, 7 after a stop.
 */
public class SpeedViewModel extends ViewModel {

    public SpeedState state = new SpeedState();
    /**
     * Volatile because stopTest writes it from the caller's thread while the loop on the io thread
     * reads it.
     */
    public volatile boolean stopped;
    public MutableLiveData<SpeedState> liveState = new MutableLiveData<>();
    public SpeedMeter meter = new SpeedMeter();

    public SpeedViewModel() {
    }

    public MutableLiveData<SpeedState> getLiveState() {
        return liveState;
    }

    public void startTest() {
        stopped = false;
        meter.setStopped(false);
        // Set before subscribing and never posted; the io thread overwrites it with course 2.
        state.setCourse(-1);
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // 开始测试
                state.setCourse(2);
                liveState.postValue(state);
                // 网络延迟
                state.setCourse(3);
                // At this course the speed slot holds the value from NetUtils.getPingTime, not a
                // throughput.
                state.setSpeed(NetUtils.getPingTime());
                liveState.postValue(state);
                // The meter runs on its own plain thread. The io thread only reads its stats.
                Thread meterThread = new Thread(meter);
                meterThread.start();
                // The first speed is read one period after the start, once the meter has measured
                // something; until then the latency stays on screen.
                Thread.sleep(600);
                // The stop flag is checked only once per 600 ms period, so a stop can take up to
                // one period to end the loop.
                while (meterThread.isAlive() && !stopped) {
                    long kbps = meter.getStats().getCurrentSpeed();
                    state.setCourse(5);
                    // The cast truncates the long reading to int.
                    state.setSpeed((int) kbps);
                    liveState.postValue(state);
                    Thread.sleep(600);
                }
                // A stopped run returns without posting the course 6 result.
                if (stopped) {
                    return;
                }
                // 测试完成
                state.setCourse(6);
                state.setSpeed((int) meter.getStats().getAverageSpeed());
                liveState.postValue(state);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sets both flags, which makes the polling loop exit and tells the meter to stop, then posts
     * course 7 straight away from the caller's thread.
     */
    public void stopTest() {
        stopped = true;
        meter.setStopped(true);
        state.setCourse(7);
        liveState.postValue(state);
    }
}
