/*
 * Publishes the outcome of loadProductDependents into the repository's product-dependents
 * LiveData. On success it passes the repository's own map, not a copy; on failure it passes the
 * error response. setValue requires the main thread, and repository must be set before a callback
 * runs.
 */
package com.zaldatix.mobile.ZaldatixBank.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.object.RepositoryData;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;

class ProductDependentsSubscriber extends ResponseSubscriber{
    DependentRepo repository;

    @Override
    public void onErrorVerified(@NonNull Throwable t, @Nullable Response response) {
        super.onErrorVerified(t, response);
        repository.getProductDependentsLiveData().setValue(new RepositoryData<>(null, response));
    }

    @Override
    public void onNextVerified(Object dependentsResponse) {
        super.onNextVerified(dependentsResponse);
        // Ignores the emitted item and publishes the repository's map instead.
        repository.getProductDependentsLiveData().setValue(new RepositoryData<>(repository.productDependents, null));
    }
}
