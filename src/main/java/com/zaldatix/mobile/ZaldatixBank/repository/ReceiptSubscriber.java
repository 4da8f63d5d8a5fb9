/*
 * Forwards a receipt request's outcome into the repository's receipt LiveData. On success it posts
 * the receipt with no response; on failure it posts no receipt with the error response. postValue
 * allows any thread, and repository must be set first.
 */
package com.zaldatix.mobile.ZaldatixBank.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ob.ws.dom.message.ReceiptResponse;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.object.RepositoryData;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;

class ReceiptSubscriber extends ResponseSubscriber<ReceiptResponse> {
    ExpensesRepo repository;
    public void onNextVerified(ReceiptResponse receiptResponse) {

        repository.getReceiptLiveData().postValue(new RepositoryData
                (receiptResponse.getReceipt(), null));
    }

    @Override
    public void onErrorVerified(@NonNull Throwable t, @Nullable Response response) {
        repository.getReceiptLiveData().postValue(new RepositoryData
                (null, response));
    }
}
