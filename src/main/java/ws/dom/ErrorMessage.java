/*
 * Content subtype with no fields, methods or serialization annotations of its own.
 */
package ws.dom;

public class ErrorMessage extends com.ob.ws.dom.Content {
}
