/*
 * Content subtype that declares no fields, methods or annotations of its own.
 */
package ws.dom;

public class Button extends com.ob.ws.dom.Content {
}
