package com.zaldatix.mobile.ZaldatixBank.enums;

/**
 * Descriptor to determine debit card product type
 *
 */
public enum DebitCardProductTypes {
    HSA, // Standard HSA debit cards i.e. HSA1/Challenger products
    WEXHSA, //Standard HSA debit card managed by WEX
    WEXNOTIONAL, //Standard notional debit card managed by WEX
    HSAANDWEXHSA, // Two stacked debit cards, one HSA, one managed by WEX
    HSAANDWEXHSAWITHHEAD, // Two stacked debit cards, one HSA, one managed by WEX, show additional head of card text
    MSA, // MSA FSA cards
    STACKEDCARDS, // Multiple cards in stack, 1 debit 1 credit, shows Additional Head of Card footnote to card stack
    NONSTACKEDCARDS // Multiple cards but not stacked together, 1 debit 1 credit, no Additional Head of Card footnote
}
