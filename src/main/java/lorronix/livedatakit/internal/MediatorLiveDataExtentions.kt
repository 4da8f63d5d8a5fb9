package lorronix.livedatakit.internal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

// Posts the new value unless distinct values are required and the current one is equal.
private fun <TargetType> MediatorLiveData<TargetType>.postValueIfChanged(distinctUntilChanged: Boolean, newValue: TargetType) {
    // postValue hands the value to the main thread, so this compares against the last value
    // already applied, not one still pending.
    value?.let {
        if (distinctUntilChanged && it == newValue) return
    } ?: postValue(newValue)
    postValue(newValue)
}

fun <SourceType, TargetType> MediatorLiveData<TargetType>.mapSource(
        source: LiveData<SourceType>,
        distinctUntilChanged: Boolean,
        mapping: (SourceType) -> TargetType
) {
    // Every emission of the source is mapped and then posted, so the mapping runs on each update
    // even when distinct values are requested. A mediator can take a given source only once.
    addSource(source) { newSourceValue -> postValueIfChanged(distinctUntilChanged, mapping(newSourceValue)) }
}

// Merged values are only posted once every source holds a value.
fun <FirstSourceType, SecondSourceType, TargetType> MediatorLiveData<TargetType>.mergeTwoSources(
        firstSource: LiveData<FirstSourceType>,
        secondSource: LiveData<SecondSourceType>,
        distinctUntilChanged: Boolean,
        merging: (FirstSourceType, SecondSourceType) -> TargetType
) {
    // A null in the other source counts as not yet set, so no merge is posted, even when the type
    // allows null.
    addSource(firstSource) { newFirstValue ->
        val secondValue = secondSource.value ?: return@addSource
        postValueIfChanged(distinctUntilChanged, merging(newFirstValue, secondValue))
    }
    // Either source may arrive first. The first merge is posted by whichever source completes the
    // pair.
    addSource(secondSource) { newSecondValue ->
        val firstValue = firstSource.value ?: return@addSource
        postValueIfChanged(distinctUntilChanged, merging(firstValue, newSecondValue))
    }
}

fun <FirstSourceType, SecondSourceType, ThirdSourceType, TargetType> MediatorLiveData<TargetType>.mergeThreeSources(
        firstSource: LiveData<FirstSourceType>,
        secondSource: LiveData<SecondSourceType>,
        thirdSource: LiveData<ThirdSourceType>,
        distinctUntilChanged: Boolean,
        merging: (FirstSourceType, SecondSourceType, ThirdSourceType) -> TargetType
) {
    // Each source reads the other two current values, so one update merges with the latest values
    // of both, and a null in either skips it.
    addSource(firstSource) { newFirstValue ->
        val secondValue = secondSource.value ?: return@addSource
        val thirdValue = thirdSource.value ?: return@addSource
        postValueIfChanged(distinctUntilChanged, merging(newFirstValue, secondValue, thirdValue))
    }
    addSource(secondSource) { newSecondValue ->
        val firstValue = firstSource.value ?: return@addSource
        val thirdValue = thirdSource.value ?: return@addSource
        postValueIfChanged(distinctUntilChanged, merging(firstValue, newSecondValue, thirdValue))
    }
    addSource(thirdSource) { newThirdValue ->
        val firstValue = firstSource.value ?: return@addSource
        val secondValue = secondSource.value ?: return@addSource
        postValueIfChanged(distinctUntilChanged, merging(firstValue, secondValue, newThirdValue))
    }
}
