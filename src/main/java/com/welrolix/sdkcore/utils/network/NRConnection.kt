/*
 * Runs an HTTP request inside a coroutine and turns the raw byte body into a typed result, which
 * is passed to an OnDataResponse callback on the main dispatcher. connect calls the request's
 * connect lambda and gives the Response<ByteArray> to a new HandleResponse. HandleResponse picks a
 * path by the simple class name of the callback's target type: String, Boolean and Bitmap have
 * their own branches, and other types are parsed as JSON with Gson. Response errors, parse
 * failures and empty bodies all end in handleResponseWithError, except that an empty body counts
 * as success for Unit or Void targets.
 */
package com.welrolix.sdkcore.utils.network

import android.graphics.Bitmap
import android.util.Log

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.welrolix.sdkcore.utils.NRError
import com.welrolix.sdkcore.utils.data.BitmapDecoder
import com.welrolix.sdkcore.utils.data.SizingBitmapDecoder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NRConnection {

    internal const val TAG = "NRConnection"

    @JvmStatic
    suspend fun <T: Any> CoroutineScope.connect(request: HttpRequest, dataResponse:OnDataResponse<T>) {

        Log.v(TAG, "[${Thread.currentThread()}]: >>> execute request for ${request.logId()}")

        val response = request.connect.invoke()

        Log.v(TAG, "[${Thread.currentThread()}]: >>> got response for ${response.request.logId()}")

        HandleResponse(request,dataResponse).onResponse(response)
    }

    /**
     * Callbacks get the value of the error's data call with this request's id, not the raw
     * NRError.
     */
    private fun formatError(error: NRError, request: HttpRequest) = error.data(request.requestId)

    /**
     * Returns true only when the reason is exactly "Empty response". A null error or a null reason
     * gives false.
     */
    private fun checkIsEmptyValidResponse(error: NRError?) = error?.reason?.let { it == "Empty response" } ?: false

    internal class HandleResponse<T: Any>(val request: HttpRequest, private val dataResponse:OnDataResponse<T>) {

        /**
         * This is a var, so another decoder can be set before onResponse runs. It defaults to
         * SizingBitmapDecoder.
         */
        var bitmapDecoder: BitmapDecoder = SizingBitmapDecoder()

        suspend fun onResponse(response: Response<ByteArray>) {

            Log.d(TAG, "[${Thread.currentThread()}]: >>> onResponse: parsing response ${request.logId()}")

            // When the response carries an error, that error wins and the body is never read.
            response.error?.let {error->

                handleResponseWithError(error)

            } ?: run {

                response.data.let { data ->

                    with(dataResponse.type) {

                        // This is null when the target type is not a plain Class. For example, a
                        // ParameterizedType for List<Foo> matches no named branch and goes to
                        // Gson.
                        val className = (this as? Class<*>)?.simpleName

                        // A null body goes to emptyResponse, so it succeeds for Unit or Void and
                        // becomes an error for any other type.
                        if (data == null) {
                            emptyResponse(className)
                            return
                        }

                        // False means no dedicated branch answered. For example, an empty String
                        // body returns false here, then fails the non-empty check below and
                        // reaches emptyResponse.
                        val isProcessed =

                            when (className) {

                                "String" -> {
                                    data?.let {
                                        if (it.isNotEmpty()) {

                                            withContext(Dispatchers.Main) {

                                                Log.v(TAG, "$$$ String response loading completed: ${request.logId()}")
                                                dataResponse.onResponse(Response(request,String(it) as T))
                                            }
                                            true
                                        } else false
                                    } ?: false
                                }

                                "boolean", "Boolean" -> {
                                    // Any body reaching this branch is answered with true, without
                                    // its bytes being read.
                                    withContext(Dispatchers.Main) {

                                        Log.v(TAG, "$$$ Boolean response loading completed: ${request.logId()}")
                                        dataResponse.onResponse(Response(request,true as T))
                                    }
                                    true
                                }


                                "Bitmap" -> {
                                    data?.let {
                                        if (it.isNotEmpty()) {
                                            // Decoding runs on the current dispatcher. Only the
                                            // callback moves to Main.
                                            handleBitmapResponse(data)
                                            true
                                        } else false
                                    } ?: false
                                }

                                else -> false
                            }

                        if (!isProcessed) {

                            if (data?.isNotEmpty() == true) {

                                try {
                                    val gsonBuilder = GsonBuilder()

                                    // A configured adapter is registered for exactly the target
                                    // type held in this.
                                    dataResponse.typeAdapter?.let { typeAdapter ->

                                        gsonBuilder.registerTypeAdapter(this, typeAdapter)
                                    }

                                    val gson = gsonBuilder.create()

                                    // The JSON literal null parses to null, and the callback then
                                    // gets a Response whose data is null.
                                    var res: T? = gson.fromJson(String(data), this)

                                    withContext(Dispatchers.Main) {

                                            Log.v(TAG, "$$$ ${this@with} loading completed: ${request.logId()}")
                                            dataResponse.onResponse(Response(request, res))
                                        }

                                }catch (jsonEx: JsonSyntaxException) {

                                    // Malformed JSON is parsed again as an NRError payload, so the
                                    // server's own error body can reach onError. If that parse
                                    // also throws, a general_error wrapping the syntax exception
                                    // is used instead.
                                    val error = try {

                                        Gson().fromJson(String(data), NRError::class.java)

                                    } catch (t: Exception) {

                                        NRError("general_error", jsonEx.message, jsonEx)
                                    }

                                    // The let guards against Gson returning null for the NRError
                                    // parse.
                                    error?.let { handleResponseWithError(it) }

                                } catch (accessControlException: java.security.AccessControlException) {
                                    handleResponseWithError(NRError("access_control_error", accessControlException.message))
                                }

                            } else { // empty data
                                emptyResponse(className)
                            }


                        }

                    }

                }
            }
        }


        /**
         * OutOfMemoryError is reported right away with its own message. Other exceptions are
         * printed and leave bitmap null, which ends in the "failed to decode image" error.
         */
        private suspend fun handleBitmapResponse(data: ByteArray) {

            var bitmap: Bitmap? = null

            try{
                Log.v(TAG, "[${Thread.currentThread()}]:>>> start decoding image: ${request.logId()}")

                bitmap = bitmapDecoder.decode(data)

            } catch(e: OutOfMemoryError) {

                emptyResponse("Bitmap","OutOfMemoryError: failed to decode image")
                return

            } catch (e: Exception) {

                e.printStackTrace()
            }

            bitmap?.let {
                withContext(Dispatchers.Main) {

                    Log.v(TAG, "$$$ bitmap loading completed: ${request.logId()}")
                    dataResponse.onResponse(Response(request,it as T))
                }
            } ?: emptyResponse("Bitmap","failed to decode image")
        }


        /**
         * The default dataType "" is neither Unit nor Void, so it takes the error path. A null
         * dataType does too, because the nullable equals returns false.
         */
        private suspend fun emptyResponse(dataType: String? = "", msg: String? = null) {

            // For Unit or Void targets, an empty body counts as success and is answered, on the
            // main dispatcher, with a Response that carries no data.
            if (dataType.equals("Unit") || dataType.equals("Void") ) { //support update without get data

                withContext(Dispatchers.Main) { dataResponse.onResponse(Response(request)) }

            } else {

                Log.e(TAG, "!!! ${msg ?: ("failed to process ${dataType?: ""} response ")}for: ${request.url}")

                // The request itself is passed as the third argument to NRError.
                val error = NRError("empty_response_error", "got ${dataType} empty content", request)

                handleResponseWithError(error)
            }
        }


        /**
         * Failure paths end here, and onError is always invoked on the main dispatcher.
         */
        private suspend fun handleResponseWithError(error: NRError) {

            Log.e(TAG, "!!! response returned with error: $error")

            withContext(Dispatchers.Main) {

                Thread.currentThread().let {
                    Log.v(TAG, "[${it.name}]: passing dataResponse.onError")

                    dataResponse.onError(formatError(error, request))
                }
            }
        }
    }

}
