/*
 * Declares the backend HTTP calls the app makes, as a Retrofit service interface that Retrofit
 * turns into a working implementation at runtime. Each method's annotation gives the HTTP verb and
 * a path relative to the Retrofit base URL, and its parameters fill path segments, query strings,
 * headers, form fields or a request body that the instance's converter serializes. With the
 * standard RxJava 2 call adapter, each Observable or Single is cold: nothing is sent until
 * subscription, and each new subscription sends a fresh request. The methods share no state, so
 * any order between calls comes from the callers and the server, not from this interface.
 */
package com.zaldatix.mobile.ZaldatixBank.rest.apiInterface;

import com.ob.ws.dom.BankAccount;
import com.ob.ws.dom.Beneficiaries;
import com.ob.ws.dom.Beneficiary;
import com.ob.ws.dom.BulkReimbursement;
import com.ob.ws.dom.Contribution;
import com.ob.ws.dom.ContributionCalculator;
import com.ob.ws.dom.DebitCard;
import com.ob.ws.dom.DebitCards;
import com.ob.ws.dom.Dependent;
import com.ob.ws.dom.Distributions;
import com.ob.ws.dom.Expense;
import com.ob.ws.dom.Image;
import com.ob.ws.dom.MobileRemoteDepositCaptureAcceptRequest;
import com.ob.ws.dom.MobileRemoteDepositCaptureCompleteRequest;
import com.ob.ws.dom.MobileRemoteDepositCaptureEvaluateRequest;
import com.ob.ws.dom.MobileRemoteDepositCaptureInitiateRequest;
import com.ob.ws.dom.Participant;
import com.ob.ws.dom.Payee;
import com.ob.ws.dom.Payment;
import com.ob.ws.dom.ProductStatementPreferences;
import com.ob.ws.dom.Receipt;
import com.ob.ws.dom.Transaction;
import com.ob.ws.dom.message.BankAccountResponse;
import com.ob.ws.dom.message.BankAccountsResponse;
import com.ob.ws.dom.message.BeneficiariesResponse;
import com.ob.ws.dom.message.BeneficiaryResponse;
import com.ob.ws.dom.message.ContributionCalculatorResponse;
import com.ob.ws.dom.message.ContributionResponse;
import com.ob.ws.dom.message.ContributionTotalsResponse;
import com.ob.ws.dom.message.DateResponse;
import com.ob.ws.dom.message.DebitCardsResponse;
import com.ob.ws.dom.message.DependentResponse;
import com.ob.ws.dom.message.DependentsResponse;
import com.ob.ws.dom.message.DistributionsResponse;
import com.ob.ws.dom.message.ExpenseResponse;
import com.ob.ws.dom.message.ExpensesResponse;
import com.ob.ws.dom.message.HolidayResponse;
import com.ob.ws.dom.message.ImageResponse;
import com.ob.ws.dom.message.ImagesResponse;
import com.ob.ws.dom.message.InstitutionResponse;
import com.ob.ws.dom.message.MobileAuthRequest;
import com.ob.ws.dom.message.MobileAuthResponse;
import com.ob.ws.dom.message.MobileAuthTokenResponse;
import com.ob.ws.dom.message.MobileRemoteDepositCaptureAcceptResponse;
import com.ob.ws.dom.message.MobileRemoteDepositCaptureCompleteResponse;
import com.ob.ws.dom.message.MobileRemoteDepositCaptureEvaluateResponse;
import com.ob.ws.dom.message.MobileRemoteDepositCaptureInitiateResponse;
import com.ob.ws.dom.message.MobileRemoteDepositCaptureUploadResponse;
import com.ob.ws.dom.message.NotificationsResponse;
import com.ob.ws.dom.message.ObjectResponse;
import com.ob.ws.dom.message.ParticipantResponse;
import com.ob.ws.dom.message.ParticipantsResponse;
import com.ob.ws.dom.message.PartnerResponse;
import com.ob.ws.dom.message.PartnersResponse;
import com.ob.ws.dom.message.PayeeResponse;
import com.ob.ws.dom.message.PayeesResponse;
import com.ob.ws.dom.message.PaymentResponse;
import com.ob.ws.dom.message.ProductResponse;
import com.ob.ws.dom.message.ProductsResponse;
import com.ob.ws.dom.message.ReceiptResponse;
import com.ob.ws.dom.message.ReceiptsResponse;
import com.ob.ws.dom.message.ReimbursementResponse;
import com.ob.ws.dom.message.Status;
import com.ob.ws.dom.message.SupportCallTimesResponse;
import com.ob.ws.dom.message.TransactionsResponse;
import com.ob.ws.dom.message.ValuesRequest;
import com.ob.ws.dom.message.ValuesResponse;
import com.zaldatix.mobile.ZaldatixBank.object.BankHoldMain;
import com.zaldatix.mobile.ZaldatixBank.object.BankHoldPost;
import com.zaldatix.mobile.ZaldatixBank.object.CustomMobileRemoteDepositCaptureUploadRequest;
import com.zaldatix.mobile.ZaldatixBank.object.DocumentSubmission;
import com.zaldatix.mobile.ZaldatixBank.object.PrevalidationMain;
import com.zaldatix.mobile.ZaldatixBank.object.PrevalidationPOST;
import com.zaldatix.mobile.ZaldatixBank.object.PrevalidationStatusMain;
import com.zaldatix.mobile.ZaldatixBank.object.ProductsReimburseResponse;
import com.zaldatix.mobile.ZaldatixBank.object.Reimbursement;
import com.zaldatix.mobile.ZaldatixBank.object.Repayment;
import com.zaldatix.mobile.ZaldatixBank.object.SSOoutboundMain;
import com.zaldatix.mobile.ZaldatixBank.object.Tag;
import com.zaldatix.mobile.ZaldatixBank.object.UnfilteredNotificationResponse;
import com.zaldatix.mobile.ZaldatixBank.object.User;
import com.zaldatix.mobile.ZaldatixBank.object.UserId;
import com.zaldatix.mobile.ZaldatixBank.object.denielLetters.MainDenialLetters;
import com.zaldatix.mobile.ZaldatixBank.object.denielLettersPDF.MainPDFDenialLetters;
import com.zaldatix.mobile.ZaldatixBank.object.eligibleExpences.MainEligibleExpense;
import com.zaldatix.mobile.ZaldatixBank.object.harmonycommon.MobileAuthRequest2;
import com.zaldatix.mobile.ZaldatixBank.object.loki.OTPData;
import com.zaldatix.mobile.ZaldatixBank.object.loki.OTPResponse;
import com.zaldatix.mobile.ZaldatixBank.rest.models.response.DocumentsResponse;
import com.zaldatix.mobile.ZaldatixBank.rest.models.response.OAuthTokenResponse;
import com.zaldatix.mobile.ZaldatixBank.rest.models.response.ParticipantRulesResponse;
import com.zaldatix.mobile.ZaldatixBank.rest.models.response.ProductRulesResponse;
import com.zaldatix.mobile.ZaldatixBank.rest.models.response.PushNotificationSubscribeRequest;
import com.zaldatix.mobile.ZaldatixBank.rest.models.response.PushNotificationUnsubscribeRequest;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.math.BigDecimal;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import ws.dom.message.ProviderRequest;
import ws.dom.message.ProviderResponse;

