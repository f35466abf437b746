package com.garrilio.core

/**
 * A file the visitor chose to send: where it is, its name and its MIME type.
 */
class FileUploadInfo(val uri: String, val name: String? = null, val mimeType: String? = null)
