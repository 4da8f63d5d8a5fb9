package com.zaldatix.mobile.ZaldatixBank.transactions.helpers

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Holds only a private SLF4J logger in its companion object.
 */
class TransactionHelper
{
    
    companion object
    {
        private val logger: Logger = LoggerFactory.getLogger(TransactionHelper.javaClass)
    }
}
