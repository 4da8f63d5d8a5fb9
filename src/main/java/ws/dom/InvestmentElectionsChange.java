/*
 * Plain class with no superclass, members or Jackson annotations declared.
 */
package ws.dom;

public class InvestmentElectionsChange {
}
