/*
 * Declares only a private static insertion-ordered map from string keys to integers.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import java.util.LinkedHashMap;
import java.util.Map;

public class ErrorMap {
    private static final Map<String, Integer> mErrorMap = new LinkedHashMap<>();
}
