/*
 * Wraps the socket factory of a TLS SSLContext built on the platform's default X509 trust manager
 * and forwards every socket-creating call to it. Each socket that comes back as an SSLSocket has
 * its enabled protocols narrowed to TLSv1.2 and TLSv1.1 before it is returned. Cipher-suite
 * queries go to the wrapped factory unchanged. One shared instance sits in the companion object.
 * The trust manager is public so callers can pair it with this factory.
 */
package com.welrolix.sdkcore.utils.network

import android.util.Log
import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TLSSocketFactory : SSLSocketFactory() {

    companion object {

        /**
         * Constructing it runs the init block, so the SSLContext is built once, when the companion
         * is first touched.
         */
        val instance = TLSSocketFactory()
    }


    /**
     * Must stay declared above the init block: Kotlin sets up the lazy delegate in declaration
     * order, and init reads it.
     */
    val trustManager: X509TrustManager by lazy {

        val trustManagerFactory: TrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the platform's default trusted certificates.
        trustManagerFactory.init(null as KeyStore?)
        (trustManagerFactory.trustManagers.firstOrNull { it is X509TrustManager }
            ?: throw IllegalStateException("No X509TrustManager available")) as X509TrustManager
    }

    var socketFactory: SSLSocketFactory

    init {
        val sslContext = SSLContext.getInstance("TLS")

        // Null key managers mean no client certificate is offered, and a null SecureRandom selects
        // the default source.
        sslContext.init(null, arrayOf(trustManager), null)
        socketFactory = sslContext.socketFactory
    }


    override fun getDefaultCipherSuites(): Array<String> {
        return socketFactory.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return socketFactory.supportedCipherSuites
    }

    /**
     * Sockets that are not SSLSockets pass through untouched. Enabling a protocol the socket does
     * not support throws IllegalArgumentException.
     */
    private fun withTLSSupport(socket: Socket): Socket {

        (socket as? SSLSocket)?.let {
            it.enabledProtocols = arrayOf("TLSv1.2", "TLSv1.1")

            Log.d("TLSSocketFactory", "supported protocols = ${it.supportedProtocols.joinToString { it }}, enabled protocols: ${it.enabledProtocols.joinToString { it }}")
        }

        return socket
    }

    /**
     * Every overload delegates to socketFactory and post-processes the result through
     * withTLSSupport in the same way.
     */
    override fun createSocket(): Socket {
        return withTLSSupport(socketFactory.createSocket())
    }

    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket {
        return withTLSSupport(socketFactory.createSocket(s, host, port, autoClose))
    }

    override fun createSocket(host: String, port: Int): Socket {
        return withTLSSupport(socketFactory.createSocket(host, port))
    }

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket {
        return withTLSSupport(
            socketFactory.createSocket(host, port, localHost, localPort),
        )
    }

    override fun createSocket(host: InetAddress, port: Int): Socket {
        return withTLSSupport(
            socketFactory.createSocket(host, port),
        )
    }

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket {
        return withTLSSupport(
            socketFactory.createSocket(address, port, localAddress, localPort),
        )
    }


}
