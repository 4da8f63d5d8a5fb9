/*
 * RxJava mapping function that turns an incoming ImageResponse into the result of
 * ReceiptsFolderFragment.createUploadImageObservable, passing the fragment, receipt ids, receipts,
 * text, media type, number, API interface and multipart builder captured at construction.
 */
package com.zaldatix.mobile.ZaldatixBank.fragment;

import com.ob.ws.dom.Receipt;
import com.ob.ws.dom.message.ImageResponse;
import com.zaldatix.mobile.ZaldatixBank.rest.apiInterface.ZaldatixApiInterface;

import io.reactivex.functions.Function;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

public final class ReceiptUploadFunction implements Function {
    public final ReceiptsFolderFragment fragment;
    /**
     * The arrays and the builder are held as references, so changes made to them after
     * construction are visible when apply runs.
     */
    public final Long[] receiptIds;
    public final Receipt[] receipts;
    public final String text;
    public final MediaType mediaType;
    public final long number;
    public final ZaldatixApiInterface apiInterface;
    public final MultipartBody.Builder bodyBuilder;

    public ReceiptUploadFunction(ReceiptsFolderFragment fragment, Long[] receiptIds, Receipt[] receipts, String text, MediaType mediaType, long number, ZaldatixApiInterface apiInterface, MultipartBody.Builder bodyBuilder) {
        this.fragment = fragment;
        this.receiptIds = receiptIds;
        this.receipts = receipts;
        this.text = text;
        this.mediaType = mediaType;
        this.number = number;
        this.apiInterface = apiInterface;
        this.bodyBuilder = bodyBuilder;
    }

    @Override
    public final Object apply(Object obj) {
        // The input is cast to ImageResponse, so any other type throws ClassCastException before
        // the fragment method runs.
        return ReceiptsFolderFragment.createUploadImageObservable(this.fragment, this.receiptIds, this.receipts, this.text, this.mediaType, this.number, this.apiInterface, this.bodyBuilder, (ImageResponse) obj);
    }
}
