/*
 * Screens RxJava events before subclasses see them. onNext turns a Response whose status reports
 * errors, or has no true success flag, into an error. onError tries to rebuild a Response from the
 * error message, then hands both to onErrorVerified on the Android main thread. Subclasses
 * override onNextVerified and onErrorVerified, which do nothing by default.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.tools.StringTools;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Observer for Responses from the Services layer<br>
 */
public abstract class ResponseSubscriber<T> extends DisposableObserver<T> {

    private static Logger LOGGER = LoggerFactory.getLogger(ResponseSubscriber.class);

    @Override
    public void onError(Throwable e) {
        Response response = null;
        if (e != null) {
            try {
                LOGGER.error("Exception", e);
                String msg = e.getMessage();
                // Parsing runs only if the message mentions a quoted "errors" key or the word
                // exception, ignoring case; a parse failure is logged and leaves response null.
                if (StringUtils.isNotBlank(msg) && (StringUtils.containsIgnoreCase(msg, "\"errors\"") ||
                        StringUtils.containsIgnoreCase(msg, "exception"))) {
                    response = StringTools.fromJson(msg, Response.class);
                }
            } catch (Exception ex) {
                LOGGER.error("Exception", ex);
            }
        }
        if (e == null) {
            // Keeps the @NonNull promise of onErrorVerified.
            e = new Throwable();
        }
        // These locals are needed because response is reassigned above and lambdas capture only
        // effectively final variables.
        ResponseSubscriber<T> resp = this;
        Response finalResponse = response;
        Observable.just(e)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(error -> {
                    resp.onErrorVerified(error, finalResponse);
                }, error -> {
                    resp.onErrorVerified(error, finalResponse);
                });
    }

    @Override
    public void onNext(T tResponse) {
        if (tResponse != null && tResponse instanceof Response) {
            Response r = (Response) tResponse;
            com.ob.ws.dom.message.Status status = r.getStatus();
            if (status != null) {
                // A null success flag counts as failure, while a null status or a non-Response
                // item passes straight through.
                if (CollectionUtils.isNotEmpty(status.getErrors())
                        || BooleanUtils.isNotTrue(status.isSuccess())) {
                    onError(new Throwable(StringTools.toJson(r)));
                    return;
                }
            }
        }
        onNextVerified(tResponse);
    }

    public void onNextVerified(T tResponse) {
    }

    @Override
    public void onComplete() {
    }

    public void onErrorVerified(@NonNull Throwable e, @Nullable Response response) {
    }
}
