/*
 * Holds receipt state for the UI: a receipt list, a map of receipt lists keyed by Long, and a
 * LiveData for each. ReceiptsSubscriber answers a receipt load. It posts the repository's receipts
 * list on success, or a null list with the error response on failure, and reaches the private
 * fields through the static accessors. KeepFirstCombiner is a zip function that keeps the first
 * value.
 */
package com.zaldatix.mobile.ZaldatixBank.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.ob.ws.dom.Receipt;
import com.ob.ws.dom.message.Response;
import com.zaldatix.mobile.ZaldatixBank.object.RepositoryData;
import com.zaldatix.mobile.ZaldatixBank.object.ResponseSubscriber;

import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReceiptRepo extends BaseRepository {

    private Logger logger =  LoggerFactory.getLogger(ReceiptRepo.class.getName());

    private List<Receipt> receipts = new ArrayList<>();

    private MutableLiveData<RepositoryData<List<Receipt>>> receiptsLiveData = new MutableLiveData<>();
    private HashMap<Long, List<Receipt>> receiptsById = new HashMap<>();
    private MutableLiveData<RepositoryData<HashMap<Long, List<Receipt>>>> receiptsByIdLiveData = new MutableLiveData<>();

    // Accessors for the subscriber classes nested below.
    static MutableLiveData accessReceiptsLiveData(ReceiptRepo repo) {
        return repo.receiptsLiveData;
    }

    static List accessReceipts(ReceiptRepo repo) {
        return repo.receipts;
    }

    /**
     * repo must be set before a result arrives. Because setValue must run on the main thread, this
     * subscriber has to observe on it. It posts the receipts field rather than the emitted list,
     * so that field must already hold the loaded receipts.
     */
    static class ReceiptsSubscriber
    extends ResponseSubscriber<List<Receipt>> {
        ReceiptRepo repo;

        @Override
        public void onNextVerified(List<Receipt> list) {
            super.onNextVerified(list);
            ReceiptRepo.accessReceiptsLiveData(this.repo).setValue(new RepositoryData(ReceiptRepo.accessReceipts(this.repo), null));
        }

        @Override
        public void onErrorVerified(@NonNull Throwable throwable, @Nullable Response response) {
            super.onErrorVerified(throwable, response);
            ReceiptRepo.accessReceiptsLiveData(this.repo).setValue(new RepositoryData(null, response));
        }
    }

    /**
     * A zip combiner that returns its first argument. In a.zipWith(b, new KeepFirstCombiner()), b
     * only decides when each value of a is emitted.
     */
    static class KeepFirstCombiner
    implements BiFunction {
        KeepFirstCombiner() {
        }

        @Override
        public Object apply(Object object, Object object2) throws Exception {
            return object;
        }
    }
}
