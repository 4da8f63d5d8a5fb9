/*
 * Reports debit card loading to the repository's LiveData: the whole map on each item, or the
 * error Response with no data.
 */
package com.zaldatix.mobile.ZaldatixBank.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.object.RepositoryData;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;

class DebitCardsSubscriber
extends ResponseSubscriber {
    /**
     * Must be set before any event arrives because both callbacks read it; setValue also needs
     * those callbacks to run on the main thread.
     */
    DebitCardRepo repo;

    @Override
    public void onErrorVerified(@NonNull Throwable throwable, @Nullable Response response) {
        super.onErrorVerified(throwable, response);
        DebitCardRepo.getLiveData(this.repo).setValue(new RepositoryData(null, response));
    }

    @Override
    public void onNextVerified(Object object) {
        super.onNextVerified(object);
        DebitCardRepo.getLiveData(this.repo).setValue(new RepositoryData(DebitCardRepo.getDebitCardMap(this.repo), null));
    }
}