/**
 * Defines the REST endpoints.
 *
 * Caution must be taken to supply all method arguments as per their configured endpoint.
 */
@SuppressWarnings("unused")
public interface ZaldatixApiInterface {

    @PUT("products/{productId}/bankaccounts/{bankAccountId}")
    Observable<BankAccountResponse> associateBankAccount(
            @Path("productId") Long productId,
            @Path("bankAccountId") Long bankAccountId
    );

    @PUT("products/{productId}/dependents/{dependentId}")
    Observable<DependentResponse> associateDependent(
            @Path("productId") Long productId,
            @Path("dependentId") Long dependentId
    );

    @PUT("participants/{participant-id}/dependents/{dependentId}")
    Observable<DependentResponse> associateDependentParticipant(
            @Path("participant-id") Long participantId,
            @Path("dependentId") Long dependentId
    );

    /**
     * Uses the same request and response types as proxyAuthenticate but hits mobile/authenticate
     * rather than authenticate, so the two calls reach different server routes.
     */
    @POST("mobile/authenticate")
    Observable<MobileAuthResponse> authenticate(@Body MobileAuthRequest credentials);

    @POST("authorization.oauth2?grant_type=authorization_code")
    Observable<Response<ResponseBody>> authorize(@Query("code") String code,
                                                 @Query("client_id") String clientId,
                                                 @Query("client_secret") String clientSecret,
                                                 @Query("redirect_uri") String redirectUri);


    /**
     * Posts image metadata in the body under an existing receipt; the image bytes are sent
     * separately through uploadImageToReceipt.
     */
    @POST("receipts/{receiptId}/images")
    Observable<ImageResponse> createImageInReceipt(@Path("receiptId") Long receiptId, @Body Image image);

    /**
     * Overloaded with the next method on the same path; this form sends no body at all.
     */
    @POST("participants/{participantId}/receipts")
    Observable<ReceiptResponse> createReceipt(@Path("participantId") Long participantId);

    /**
     * Same endpoint as the overload above, but it carries a Tag as the request body.
     */
    @POST("participants/{participantId}/receipts")
    Observable<ReceiptResponse> createReceipt(@Path("participantId") Long participantId, @Body Tag tag);

    @DELETE("products/{productId}/bankaccounts/{bankAccountId}")
    Observable<BankAccountResponse> deleteBankAccount(@Path("productId") Long productId, @Path("bankAccountId") Long bankAccountId);

    /**
     * Removes a relation entry, the same kind that postBeneficiariesrelations and
     * updateBeneficiaryRelation manage, rather than a v2.0 beneficiary.
     */
    @DELETE("participants/{participantId}/relations/{relation-id}")
    Observable<BeneficiaryResponse> deleteBeneficiaryRelation(@Path("participantId") Long participantId,
                                                              @Path("relation-id") Long relationId);

    @DELETE("products/{productId}/contributions/{contributionId}")
    Observable<ContributionResponse> deleteContribution(@Path("productId") Long productId, @Path("contributionId") Long contributionId);

    @DELETE("dependents/{dependentId}")
    Observable<DependentResponse> deleteDependent(@Path("dependentId") Long dependentId);

    @DELETE("participants/{participantId}/expenses/{expenseId}")
    Observable<ExpenseResponse> deleteExpense(@Path("participantId") Long participantId, @Path("expenseId") Long expenseId);

    @DELETE("images/{imageId}")
    Observable<ImageResponse> deleteImage(@Path("imageId") Long imageId);

    @DELETE("participants/{participantId}/payees/{payeeId}")
    Observable<PayeeResponse> deletePayee(@Path("participantId") Long participantId, @Path("payeeId") Long payeeId);

