// Stand-in for the MoEngage core SDK's Response, returned by RestClient and read by the card module's
// ResponseParser.
package com.moengage.core.internal.rest

class Response(val responseCode: Int, val responseBody: String?)
