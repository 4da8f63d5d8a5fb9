/*
 * Declares how an owner manages an RxJava CompositeDisposable: set it up, add or remove
 * subscriptions, then dispose or clear them, and expose the container.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import androidx.annotation.NonNull;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public interface CompositeDisposableInterface {
    void initCompositeDisposable();
    void addDisposable(@NonNull Disposable disposable);
    void addAllDisposables(@NonNull Disposable... disposable);
    void removeDisposable(@NonNull Disposable disposable);
    void unSubscribeDisposables();
    void clearDisposables();
    CompositeDisposable getCompositeSubscription();
}
