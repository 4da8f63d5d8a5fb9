package com.zaldatix.mobile.ZaldatixBank.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ob.ws.dom.Payee;
import com.ob.ws.dom.message.PayeeResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.object.RepositoryData;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;

/**
 * Subscriber for a payee-add request. The payee returned by the server is appended to the repo's
 * cached list, but the payee held in this field is the one that gets posted.
 */
class PayeesRepo$5
extends ResponseSubscriber<PayeeResponse> {
    Payee payee;
    PayeesRepo repo;

    private void postFailure(Response response, Object object) throws Exception {
        this.repo.getPayeeLiveData().postValue(new RepositoryData(null, response));
    }

    private void postPayee(Payee payee, Object object) throws Exception {
        this.repo.getPayeeLiveData().postValue(new RepositoryData<Payee>(payee, null));
        PayeesRepo.accessPayeesLiveData(this.repo).postValue(new RepositoryData(PayeesRepo.accessPayees(this.repo), null));
    }

    @Override
    public void onNextVerified(PayeeResponse payeeResponse) {
        super.onNextVerified(payeeResponse);
        // The append happens off the main thread, before the main-thread post, so observers get a
        // list that already holds it.
        PayeesRepo.accessPayees(this.repo).add(payeeResponse.getPayee());
        BaseRepository baseRepository = this.repo;
        Payee payee = this.payee;
        baseRepository.runOnMainThread(o -> this.postPayee(payee, o));
    }

    @Override
    public void onErrorVerified(@NonNull Throwable throwable, @Nullable Response response) {
        PayeesRepo payeesRepo = this.repo;
        // Only the payee LiveData gets the failure. The list LiveData is left unchanged.
        payeesRepo.runOnMainThread(o -> this.postFailure(response, o));
    }
}
