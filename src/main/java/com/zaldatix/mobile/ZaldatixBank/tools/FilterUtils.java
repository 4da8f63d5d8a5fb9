package com.zaldatix.mobile.ZaldatixBank.tools;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Predicate;

import java.util.Collection;
import java.util.List;

/**
 * Filtering for the lists that keep all their items in one collection and show another.
 */
public final class FilterUtils {

    private FilterUtils() {
    }

    /**
     * Refills visibleItems with the items of allItems that pass the predicate, in their order, and
     * then hands the filtered list to the subscriber. It runs on the calling thread, so an adapter
     * can redraw from onNext.
     */
    public static <T> void filter(Observer<? super List<T>> subscriber, Predicate<T> predicate,
                                  Collection<T> allItems, Collection<T> visibleItems) {
        // Runs on the calling thread with no scheduler; allItems may be visibleItems itself, since
        // the filtered list is complete before clear().
        Observable.fromIterable(allItems)
                .filter(predicate)
                .toList()
                .doOnSuccess(filtered -> {
                    // Refilled before the subscriber's onNext; if the predicate throws, onError is
                    // called and visibleItems is left unchanged.
                    visibleItems.clear();
                    visibleItems.addAll(filtered);
                })
                .toObservable()
                .subscribe(subscriber);
    }
}