    /**
     * The payment path includes a v2.0 segment, matching updateScheduledPayment and postPayment.
     */
    @DELETE("products/{productId}/payments/v2.0/{paymentId}")
    Observable<PaymentResponse> deletePayment(@Path("productId") Long productId, @Path("paymentId") Long paymentId);

    /**
     * Deletes the providers sub-resource of one expense; deleteRecipients is the matching call for
     * recipients.
     */
    @DELETE("participants/{participantId}/expenses/{expenseId}/providers")
    Observable<ExpenseResponse> deleteProviders(@Path("participantId") Long participantId, @Path("expenseId") Long expenseId);

    @DELETE("receipts/{receiptId}")
    Observable<ReceiptResponse> deleteReceipt(@Path("receiptId") Long receiptId);

    @DELETE("participants/{participantId}/expenses/{expenseId}/recipients")
    Observable<ExpenseResponse> deleteRecipients(@Path("participantId") Long participantId, @Path("expenseId") Long expenseId);

    @DELETE("products/{productId}/reimbursements/{reimbursementId}")
    Observable<ReimbursementResponse> deleteReimbursement(@Path("productId") Long productId, @Path("reimbursementId") Long reimbursementId);

    @GET("bankaccounts/{bankAccountId}")
    Observable<BankAccountResponse> getBankAccount(@Path("bankAccountId") Long bankAccountId);

    /**
     * The routing number is passed as a String, so leading zeros are kept; a Long would drop them.
     */
    @GET("aba/institution/{routingNumber}")
    Observable<InstitutionResponse> getBankAccountInstitution(@Path("routingNumber") String routingNumber);

    @GET("participants/{participantId}/bankaccounts")
    Observable<BankAccountsResponse> getBankAccounts(@Path("participantId") Long participantId);

    /**
     * Shares its path with postBankhold, and both read the reply into BankHoldMain.
     */
    @GET("participants/{participant-id}/bankhold")
    Observable<BankHoldMain> getBankhold(@Path("participant-id") Long participantId);

    /**
     * Reads the v2.0 beneficiary list; getBeneficiariesrelations reads the relations route into
     * the same response type.
     */
    @GET("participants/{participantId}/beneficiaries/v2.0")
    Observable<BeneficiariesResponse> getBeneficiaries(@Path("participantId") Long participantId);

    @GET("participants/{participantId}/relations")
    Observable<BeneficiariesResponse> getBeneficiariesrelations(@Path("participantId") Long participantId);

    @GET("participants/{participantId}/beneficiaries/v2.0/{beneficiaryId}")
    Observable<BeneficiaryResponse> getBeneficiary(@Path("participantId") Long participantId, @Path("beneficiaryId") Long beneficiaryId);

    /**
     * Keyed by product, whereas postBeneficiariesDistribution posts to a participant-level v2.0
     * distribution path.
     */
    @GET("products/{productId}/beneficiaries/distribution")
    Observable<DistributionsResponse> getBeneficiaryDistributions(@Path("productId") Long productId);

    /**
     * POSTs the User to cache and parses the reply back into User. The two getParticipantId
     * overloads read the same path family with GET.
     */
    @POST("cache")
    Observable<User> getCacheId(@Body User user);

    @GET("holidays")
    Observable<HolidayResponse> getCalendarHolidays();

    @GET("transactions/{transactionId}/contribution")
    Observable<ContributionResponse> getContributionFromTransaction(@Path("transactionId") Long transactionId);

    @GET("products/{productId}/contributionscalculator")
    Observable<ContributionCalculatorResponse> getContributionsCalculations(@Path("productId") Long productId);

    @GET("products/{productId}/contributionstotal")
    Observable<ContributionTotalsResponse> getContributionsTotals(@Path("productId") Long productId);

    /**
     * The product-id placeholder is filled from productId; getPDFDenielLetters fetches a single
     * letter under this path.
     */
    @GET("products/{product-id}/letters")
    Observable<MainDenialLetters> getDenielLetters(
            @Path("product-id") Long productId
    );

    @GET("dependents/{dependentId}")
    Observable<DependentResponse> getDependent(@Path("dependentId") Long dependentId);

    @GET("participants/{participantId}/dependents")
    Observable<DependentsResponse> getDependents(@Path("participantId") Long participantId);

    @GET("products/{product-id}/reimbursements/eligibleexpenses")
    Observable<MainEligibleExpense> getEligibleExpense(@Path("product-id") Long productId);

    @GET("eobdocuments/{eobId}/download")
    Observable<ResponseBody> getEobDocument(@Path("eobId") String eobId);

    /**
     * The v2.0 segment follows the participant id here, while getExpenseReceipts puts it after the
     * expense id, so the position must be copied exactly for each route.
     */
    @GET("participants/{participantId}/v2.0/expenses/{expenseId}")
    Observable<ExpenseResponse> getExpense(@Path("participantId") Long participantId, @Path("expenseId") Long expenseId);

    @GET("participants/{participantId}/expenses/{expenseId}/v2.0/receipts")
    Observable<ReceiptsResponse> getExpenseReceipts(@Path("participantId") Long participantId, @Path("expenseId") Long expenseId);

    /**
     * Unscoped list; the overload below limits the list to one participant through its v2.0 route.
     */
    @GET("expenses")
    Observable<ExpensesResponse> getExpenses();

    @GET("participants/{participantId}/v2.0/expenses")
    Observable<ExpensesResponse> getExpenses(@Path("participantId") Long participantId);

