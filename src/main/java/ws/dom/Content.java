/*
 * Standalone class with no superclass, fields, methods or Jackson annotations.
 */
package ws.dom;

public class Content {
}
