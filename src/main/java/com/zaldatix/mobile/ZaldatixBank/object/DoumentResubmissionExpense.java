/*
 * Holds one expense row for display: a date string, an exact decimal amount, descriptive text
 * fields, a payment status, attached receipts and two identifiers. Status pairs each state with an
 * Android color resource, so a screen can tint a row from the status alone. Objects are filled
 * either through the six-argument constructor or field by field through the setters.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import com.ob.ws.dom.Receipt;
import com.zaldatix.mobile.ZaldatixBank.R;

import java.math.BigDecimal;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class DoumentResubmissionExpense {

    /**
     * Each constant bundles its label with the color resource used to draw that state, so adding a
     * state needs a matching R.color entry.
     */
    public enum Status {
        PAID("PAID", R.color.colorPaid),
        UNPAID("UNPAID", R.color.colorUnpaid),
        PENDING("PENDING", R.color.colorPending),
        CLOSED("CLOSED", R.color.colorClosed);

        private String name;
        /**
         * This is a resource id from R.color, not an ARGB value; it has to be resolved through a
         * Context before it can be used as a color.
         */
        private int colorValue;

        Status(String name, int colorValue) {
            this.name = name;
            this.colorValue = colorValue;
        }

        public int getColorValue() {
            return colorValue;
        }
    }

    private String mDate;
    /**
     * BigDecimal keeps cents exact, so sums of amounts do not pick up binary rounding error.
     */
    private BigDecimal mAmount;
    private String mCategory;
    private String mPatientRecipient;
    private String mProviderMerchant;
    private Status mStatus;
    private List<Receipt> receipts;
    private Long mParticipantId;
    /**
     * Public as well as settable, so callers may write it directly; being a nullable Long, it must
     * be checked before unboxing to long.
     */
    @Nullable
    public Long id;

    public BigDecimal getAmount() {
        return mAmount;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getDate() {
        return mDate;
    }

    @Nullable
    public Long getId() {
        return id;
    }

    public Long getParticipantId() {
        return mParticipantId;
    }

    public String getPatientRecipient() {
        return mPatientRecipient;
    }

    public String getProviderMerchant() {
        return mProviderMerchant;
    }

    public List<Receipt> getReceipts() {
        return receipts;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setAmount(BigDecimal amount) {
        mAmount = amount;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public void setId(@Nullable Long id) {
        this.id = id;
    }

    public void setParticipantId(Long participantId) {
        this.mParticipantId = participantId;
    }

    public void setPatientRecipient(String patientRecipient) {
        mPatientRecipient = patientRecipient;
    }

    public void setProviderMerchant(String providerMerchant) {
        mProviderMerchant = providerMerchant;
    }

    public void setReceipts(List<Receipt> receipts) {
        this.receipts = receipts;
    }


    public void setStatus(Status status) {
        mStatus = status;
    }


    public DoumentResubmissionExpense() {
    }

    /**
     * Sets only these six fields; receipts, participant id and id stay null until their setters
     * run.
     */
    public DoumentResubmissionExpense(String date, BigDecimal amount, String category, String patientRecipient, String providerMerchant, Status status) {
        mDate = date;
        mAmount = amount;
        mCategory = category;
        mPatientRecipient = patientRecipient;
        mProviderMerchant = providerMerchant;
        mStatus = status;
    }
}