    @GET("images/{imageId}")
    Observable<ImageResponse> getImage(@Path("imageId") Long imageId);

    @Streaming
    @GET("images/{imageId}/download")
    Observable<ResponseBody> getImageFile(@Header("Accept") String accept, @Path("imageId") Long imageId);

    /**
     * Takes no arguments; the server decides the reference date for the next business day.
     */
    @GET("businessdate")
    Observable<DateResponse> getNextBusinessDate();

    @GET("participants/{participantId}/notifications")
    Observable<NotificationsResponse> getNotifications(@Path("participantId") Long participantId);

    /**
     * Three overloads share this name and are told apart only by how many Strings they take: 3, 4
     * or 5. This three-field form is the only one that posts to auth/oauth/v2/token; the other two
     * post to token.oauth2.
     */
    @FormUrlEncoded
    @POST("auth/oauth/v2/token")
    Observable<OAuthTokenResponse> getOAuthToken(@Field("grant_type") String grantType,
                                         @Field("client_id") String clientId,
                                         @Field("client_secret") String clientSecret);

    @FormUrlEncoded
    @POST("token.oauth2")
    Observable<OAuthTokenResponse> getOAuthToken(@Field("grant_type") String grantType,
                                         @Field("client_id") String clientId,
                                         @Field("client_secret") String clientSecret,
                                         @Field("refresh_token") String refreshToken);

    /**
     * The five-field form takes redirectUri before code, the reverse of the order in authorize.
     * Since all arguments are Strings, swapping them still compiles and sends the wrong values.
     */
    @FormUrlEncoded
    @POST("token.oauth2")
    Observable<OAuthTokenResponse> getOAuthToken(@Field("grant_type") String grantType,
                                         @Field("client_id") String clientId,
                                         @Field("client_secret") String clientSecret,
                                         @Field("redirect_uri") String redirectUri,
                                         @Field("code") String code);

    /**
     * letterId is a String, unlike the Long product id, and dl_type goes into the query string,
     * where a null value is dropped.
     */
    @GET("products/{product-id}/letters/{letter-id}")
    Observable<MainPDFDenialLetters> getPDFDenielLetters(
            @Path("product-id") Long productId,
            @Path("letter-id") String letterId,
            @Query("dl_type") String dl_type
    );

    @GET("participants/{participantId}")
    Observable<ParticipantResponse> getParticipant(@Path("participantId") Long participantId);

    @GET("participants/{participantId}/debitcards")
    Observable<DebitCardsResponse> getParticipantDebitCards(@Path("participantId") Long participantId);

    @GET("participants/{participant-id}/dependents")
    Observable<DependentsResponse> getParticipantDependents(@Path("participant-id") Long participantId);

    @GET("participants/{participantId}/documents")
    Observable<DocumentsResponse> getParticipantDocuments(@Path("participantId") Long participantId);

    /**
     * The no-argument GET on cache. The overload below reads v3/cache instead and sends the given
     * value as a UUID header.
     */
    @GET("cache")
    Observable<User> getParticipantId();

    @GET("v3/cache")
    Observable<User> getParticipantId(@Header("UUID") String UUID);

    /**
     * Marked deprecated in favour of getParticipantReceiptsV2, which reads the v2.0 receipts route
     * into the same response type.
     */
    @Deprecated
    @GET("participants/{participantId}/receipts")
    Observable<ReceiptsResponse> getParticipantReceipts(@Path("participantId") Long participantId);

    @GET("participants/{participantId}/v2.0/receipts")
    Observable<ReceiptsResponse> getParticipantReceiptsV2(@Path("participantId") Long participantId);

    @GET("participants/{participantId}/rules")
    Observable<ParticipantRulesResponse> getParticipantRules(@Path("participantId") Long participantId);

    @GET("participants/{participantId}/values")
    Observable<ValuesResponse> getParticipantValues(@Path("participantId") Long participantId);

    /**
     * Takes no id, so the server has to identify the participants from the request itself, for
     * example from its auth headers.
     */
    @GET("participants")
    Observable<ParticipantsResponse> getParticipants();

    @GET("partners/{partnerId}")
    Observable<PartnerResponse> getPartner(@Path("partnerId") Long partnerId);

    @GET("partners")
    Observable<PartnersResponse> getPartners();

    @GET("participants/{participantId}/payees/{payeeId}")
    Observable<PayeeResponse> getPayee(@Path("participantId") Long participantId, @Path("payeeId") Long payeeId);

    @GET("payees")
    Observable<PayeesResponse> getPayees();

    @GET("participants/{participantId}/payees")
    Observable<PayeesResponse> getPayees(@Path("participantId") Long participantId);

    @GET("transactions/{transactionId}/payment")
    Observable<PaymentResponse> getPaymentFromTransaction(@Path("transactionId") Long transactionId);

    /**
     * GET and POST share the prevalidation path but use different models: PrevalidationMain here,
     * and PrevalidationPOST in and PrevalidationStatusMain out for the POST.
     */
    @GET("prevalidation")
    Observable<PrevalidationMain> getPrevalidation();

    @GET("participants/{participantId}/products/{productId}")
    Observable<ProductResponse> getProduct(@Path("participantId") Long participantId, @Path("productId") Long productId);

    @GET("products/{productId}/bankaccounts")
    Observable<BankAccountsResponse> getProductBankAccounts(@Path("productId") Long productId);

    @GET("products/{productId}/debitcards")
    Observable<DebitCardsResponse> getProductDebitCards(@Path("productId") Long productId);

