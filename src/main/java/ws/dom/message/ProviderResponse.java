/*
 * Holds one page of provider search results, publishing the inherited list as "payees" next to a
 * total_pes_rows count.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import ws.dom.ProviderSearch;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProviderResponse extends ListResponse<ProviderSearch> {

    /**
     * There is no setter, so Jackson fills this through the annotated field, and it stays 0 when
     * the property is absent.
     */
    @JsonProperty("total_pes_rows")
    private int totalPesRows;

    @JsonProperty("payees")
    public List<ProviderSearch> getPayees() {
        return getList();
    }

    public int getTotalPesRows() {
        return totalPesRows;
    }
}
