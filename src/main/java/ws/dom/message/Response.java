/*
 * Base response envelope whose status starts as a new object, so "status" is written even before
 * anything sets it.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Response{

    @JsonProperty("status")
    @ApiModelProperty(required = true, value = "Status information")
    private com.ob.ws.dom.message.Status status = new com.ob.ws.dom.message.Status();

}
