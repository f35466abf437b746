package com.garrilio.core

/**
 * The outcome of a file upload.
 */
class UploadResult
