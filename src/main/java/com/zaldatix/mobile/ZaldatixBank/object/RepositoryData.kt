/*
 * Pairs a result of type T with an error Response, and either may be null.
 */
package com.zaldatix.mobile.ZaldatixBank.`object`

import com.ob.ws.dom.message.Response

class RepositoryData<T>(var data: T?, var error: Response?)
