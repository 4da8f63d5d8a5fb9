/*
 * Loads the participant and the participant's rules, saving each into application-wide state as
 * its response arrives. loadParticipant emits the whole response, while loadParticipantRules emits
 * only the rules object. When a gate is given, the result waits for an item from both sides and
 * keeps the load's value.
 */
package com.zaldatix.mobile.ZaldatixBank.repository;

import com.ob.ws.dom.message.ParticipantResponse;
import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;
import com.zaldatix.mobile.ZaldatixBank.rest.models.response.ParticipantRulesResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;

public class ParticipantRepo extends BaseRepository {


    private static ObservableSource saveParticipant(ParticipantResponse response) throws Exception {
        ZaldatixApplication.setParticipant(response.getParticipant());
        return Observable.just(response);
    }

    /**
     * Emits the rules rather than the response, so subscribers of loadParticipantRules receive the
     * rules object.
     */
    private static ObservableSource saveParticipantRules(ParticipantRulesResponse response) throws Exception {
        ZaldatixApplication.setParticipantRules(response.getParticipantRules());
        return Observable.just(response.getParticipantRules());

    }

    /**
     * @param participantId
     * @return Observable<ParticipantResponse>
     */
    public Observable loadParticipant(Long participantId, final Observable gate) {
        // Errors are not caught and reach the subscriber. The participant is saved only when a
        // response arrives.
        Observable returnObservable = ZaldatixApplication.getZaldatixApi().getParticipant(participantId).
                subscribeOn(getUiScheduler()).
                observeOn(getIoScheduler()).
                flatMap(ParticipantRepo::saveParticipant);
        if (gate != null) {
            // Drops the gate's item and passes the saved response on. At most one item is emitted,
            // since the request emits once.
            return returnObservable.zipWith(gate, new BiFunction<ParticipantResponse, Object, Object>() {
                @Override
                public Object apply(ParticipantResponse participantResponse, Object o) throws Exception {
                    return participantResponse;
                }
            });
        } else {
            return returnObservable;
        }
    }

    public Observable loadParticipantRules(Long participantId, final Observable gate) {
        Observable returnObservable = ZaldatixApplication.getZaldatixApi().getParticipantRules(participantId).
                subscribeOn(getUiScheduler()).
                observeOn(getIoScheduler()).
                flatMap(ParticipantRepo::saveParticipantRules);
        if (gate != null) {
            return returnObservable.
                    zipWith(gate, new BiFunction() {
                        @Override
                        public Object apply(Object o, Object o2) throws Exception {
                            return o;
                        }
                    });
        }
        return returnObservable;
    }
}
