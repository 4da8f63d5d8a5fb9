/*
 * UniqueId subtype whose private "media_type" property starts as "application/pdf" and keeps that
 * value unless input supplies another.
 */
package ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Document extends com.ob.ws.dom.UniqueId {

    @JsonProperty("media_type")
    private String mediaType = "application/pdf";

}
