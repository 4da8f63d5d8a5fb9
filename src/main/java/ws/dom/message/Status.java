/*
 * Status block for responses, holding a numeric code and message that default to success (0,
 * "Success") plus a list of error details. Two shared instances cover the plain success and
 * failure cases.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Status {

    public static final Status successStatus = new Status(Code.SUCCESS, Message.SUCCESS);
    public static final Status failStatus = new Status(Code.FAIL, Message.FAIL);

    @JsonProperty("code")
    @ApiModelProperty(required = true, value = "Status code, 0 - Success, 1 - Fail")
    private Long code = Code.SUCCESS;

    @JsonProperty("message")
    @ApiModelProperty(value =  "Status Message, Developer friendly text")
    private String message = Message.SUCCESS;

    /**
     * Starts as an empty list, which NON_NULL still writes as "errors": [] rather than omitting.
     */
    @JsonProperty("errors")
    @ApiModelProperty(value =  "Error Details")
    private List<com.ob.ws.dom.message.Error> errors = new ArrayList<>();


    public Status() {

    }

    /**
     * Sets only the code and message; errors remains the empty list from its initializer.
     */
    public Status(Long code, String message) {
        this.code = code;
        this.message = message;
    }

    public static class Message {
        public static String SUCCESS = "Success";
        public static String FAIL = "Fail";
    }

    public static class Code {
        public static Long SUCCESS = 0L;
        public static Long FAIL = 1L;
    }
}
