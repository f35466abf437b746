/*
 * Checks that a socket from the shared TLSSocketFactory instance enables TLSv1.2 and TLSv1.1 and
 * nothing else.
 */
package com.welrolix.sdkcore.utils.network

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import javax.net.ssl.SSLSocket

/**
 * On the JVM's own TLS provider: Robolectric's Conscrypt quietly drops TLSv1.1 from what a socket
 * enables, whatever it is asked for.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class TLSSocketFactoryTest {

    @Test
    fun socketsEnableExactlyTls12And11() {
        val socket = TLSSocketFactory.instance.createSocket() as SSLSocket

        // Comparing lists also fixes the order, not just the set.
        assertEquals(listOf("TLSv1.2", "TLSv1.1"), socket.enabledProtocols.toList())
    }
}