    @GET("products/{productId}/dependents")
    Observable<DependentsResponse> getProductDependents(@Path("productId") Long productId);

    @GET("products/{productId}/documents/{documentId}")
    Observable<ResponseBody> getProductDocument(@Path("productId") Long productId, @Path("documentId") Long documentId);

    @GET("products/{productId}/documents")
    Observable<DocumentsResponse> getProductDocuments(@Path("productId") Long productId);

    @GET("products/{productId}/payees")
    Observable<PayeesResponse> getProductPayees(@Path("productId") Long productId);

    @GET("products/{productId}/rules")
    Observable<ProductRulesResponse> getProductRules(@Path("productId") Long productId);

    @GET("products/{productId}/values")
    Observable<ValuesResponse> getProductValues(@Path("productId") Long productId);

    @GET("participants/{participantId}/products")
    Observable<ProductsResponse> getProducts(@Path("participantId") Long participantId);

    @GET("products/{productId}/transactions")
    Observable<TransactionsResponse> getProductsTransactions(@Path("productId") Long productId);

    /**
     * Although it looks up providers, it is a POST to payees/pes because the search criteria
     * travel in the request body.
     */
    @POST("payees/pes")
    Observable<ProviderResponse> getProviders(@Body ProviderRequest request);

    @GET("receipts/{receiptId}")
    Observable<ReceiptResponse> getReceipt(@Path("receiptId") Long receiptId);

    @GET("receipts/{receiptId}/images")
    Observable<ImagesResponse> getReceiptImages(@Path("receiptId") Long receiptId);

    /**
     * Despite the plural name, this one addresses a single receipt by id. getReceiptv2 below lists
     * every receipt on the expense, and both return ReceiptsResponse.
     */
    @GET("participants/{participantId}/expenses/{expense-id}/v2.0/receipts/{receipt-id}")
    Observable<ReceiptsResponse> getReceiptsv2(
            @Path("participantId") Long participantId,
            @Path("expense-id") Long expenseId,
            @Path("receipt-id") Long receiptId
    );

    @GET("participants/{participantId}/expenses/{expense-id}/v2.0/receipts")
    Observable<ReceiptsResponse> getReceiptv2(
            @Path("participantId") Long participantId,
            @Path("expense-id") Long expenseId
    );

    /**
     * Same GET path as getProducts, but the reply is parsed into ProductsReimburseResponse, so the
     * two give different typed views of the same data.
     */
    @GET("participants/{participantId}/products")
    Observable<ProductsReimburseResponse> getReimburseProducts(@Path("participantId") Long participantId);

    @GET("transactions/{transactionId}/reimbursement")
    Observable<ReimbursementResponse> getReimbursementFromTransaction(@Path("transactionId") Long transactionId);

    /**
     * Exchanges a UserId body for a mobile token through the SSO route, separate from the
     * credential-based authenticate call.
     */
    @POST("mobile/token/sso")
    Observable<MobileAuthTokenResponse> getSSOToken(@Body UserId userId);

    /**
     * Every filter is an optional query parameter. A null argument is omitted, so passing only
     * brand and platform sends just those two pairs.
     */
    @GET("clientcontactdetails")
    Observable<SupportCallTimesResponse> getSupportContactDetails(
            @Query("brand") String brand,
            @Query("account_alias") String accountAlias,
            @Query("employer_id") String employerId,
            @Query("platform") String platform,
            @Query("product_type") String productType,
            @Query("employer_alias") String employerAlias
    );

    /**
     * imageSide picks the check side in the path, while the Transaction body identifies the
     * transaction. The raw ResponseBody is handed back without a converter.
     */
    @POST("products/{productId}/transactions/check/image/side/{imageSide}")
    Observable<ResponseBody> getTransactionCheck(@Path("productId") Long productId, @Path("imageSide") String imageSide, @Body Transaction transaction);

    @GET("participants/{participantId}/transactions")
    Observable<TransactionsResponse> getTransactions(@Path("participantId") Long participantId);

    @GET("participants/{participantId}/notifications?filter=false")
    Observable<UnfilteredNotificationResponse> getUnfilteredNotifications(@Path("participantId") Long participantId);

    /**
     * Version-1 link of a receipt to an expense. linkReceiptsv2 below uses the v2.0 route and
     * returns a ReceiptsResponse list type.
     */
    @PUT("participants/{participantId}/expenses/{expenseId}/receipts/{receiptId}")
    Observable<ReceiptResponse> linkReceiptToExpense(@Path("participantId") Long participantId, @Path("expenseId") Long expenseId, @Path("receiptId") Long receiptId);

    @PUT("participants/{participantId}/expenses/{expense-id}/v2.0/receipts/{receipt-id}")
    Observable<ReceiptsResponse> linkReceiptsv2(
            @Path("participantId") Long participantId,
            @Path("expense-id") Long expenseId,
            @Path("receipt-id") Long receiptId
    );

    /**
     * Sends any set of expense fields as a form. encoded = true means keys and values go out
     * exactly as given, so the caller must percent-encode them first. For example, "a b" has to be
     * passed as "a%20b". A null map value makes Retrofit throw.
     */
    @FormUrlEncoded
    @PATCH("participants/{participantId}/expenses/{expenseId}")
    Observable<ExpenseResponse> patchExpense(
            @Path("participantId") Long participantId,
            @Path("expenseId") Long expenseId,
            @FieldMap(encoded = true) Map<String, String> expense
    );

