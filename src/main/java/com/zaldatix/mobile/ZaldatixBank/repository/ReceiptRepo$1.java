package com.zaldatix.mobile.ZaldatixBank.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ob.ws.dom.Receipt;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.object.RepositoryData;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;

import java.util.List;

/**
 * Subscriber for a receipt fetch. It publishes the repo's stored receipt list, not the list it
 * received.
 */
class ReceiptRepo$1
extends ResponseSubscriber<List<Receipt>> {
    ReceiptRepo repo;

    @Override
    public void onNextVerified(List<Receipt> list) {
        super.onNextVerified(list);
        // setValue only works on the main thread, so this subscriber has to be observed there.
        ReceiptRepo.accessReceiptsLiveData(this.repo).setValue(new RepositoryData(ReceiptRepo.accessReceipts(this.repo), null));
    }

    @Override
    public void onErrorVerified(@NonNull Throwable throwable, @Nullable Response response) {
        super.onErrorVerified(throwable, response);
        // Observers get a null list plus the server response on failure.
        ReceiptRepo.accessReceiptsLiveData(this.repo).setValue(new RepositoryData(null, response));
    }
}
