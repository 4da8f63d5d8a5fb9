/*
 * RxJava Function that turns a ReceiptResponse into whatever
 * ReceiptsFolderFragment.createUploadObservable returns. It fixes the receipts, folder id, media
 * type, time value and API interface at construction and passes them through unchanged with the
 * response.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import com.ob.ws.dom.Receipt;
import com.ob.ws.dom.message.ReceiptResponse;
import com.zaldatix.mobile.ZaldatixBank.rest.apiInterface.ZaldatixApiInterface;

import io.reactivex.functions.Function;

import okhttp3.MediaType;

public final class ReceiptFolderFunction
    implements Function
{
    public final Receipt[] receipts;

    public final String folderId;

    public final MediaType mediaType;

    public final long sinceTime;

    public final ZaldatixApiInterface apiInterface;

    public ReceiptFolderFunction(Receipt[] receipts, String folderId, MediaType mediaType, long sinceTime, ZaldatixApiInterface apiInterface) {
        this.receipts = receipts;
        this.folderId = folderId;
        this.mediaType = mediaType;
        this.sinceTime = sinceTime;
        this.apiInterface = apiInterface;
    }

    /**
     * The raw Function signature takes Object, so the cast to ReceiptResponse throws
     * ClassCastException if the upstream emits any other type. Each call forwards the same
     * captured arguments, so applying it twice starts the upload logic twice with identical
     * receipts.
     */
    @Override
    public final Object apply(Object response) {
        return ReceiptsFolderFragment.createUploadObservable(receipts, folderId, mediaType, sinceTime, apiInterface, (ReceiptResponse)response);
    }
}
