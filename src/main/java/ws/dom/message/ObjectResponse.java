/*
 * Response base holding one value of type T, null by default and excluded from JSON.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ObjectResponse<T> extends com.ob.ws.dom.message.Response {

	@JsonIgnore
	private T value = null;

	
}
