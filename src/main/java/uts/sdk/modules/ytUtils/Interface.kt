/*
 * The ytUtils module's declared types (interface.uts): the chooseFile options, in the native form
 * and the form a JavaScript caller passes, and the result handed to success.
 */
package uts.sdk.modules.ytUtils

import io.dcloud.uts.UTSArray

open class ChooseFileOptions(
  open var extension: UTSArray<String>? = null,
  open var workId: Number? = null,
  open var success: (res: ChooseFileSuccessCallbackResult) -> Unit,
  open var fail: ((res: String) -> Unit)? = null
)

open class ChooseFileOptionsJSONObject(
  open var extension: UTSArray<String>? = null,
  open var workId: Number? = null,
  open var success: (res: ChooseFileSuccessCallbackResult) -> Unit,
  open var fail: ((res: String) -> Unit)? = null
)

open class ChooseFileSuccessCallbackResult(
  open var tempFilePath: String,
  open var size: Number,
  open var fileType: String
)
