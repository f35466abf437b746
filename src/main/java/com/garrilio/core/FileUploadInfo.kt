package com.garrilio.core

/**
 * A file the visitor chose to send.
 */
class FileUploadInfo
