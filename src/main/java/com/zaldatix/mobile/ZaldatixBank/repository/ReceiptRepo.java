package com.zaldatix.mobile.ZaldatixBank.repository;

import androidx.lifecycle.MutableLiveData;

import com.ob.ws.dom.Receipt;
import com.zaldatix.mobile.ZaldatixBank.object.RepositoryData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the receipt list, and a map of receipt lists keyed by a Long id, each published through
 * LiveData.
 */
public class ReceiptRepo extends BaseRepository {

    private Logger logger =  LoggerFactory.getLogger(ReceiptRepo.class.getName());

    private List<Receipt> receipts = new ArrayList<>();

    private MutableLiveData<RepositoryData<List<Receipt>>> receiptsLiveData = new MutableLiveData<>();
    private HashMap<Long, List<Receipt>> receiptsById = new HashMap<>();
    private MutableLiveData<RepositoryData<HashMap<Long, List<Receipt>>>> receiptsByIdLiveData = new MutableLiveData<>();

    // Accessors for subscriber classes declared outside this file.
    static MutableLiveData accessReceiptsLiveData(ReceiptRepo repo) {
        return repo.receiptsLiveData;
    }

    static List accessReceipts(ReceiptRepo repo) {
        return repo.receipts;
    }

}
