/*
 * Relative subtype whose getName and setName overrides use its own Name field, bound to the JSON
 * key "name" and omitted from output when null.
 */
package ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Recipient extends com.ob.ws.dom.Relative {

	//
	// Variables
	//

	@JsonProperty("name")
	private com.ob.ws.dom.Name name;


	//
	// Methods
	//

	@Override
	public com.ob.ws.dom.Name getName() {
		return this.name;
	}

	@Override
	public void setName(com.ob.ws.dom.Name name) {
		this.name = name;
	}
}
