package datastore.flow

import kotlin.coroutines.CoroutineContext
import w9.l_2

/**
 * Plain holder pairing a suspend block with its owner state and caller context.
 */
class SuspendCall(
    val suspendBlock: suspend (Any?) -> Any?,
    val block: l_2<*>,
    val owner: StoreState<*>,
    val callerContext: CoroutineContext,
)
