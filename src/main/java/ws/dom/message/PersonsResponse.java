/*
 * List response of Person items; Jackson omits null properties when writing it.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.Person;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PersonsResponse extends com.ob.ws.dom.message.ListResponse<Person> {

	
}
