/*
 * Wraps each observer in a filter that shares one pending flag. Every setValue raises the flag,
 * and only the first wrapper to clear it forwards the value, so other wrappers, and observers
 * re-attached after a lifecycle restart, skip that value.
 */
package com.zaldatix.mobile.ZaldatixBank.repository

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [androidx.lifecycle.LiveData] that only notifies the observers once per value assignment.
 * */
class SingleLiveEvent<T> : MutableLiveData<T>() {

  companion object {
    private const val TAG = "SingleLiveEvent"
  }

  private val logger: Logger = LoggerFactory.getLogger(SingleLiveEvent.javaClass)
  private val pending = AtomicBoolean(false)

  @MainThread
  override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
    if (hasActiveObservers()) {
      logger.debug("Multiple observers registered but only one will be notified of changes.")
    }

    super.observe(owner, object : Observer<T> {
      override fun onChanged(t: T) {
        if (pending.compareAndSet(true, false)) {
          observer.onChanged(t)
        }
      }
    })
  }
  @MainThread
  override fun setValue(value: T?) {
    // The flag is raised before super.setValue because observers are dispatched inside that call.
    // Values sent with postValue also pass through here on the main thread.
    pending.set(true)
    super.setValue(value)
  }
}
