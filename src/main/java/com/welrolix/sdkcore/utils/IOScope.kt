/*
 * Each instance gets its own SupervisorJob on Dispatchers.IO, so cancelling one scope leaves other
 * IOScope instances running.
 */
package com.welrolix.sdkcore.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine scope that runs its work on the IO dispatcher. A failing child does not cancel the
 * others; cancel() stops them all.
 */
class IOScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO
}