    /**
     * Same PATCH route as patchExpense, limited to the payment_status field.
     */
    @FormUrlEncoded
    @PATCH("participants/{participantId}/expenses/{expenseId}")
    Observable<ExpenseResponse> patchExpensePaymentStatus(
            @Path("participantId") Long participantId,
            @Path("expenseId") Long expenseId,
            @Field("payment_status") String paymentStatus
    );

    /**
     * The form carries only tc_flag. If tc is null the field is dropped, leaving the PATCH with an
     * empty form.
     */
    @FormUrlEncoded
    @PATCH("products/{productId}")
    Observable<ProductResponse> patchProductTCFlag(@Path("productId") Long productId, @Field("tc_flag") String tc);

    @POST("products/{productId}/bankaccounts")
    Observable<BankAccountResponse> postBankAccount(@Path("productId") Long productId, @Body BankAccount bankAccount);

    /**
     * Writes to the same path that getBankhold reads and gets the same BankHoldMain model back.
     */
    @POST("participants/{participant-id}/bankhold")
    Observable< BankHoldMain> postBankhold(
            @Path("participant-id") Long participantId,
            @Body BankHoldPost body
    );

    /**
     * Participant-scoped v2.0 distribution post taking Beneficiaries, whereas
     * postBeneficiaryDistributions is product-scoped and takes Distributions.
     */
    @POST("participants/{participantId}/beneficiaries/v2.0/distribution")
    Observable<BeneficiariesResponse> postBeneficiariesDistribution(@Path("participantId") Long participantId, @Body Beneficiaries beneficiaries);

    @POST("participants/{participantId}/relations")
    Observable<BeneficiaryResponse> postBeneficiariesrelations(@Path("participantId") Long participantId, @Body Beneficiary beneficiary);

    @POST("participants/{participantId}/beneficiaries/v2.0")
    Observable<BeneficiaryResponse> postBeneficiary(@Path("participantId") Long participantId, @Body Beneficiary beneficiary);

    @POST("products/{productId}/beneficiaries/distribution")
    Observable<BeneficiariesResponse> postBeneficiaryDistributions(@Path("productId") Long productId, @Body Distributions beneficiaries);

    /**
     * Has no path ids at all; the BulkReimbursement body alone says what to reimburse.
     */
    @POST("reimbursements/bulk")
    Observable<ReimbursementResponse> postBulkReimbursement(@Body BulkReimbursement reimbursement);

    @POST("products/{productId}/contributions")
    Observable<ContributionResponse> postContribution(@Path("productId") Long productId, @Body Contribution contribution);

    /**
     * POST creates calculator input at the top level, updateContributionsCalculator sends a PUT to
     * the same path, and getContributionsCalculations reads per product.
     */
    @POST("contributionscalculator")
    Observable<ContributionCalculatorResponse> postContributionsCalculator(@Body ContributionCalculator calculator);

    /**
     * Base form that fills only the filing status segment. A status containing a slash is encoded
     * as %2F and stays a single segment.
     */
    @POST("products/{productId}/contributionscalculator/filingstatus/{fillingStatus}")
    Observable<ContributionCalculatorResponse> postCoverageType(
            @Path("productId") Long productId,
            @Path("fillingStatus") String fillingStatus
    );

    /**
     * priorYear is placed directly after the filing status with no separator, and encoded = true
     * keeps its slashes as they are. For example, "/prioryear" produces the same URL as
     * postCoverageTypePriorYear, while the filing status itself is still percent-encoded.
     */
    @POST("products/{productId}/contributionscalculator/filingstatus/{fillingStatus}{priorYear}")
    Observable<ContributionCalculatorResponse> postCoverageType(
            @Path("productId") Long productId,
            @Path("fillingStatus") String fillingStatus,
            @Path(value = "priorYear", encoded = true) String priorYear
    );

    /**
     * Fixed prior-year variant whose final prioryear segment is written into the template.
     */
    @POST("products/{productId}/contributionscalculator/filingstatus/{fillingStatus}/prioryear")
    Observable<ContributionCalculatorResponse> postCoverageTypePriorYear(
            @Path("productId") Long productId,
            @Path("fillingStatus") String fillingStatus
    );

    @POST("products/{productId}/dependents")
    Observable<DependentResponse> postDependent(@Path("productId") Long productId, @Body Dependent dependent);

    @POST("participants/{participant-id}/dependents")
    Observable<DependentResponse> postDependentParticipant(@Path("participant-id") Long participantId, @Body Dependent dependent);

    /**
     * Posts document data for a receipt id under the reimbursements route, and the reply is parsed
     * as a ReceiptResponse.
     */
    @POST("reimbursements/images/{receiptId}")
    Observable<ReceiptResponse> postDocuments(
            @Path("receiptId") Long receiptId,
            @Body DocumentSubmission documentSubmission
    );

    @POST("participants/{participantId}/expenses")
    Observable<ExpenseResponse> postExpense(@Path("participantId") Long participantId, @Body Expense expense);

    /**
     * One step of the remote deposit capture calls. Each request type is specific to its step, so
     * one step's body cannot be sent to another.
     */
    @POST("mobile/remote/deposit/capture/accept")
    Observable<MobileRemoteDepositCaptureAcceptResponse> postMobileRemoteDepositCaptureAccept(@Body MobileRemoteDepositCaptureAcceptRequest request);

    @POST("mobile/remote/deposit/capture/complete")
    Observable<MobileRemoteDepositCaptureCompleteResponse> postMobileRemoteDepositCaptureComplete(@Body MobileRemoteDepositCaptureCompleteRequest request);

