/*
 * Content subtype declaring no fields, methods or annotations of its own.
 */
package ws.dom;

public class SiteCopy extends com.ob.ws.dom.Content {
}
