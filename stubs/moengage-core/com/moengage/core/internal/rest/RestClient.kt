// Stand-in for the MoEngage core SDK's RestClient, used by the card module's ApiManager: sends the
// request over HttpURLConnection and returns the status code and body. Network errors are thrown.
package com.moengage.core.internal.rest

import com.moengage.core.internal.logger.Logger
import java.net.HttpURLConnection
import java.net.URL

class RestClient(private val request: Request) {

    fun executeRequest(): Response {
        Logger.v("RestClient executeRequest() : ${request.requestType} ${request.uri}")
        val connection = URL(request.uri.toString()).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = request.requestType.name
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            request.headers.forEach { connection.setRequestProperty(it.key, it.value) }
            request.requestBody?.let { body ->
                connection.doOutput = true
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            val responseCode = connection.responseCode
            val stream = if (responseCode in 200..299) connection.inputStream else connection.errorStream
            val responseBody = stream?.bufferedReader()?.use { it.readText() }
            Logger.v("RestClient executeRequest() : $responseCode $responseBody")
            return Response(responseCode, responseBody)
        } finally {
            connection.disconnect()
        }
    }
}
