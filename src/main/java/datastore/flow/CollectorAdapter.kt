package datastore.flow

import base.Consumer2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

class CollectorAdapter(
    val locks: Any,
    val code: Int,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Code decides how locks is cast: 0 the store type, 1 a Consumer2, anything else an
        // ObjectRef.
        when (code) {
            0 -> (locks as androidx.datastore.core.d_2<*>).apply {
                if (h.m() !is InitState) {
                    androidx.datastore.core.d_2.e(this, true)
                }
            }

            1 -> (locks as Consumer2<Any?>).run {
                accept(value)
            }

            else -> {
                (locks as Ref.ObjectRef<Any?>).element = value
                // Storing the value and then aborting ends collection after the first emission.
                throw AbortFlowException(this)
            }
        }
    }
}
