/*
 * Defines MediatorLiveData subclasses that combine one, two or three source LiveData objects into
 * a single target value through a mapper function. Each keeps its sources, a dispatchOnce flag and
 * the mapper. It attaches the sources only while it has active observers: onActive hands them to
 * internal helpers, and onInactive removes every source it passed on. For Two and Three the
 * secondary constructor fills these fields, for example Two(names, ages) { n, a -> "$n $a" }.
 */
package lorronix.livedatakit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import lorronix.livedatakit.internal.mapSource
import lorronix.livedatakit.internal.mergeThreeSources
import lorronix.livedatakit.internal.mergeTwoSources

/**
 * [MediatorLiveData] that allows source mapping.
 */
abstract class MergerLiveData<TargetType> private constructor() : MediatorLiveData<TargetType>() {
    /**
     * Merger of one [LiveData].
     */
    class One<SourceType, TargetType> protected constructor() : MergerLiveData<TargetType>() {
        /**
         * These lateinit fields must be assigned before the first activation, because onActive
         * reads them and reading an unassigned lateinit throws.
         */
        private lateinit var source: LiveData<SourceType>
        private var dispatchOnce: Boolean = false
        private lateinit var mapper: (SourceType) -> TargetType

        override fun onActive() {
            super.onActive()
            mapSource(source, dispatchOnce, mapper)
        }

        override fun onInactive() {
            // Sources are removed before super.onInactive and added again on the next onActive.
            // MediatorLiveData.addSource throws when a source is already registered with a
            // different observer, so re-adding without this removal would fail.
            removeSource(source)
            super.onInactive()
        }
    }

    /**
     * Merger of two [LiveData]s.
     */
    class Two<FirstSourceType, SecondSourceType, TargetType>() : MediatorLiveData<TargetType>() {
        private lateinit var firstSource: LiveData<FirstSourceType>
        private lateinit var secondSource: LiveData<SecondSourceType>
        private var dispatchOnce: Boolean = false
        private lateinit var mapper: (FirstSourceType, SecondSourceType) -> TargetType

        constructor(
            firstSource: LiveData<FirstSourceType>,
            secondSource: LiveData<SecondSourceType>,
            dispatchOnce: Boolean = false,
            mapper: (FirstSourceType, SecondSourceType) -> TargetType
        ) : this() {
            this.firstSource = firstSource
            this.secondSource = secondSource
            this.dispatchOnce = dispatchOnce
            this.mapper = mapper
        }

        override fun onActive() {
            super.onActive()
            mergeTwoSources(firstSource, secondSource, dispatchOnce, mapper)
        }

        override fun onInactive() {
            removeSource(firstSource)
            removeSource(secondSource)
            super.onInactive()
        }
    }

    /**
     * Merger of three [LiveData]s.
     */
    class Three<FirstSourceType, SecondSourceType, ThirdSourceType, TargetType>() : MediatorLiveData<TargetType>() {
        private lateinit var firstSource: LiveData<FirstSourceType>
        private lateinit var secondSource: LiveData<SecondSourceType>
        private lateinit var thirdSource: LiveData<ThirdSourceType>
        private var dispatchOnce: Boolean = false
        private lateinit var mapper: (FirstSourceType, SecondSourceType, ThirdSourceType) -> TargetType

        constructor(
            firstSource: LiveData<FirstSourceType>,
            secondSource: LiveData<SecondSourceType>,
            thirdSource: LiveData<ThirdSourceType>,
            dispatchOnce: Boolean = false,
            mapper: (FirstSourceType, SecondSourceType, ThirdSourceType) -> TargetType
        ) : this() {
            this.firstSource = firstSource
            this.secondSource = secondSource
            this.thirdSource = thirdSource
            this.dispatchOnce = dispatchOnce
            this.mapper = mapper
        }

        override fun onActive() {
            super.onActive()
            mergeThreeSources(firstSource, secondSource, thirdSource, dispatchOnce, mapper)
        }

        override fun onInactive() {
            removeSource(firstSource)
            removeSource(secondSource)
            // All three sources are removed, matching the three passed to the helper in onActive.
            removeSource(thirdSource)
            super.onInactive()
        }
    }
}
