package com.garrilio.core

import com.welrolix.sdkcore.utils.NRError

/**
 * The outcome of a file upload: the file's info, and an error when it failed.
 */
class UploadResult(val info: FileUploadInfo, val error: NRError? = null)
