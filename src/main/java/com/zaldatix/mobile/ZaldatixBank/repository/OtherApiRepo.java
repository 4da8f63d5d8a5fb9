/*
 * Loads the holiday calendar and the next business date from the API. Each stream stores its
 * result in application-wide state as a side step, then emits the original response. Either load
 * can be zipped with a gate observable; the pair is emitted only when both sides have an item, and
 * the load's own value is kept.
 */
package com.zaldatix.mobile.ZaldatixBank.repository;

import com.ob.ws.dom.Holiday;
import com.ob.ws.dom.message.DateResponse;
import com.ob.ws.dom.message.HolidayResponse;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.tools.TimestampTools;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OtherApiRepo extends BaseRepository {


    /**
     * Converts every holiday date to a Date before clearing the shared list, so the list is
     * replaced only after the loop finishes. An empty holiday list leaves the shared list empty.
     */
    private static ObservableSource toHolidayDates(HolidayResponse response) throws Exception {
        List<Holiday> holidays = response.getHoliday();
        List<Date> dates = new ArrayList<>();
        for (Holiday holiday : holidays) {
            Date repoDate = TimestampTools.parseIsoDate(holiday.getDate());
            dates.add(repoDate);
        }
        ZaldatixApplication.getDates().clear();
        ZaldatixApplication.getDates().addAll(dates);
        return Observable.just(response);
    }

    private static ObservableSource saveNextBusinessDate(DateResponse dateResponse) throws Exception {
        // Stores the date from the response as the application timestamp before passing the
        // response on.
        ZaldatixApplication.setTimestamp(dateResponse.getDate());
        return Observable.just(dateResponse);
    }

    public Observable<HolidayResponse> loadHolidays(final Observable gate) {
        Observable observable = ZaldatixApplication.getZaldatixApi().getCalendarHolidays().
                subscribeOn(getUiScheduler()).
                observeOn(getIoScheduler()).
                flatMap(OtherApiRepo::toHolidayDates);
        if (gate != null) {
            // The load emits one response, so the result emits at most once and completes when
            // either side completes.
            return observable.zipWith(gate, new BiFunction() {
                @Override
                public Object apply(Object o, Object o2) throws Exception {
                    return o;
                }
            });
        }
        return observable;
    }


    public Observable loadNextBusinessDate(final Observable gate) {
        Observable returnObservable = ZaldatixApplication.getZaldatixApi().getNextBusinessDate().
                subscribeOn(getUiScheduler()).
                observeOn(getIoScheduler()).
                flatMap(OtherApiRepo::saveNextBusinessDate);
        if (gate != null) {
            return returnObservable.zipWith(gate, new BiFunction() {
                @Override
                public Object apply(Object o, Object o2) throws Exception {
                    return o;
                }
            });
        }
        return returnObservable;
    }
}