    @POST("mobile/remote/deposit/capture/evaluate")
    Observable<MobileRemoteDepositCaptureEvaluateResponse> postMobileRemoteDepositCaptureEvaluate(@Body MobileRemoteDepositCaptureEvaluateRequest request);

    /**
     * Of the deposit capture calls, only this one returns Single, so it yields exactly one
     * response or one error instead of an Observable stream.
     */
    @POST("mobile/remote/deposit/capture/initiate")
    Single<MobileRemoteDepositCaptureInitiateResponse> postMobileRemoteDepositCaptureInitiate(@Body MobileRemoteDepositCaptureInitiateRequest request);

    /**
     * Takes the app's own upload request type rather than a com.ob.ws.dom one, and that type
     * decides the body the converter writes.
     */
    @POST("mobile/remote/deposit/capture/upload")
    Observable<MobileRemoteDepositCaptureUploadResponse> postMobileRemoteDepositCaptureUpload(@Body CustomMobileRemoteDepositCaptureUploadRequest request);

    /**
     * Registers the device for push notifications and returns the raw body, which the caller must
     * consume or close.
     */
    @POST("member/device/register")
    Observable<ResponseBody> postNotificationSubscribe(@Body PushNotificationSubscribeRequest body);

    @POST("member/device/deregister")
    Observable<ResponseBody> postNotificationUnsubscribe(@Body PushNotificationUnsubscribeRequest body);

    /**
     * Send and verify share the same OTPData body and OTPResponse reply, differing only in the
     * path.
     */
    @POST("mfa/send")
    Observable<OTPResponse> postOTPSend(@Body OTPData data);

    @POST("mfa/verify")
    Observable<OTPResponse> postOTPVerify(@Body OTPData data);

    /**
     * All three ids go in the path and the Payment goes in the body. A null for any id fails
     * before any request is sent.
     */
    @POST("participants/{participantId}/expenses/{expenseId}/payees/{payeeId}/payments/v2.0")
    Observable<PaymentResponse> postPayment(
            @Path("participantId") Long participantId,
            @Path("expenseId") Long expenseId,
            @Path("payeeId") Long payeeId,
            @Body Payment payment
    );

    @POST("prevalidation")
    Observable<PrevalidationStatusMain> postPrevalidation(@Body PrevalidationPOST prevalidation);


    @POST("products/{productId}/debitcards")
    Observable<DebitCardsResponse> postProductDebitCards(@Path("productId") Long productId, @Body DebitCards debitCards);

    @POST("products/{productId}/debitcards/v2.0")
    Observable<DebitCardsResponse> postProductDebitCardsV20(
            @Path("productId") Long productId,
            @Body DebitCards debitCards
    );

    @POST("products/{productId}/reimbursements")
    Observable<ReimbursementResponse> postReimbursement(@Path("productId") Long productId, @Body Reimbursement reimbursement);

    /**
     * The generic ObjectResponse<Repayment> return type is read from the method signature, so the
     * converter receives the full parameterized type.
     */
    @POST("repayments")
    Observable<ObjectResponse<Repayment>> postRepayment(@Body Repayment repayment);

    /**
     * Both ids are Strings, unlike the Long ids elsewhere, and are URL-encoded into the path. No
     * body is sent.
     */
    @POST("sso/outbound/partners/{partner-id}/products/{product-id}")
    Observable<SSOoutboundMain> postSchwabRedirect(
            @Path("partner-id") String partnerId,
            @Path("product-id") String productId
    );

    @POST("authenticate")
    Observable<MobileAuthResponse> proxyAuthenticate(@Body MobileAuthRequest credentials);

    /**
     * Deprecated in favour of proxyRefreshAuth2, which posts to the same route with
     * MobileAuthRequest2.
     */
    @Deprecated
    @POST("authenticate/refresh")
    Observable<MobileAuthResponse> proxyRefreshAuth(@Body MobileAuthRequest credentials);

    @POST("authenticate/refresh")
    Observable<MobileAuthResponse> proxyRefreshAuth2(@Body MobileAuthRequest2 credentials);

    /**
     * Same path as postContribution but with PUT, so choosing between the two decides which server
     * handler receives the Contribution.
     */
    @PUT("products/{productId}/contributions")
    Observable<ContributionResponse> putContribution(@Path("productId") Long productId, @Body Contribution contribution);

    /**
     * Sends the whole ValuesRequest body with PUT, while getProductValues reads from the same
     * path.
     */
    @PUT("products/{productId}/values")
    Observable<ValuesResponse> putProductValues(@Path("productId") Long productId, @Body ValuesRequest values);

    /**
     * Refresh and revoke for the mobile/authenticate route both take MobileAuthRequest and return
     * MobileAuthResponse.
     */
    @POST("mobile/authenticate/refresh")
    Observable<MobileAuthResponse> refreshAuth(@Body MobileAuthRequest credentials);

    @DELETE("products/{productId}/dependents/{dependentId}")
    Observable<DependentResponse> removeDependent(@Path("productId") Long productId, @Path("dependentId") Long dependentId);

    @DELETE("participants/{participant-id}/dependents/{dependentId}")
    Observable<DependentResponse> removeDependentParticipant(@Path("participant-id") Long participantId, @Path("dependentId") Long dependentId);

    /**
     * Takes no path ids, so the DebitCard body alone identifies which card to replace.
     */
    @PUT("debitcards/replace")    Observable<DebitCardsResponse> replaceDebitCard(@Body DebitCard debitCard);

    @POST("mobile/authenticate/revoke")
    Observable<MobileAuthResponse> revokeToken(@Body MobileAuthRequest credentials);

