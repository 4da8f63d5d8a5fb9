/*
 * ProductDetail subtype overriding the accessors for accountUpdatedDate, kept as a String, and
 * availableBalance, a BigDecimal. Each accessor reads or assigns a field declared in a supertype
 * directly, with no parsing or null check, and nulls are omitted on output.
 */
package ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.math.BigDecimal;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProductNonNotional extends com.ob.ws.dom.ProductDetail {

    @Override
    public String getAccountUpdatedDate() {
        return accountUpdatedDate;
    }

    @Override
    public BigDecimal getAvailableBalance() {
        return availableBalance;
    }

    @Override
    public void setAccountUpdatedDate(String accountUpdatedDate) {
        this.accountUpdatedDate = accountUpdatedDate;
    }

    @Override
    public void setAvailableBalance(BigDecimal availableBalance) {
        this.availableBalance = availableBalance;
    }
}
