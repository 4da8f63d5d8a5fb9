/*
 * Generic response holding a list of items, kept out of JSON and exposed to subclasses.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ListResponse<T> extends com.ob.ws.dom.message.Response {

	@JsonIgnore
	private List<T> items = new ArrayList<T>();

	/**
	 * Returns the live list, not a copy, so changes alter this response.
	 */
	protected List<T> getList(){
		return items;
	}

	
}