    @POST("participants/{participantId}/payees")
    Observable<PayeeResponse> savePayee(@Path("participantId") Long participantId, @Body Payee payee);

    @DELETE("participants/{participantId}/expenses/{expenseId}/receipts/{receiptId}")
    Observable<ReceiptResponse> unlinkReceiptToExpense(@Path("participantId") Long participantId, @Path("expenseId") Long expenseId, @Path("receiptId") Long receiptId);

    @DELETE("participants/{participantId}/expenses/{expense-id}/v2.0/receipts/{receipt-id}")
    Observable<ReceiptsResponse> unlinkReceiptsv2(
            @Path("participantId") Long participantId,
            @Path("expense-id") Long expenseId,
            @Path("receipt-id") Long receiptId
    );

    /**
     * Changes only the nickname form field; a null nickname is dropped, leaving an empty form.
     */
    @FormUrlEncoded
    @PATCH("participants/{participantId}/bankaccounts/{bankAccountId}")
    Observable<BankAccountResponse> updateBankAccountNickname(@Path("participantId") Long participantId, @Path("bankAccountId") Long bankAccountId, @Field("nickname") String nickname);

    /**
     * Takes no beneficiary id in the path, so the Beneficiary body must identify the record being
     * updated.
     */
    @PUT("participants/{participantId}/beneficiaries/v2.0")
    Observable<BeneficiaryResponse> updateBeneficiary(@Path("participantId") Long participantId, @Body Beneficiary beneficiary);

    @PUT("participants/{participantId}/relations")
    Observable<BeneficiaryResponse> updateBeneficiaryRelation(@Path("participantId") Long participantId, @Body Beneficiary beneficiary);

    @PUT("contributionscalculator")
    Observable<ContributionCalculatorResponse> updateContributionsCalculator(@Body ContributionCalculator calculator);

    @PUT("products/{productId}/dependents")
    Observable<DependentResponse> updateDependent(@Path("productId") Long productId, @Body Dependent dependent);

    @PUT("participants/{participant-id}/dependents")
    Observable<DependentResponse> updateDependentParticipant(@Path("participant-id") Long participantId, @Body Dependent dependent);

    @PUT("participants/{participantId}/expenses")
    Observable<ExpenseResponse> updateExpense(@Path("participantId") Long participantId, @Body Expense expense);

    /**
     * The participant is identified only by the body; no id goes in the path.
     */
    @PUT("participants")
    Observable<ParticipantResponse> updateParticipant(@Body Participant participant);

    @PUT("participants/{participantId}/payees")
    Observable<PayeeResponse> updatePayee(@Path("participantId") Long participantId, @Body Payee payee);

    @PUT("receipts/{receiptId}")
    Observable<ReceiptResponse> updateReceipt(@Path("receiptId") Long receiptId, @Body Receipt receipt);

    /**
     * Updates a scheduled payment under its product; the Payment body must carry whatever
     * identifies which payment.
     */
    @PUT("products/{productId}/payments/v2.0")
    Observable<PaymentResponse> updateScheduledPayment(@Path("productId") Long productId, @Body Payment payment);

    /**
     * Like updateScheduledPayment, the reimbursement to change is identified only through the
     * body.
     */
    @PUT("products/{productId}/reimbursements")
    Observable<ReimbursementResponse> updateScheduledReimbursement(@Path("productId") Long productId, @Body Reimbursement reimbursement);

    /**
     * Replaces the product's statement preferences with the body and returns the updated product.
     */
    @PUT("products/{productId}/preferences/statements")
    Observable<ProductResponse> updateStatementPreferences(@Path("productId") Long productId, @Body ProductStatementPreferences statementPreferences);

    /**
     * The RequestBody is sent as given, with its own media type and bytes and no converter
     * applied.
     */
    @POST("images/{imageId}/upload")
    Observable<Status> uploadImageToReceipt(@Path("imageId") Long imageId, @Body RequestBody file);

    /**
     * Two-id POST with no amounts. The GET overloads below reach a deeper route by adding two
     * amounts.
     */
    @POST("products/{productId}/bankaccounts/{bankAccountId}/verifyamounts")
    Observable<BankAccountResponse> verifyBankAccount(
            @Path("productId") Long productId,
            @Path("bankAccountId") Long bankAccountId
    );
    /**
     * The amounts go into the path exactly as written, so "0.10" and "0.1" produce different URLs.
     * A call with null for both amounts does not compile, because it is ambiguous between this
     * overload and the BigDecimal one.
     */
    @GET("products/{productId}/bankaccounts/{bankAccountId}/verifyamounts/{amount1}/{amount2}")
    Observable<BankAccountResponse> verifyBankAccount(
            @Path("productId") Long productId,
            @Path("bankAccountId") Long bankAccountId,
            @Path("amount1") String amount1,
            @Path("amount2") String amount2
    );
    /**
     * Each BigDecimal is turned into path text by the instance's string conversion, which is
     * toString() by default. new BigDecimal("0.10") therefore yields "0.10" with its trailing
     * zero, and very small values can come out in exponent form such as "1E-7".
     */
    @GET("products/{productId}/bankaccounts/{bankAccountId}/verifyamounts/{amount1}/{amount2}")
    Observable<BankAccountResponse> verifyBankAccount(
            @Path("productId") Long productId,
            @Path("bankAccountId") Long bankAccountId,
            @Path("amount1") BigDecimal amount1,
            @Path("amount2") BigDecimal amount2
    );
}
