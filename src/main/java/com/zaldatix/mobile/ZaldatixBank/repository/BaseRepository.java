/*
 * Base for repositories: holds disposables for cleanup, names the schedulers subclasses use, and
 * offers two helpers that reach the Android main thread by emitting the placeholder 1 there.
 */
package com.zaldatix.mobile.ZaldatixBank.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseRepository {
    private CompositeDisposable disposables = new CompositeDisposable();

    protected void addDisposable(@NonNull Disposable disposable) {
        disposables.add(disposable);
    }

    protected Scheduler getIoScheduler() {
        return Schedulers.io();
    }

    /**
     * Returns the application's executor scheduler, not the Android main thread; subclasses pass
     * it to subscribeOn.
     */
    protected Scheduler getUiScheduler() {
        return ZaldatixApplication.getExecutorScheduler();
    }

    /**
     * Once disposed, the CompositeDisposable stays disposed, so any disposable added later is
     * disposed at once.
     */
    public void dispose() {
        if (disposables != null) {
            disposables.clear();
            disposables.dispose();
        }
    }

    /**
     * postValue runs in onComplete, after the placeholder 1 reaches the main thread, so value is
     * posted from there.
     */
    protected void postOnMain(final MutableLiveData liveData, final Object value) {
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<Integer>() {
            @Override
            public void onComplete() {
                super.onComplete();
                liveData.postValue(value);
            }
        });
    }

    /** Work to run on the main thread; it receives the placeholder value 1. */
    public interface OnRunOnMainThread extends Consumer<Object> {
    }

    protected void runOnMainThread(Consumer consumer) {
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
    }
}
