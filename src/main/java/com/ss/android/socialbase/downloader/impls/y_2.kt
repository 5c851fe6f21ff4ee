/*
 * Runs a HEAD request: it builds an h0_2 request from the url, the method name and the given
 * headers, executes it on the client from downloader.w.v(), and returns a c_2 that reads
 * response.d, looks names up with m0_2.a and cancels the call unless its n flag is set.
 */
package com.ss.android.socialbase.downloader.impls

import com.ss.android.socialbase.downloader.network.c_2
import com.ss.android.socialbase.downloader.network.f
import mb.h0_2
import mb.m0_2
import java.io.IOException

class y_2 : f {

    @Throws(IOException::class)
    override fun xj(
        url: String,
        headers: List<com.ss.android.socialbase.downloader.model.w>?
    ): c_2 {
        val httpClient = com.ss.android.socialbase.downloader.downloader.w.v()
            ?: throw IOException("can't get httpClient")
        val request = h0_2()
        request.f(url)
        request.d("HEAD", null)

        headers?.takeIf { it.isNotEmpty() }?.forEach { header ->
            request.c.b(header.xj(), com.ss.android.socialbase.downloader.tf.y_2.c(header.hf()))
        }

        val egCall = httpClient.b(request.a())
        val response: m0_2 = egCall.f()

        // When tf.xj.xj(2 * 1024 * 1024) is true, the response is closed before the wrapper is
        // returned.
        if (com.ss.android.socialbase.downloader.tf.xj.xj(2 * 1024 * 1024)) {
            response.close()
        }

        return object : c_2 {
            @Throws(IOException::class)
            override fun hf(): Int {
                return response.d
            }

            override fun w() {
                if (egCall != null && !egCall.n) {
                    egCall.cancel()
                }
            }

            override fun xj(name: String): String? {
                return m0_2.a(name, response)
            }
        }
    }
}
