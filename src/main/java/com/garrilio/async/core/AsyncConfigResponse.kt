/*
 * Gson maps the capitalized JSON keys onto these properties; reading status throws if the JSON
 * carried no Status.
 */
package com.garrilio.async.core

import com.google.gson.annotations.SerializedName

class AsyncConfigResponse {

    @SerializedName("Status")
    lateinit var status: String

    @SerializedName("Message")
    var error: String? = null

    @SerializedName("OutgoingTopicId")
    var outgoingTopicId: String? = null

    @SerializedName("StompUrl")
    var stompUrl: String? = null

    @SerializedName("Brandings")
    var brandings = mapOf<String,String>()
}
