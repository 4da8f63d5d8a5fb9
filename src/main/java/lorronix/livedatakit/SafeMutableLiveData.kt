package lorronix.livedatakit

import androidx.lifecycle.MutableLiveData

/**
 * [MutableLiveData] with optional fallback.
 */
class SafeMutableLiveData<T>: MutableLiveData<T>() {

    /**
     * Stays null unless assigned, in which case getValue behaves like plain MutableLiveData.
     */
    private var fallback: T? = null

    /**
     * Returns the value, or the fallback when no value is set.
     */
    override fun getValue(): T? = super.getValue() ?: fallback
}
