/*
 * Lets the user pick a document through the system picker, copies it into a local directory and
 * reports it through the callbacks in ChooseFileOptions. chooseFile stores the options, builds an
 * ACTION_GET_CONTENT chooser and starts it with the request code. The listener registered at
 * construction handles results with that code: it copies the picked URI to a file, checks the
 * file's name and size, then calls success or fail. The stored options are the only state linking
 * launch and result, and every result path that handles that code sets them back to null.
 */
package uts.sdk.modules.ytUtils

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.compareTo
import io.dcloud.uts.console
import io.dcloud.uts.utsArrayOf
import java.io.File

open class FileChooser {
  /**
   * Holds the callbacks of the pick in progress. A second chooseFile call before the result
   * arrives replaces them, so only the latest caller is answered.
   */
  private var chooseFileOptions: ChooseFileOptions? = null

  /**
   * This value is read both when launching and when matching results, so a subclass that changes
   * it must do so before calling chooseFile. Results carrying other codes are ignored.
   */
  open var REQUEST_BY_PICK_FILE_CODE = 0x80  // 128

  init {
    // Because registration runs in the constructor, each FileChooser instance adds its own result
    // listener.
    initializeLauncher()
  }

  private fun initializeLauncher() {
    // 注册 Activity Result 监听，处理文件选择结果
    UTSAndroid.onAppActivityResult { requestCode, resultCode, data ->
      // Every instance hears every result; only the one with a pick in progress handles it.
      if(requestCode == REQUEST_BY_PICK_FILE_CODE && this.chooseFileOptions != null) {
        // Any other result code, such as a cancel, falls through to the final branch and reports
        // that the user cancelled.
        if(resultCode == Activity.RESULT_OK) {
          if(data == null) {
            this.chooseFileOptions?.fail?.invoke("未选择文件")
            this.chooseFileOptions = null
            return@onAppActivityResult
          }

          val uri = data.getData()
          if(uri == null) {
            this.chooseFileOptions?.fail?.invoke("文件URI无效")
            this.chooseFileOptions = null
            return@onAppActivityResult
          }

          try {
            // 获取文件名
            val context = UTSAndroid.getAppContext()!!
            val fileName = getFileNameFromUriWithContext(context, uri)

            // 安全检查文件名
            if (!isSafeFileName(fileName)) {
              this.chooseFileOptions?.fail?.invoke("文件处理失败")
              this.chooseFileOptions = null
              return@onAppActivityResult
            }

            // 根据workId动态确定文件目录
            var fileDir = getHomeworkFileDir(context, null) // 默认路径
            if (this.chooseFileOptions?.workId != null) {
              fileDir = getHomeworkFileDir(context, this.chooseFileOptions?.workId!!.toString())
            }

            val filePath = saveFileByUriWithName(context, fileDir, uri, fileName)

            // The copy must have produced a non-empty path that exists on disk. Otherwise the
            // caller gets a file-not-found failure.
            if (!TextUtils.isEmpty(filePath) && File(filePath).exists()) {
              try {
                val file = File(filePath)
                val fileSize = getFileSizes(file)

                // 检查文件大小限制 (20MB)
                if (fileSize < 20L * 1024 * 1024) {
                  val result = ChooseFileSuccessCallbackResult(
                    tempFilePath = filePath,
                    size = fileSize,
                    fileType = fileName
                  )
                  this.chooseFileOptions?.success?.invoke(result)
                } else {
                  // 文件过大，删除临时文件
                  file.delete()
                  this.chooseFileOptions?.fail?.invoke("抱歉，仅支持20M以内的文件上传～")
                }
              } catch (e: Exception) {
                e.printStackTrace()
              }
            } else {
              this.chooseFileOptions?.fail?.invoke("文件不存在！")
            }
          } catch (error: Throwable) {
            console.error("文件处理失败", error)
            this.chooseFileOptions?.fail?.invoke("文件处理失败")
          } finally {
            // This runs after success or any failure inside this try, so the next chooseFile
            // starts with no leftover options even when processing throws.
            this.chooseFileOptions = null
          }
        } else {
          if(this.chooseFileOptions != null) {
            this.chooseFileOptions?.fail?.invoke("用户取消选择")
            this.chooseFileOptions = null
          }
        }
        return@onAppActivityResult
      }
    }
  }

  public fun chooseFile(options: ChooseFileOptions) {
    this.chooseFileOptions = options
    val intent = Intent(Intent.ACTION_GET_CONTENT)
    intent.addCategory(Intent.CATEGORY_OPENABLE)
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intent.setType("*/*") // 先使用通用类型，然后通过extra来限制

    // 设置支持的文件类型
    val extensions = options.extension
    if(extensions != null && extensions.length > 0) {
      // Every listed extension adds its types; the picker reads them as a String array.
      val mimeTypes = utsArrayOf<String>()
      for(extension in extensions) {
        when(extension) {
          ".doc" -> {
            mimeTypes.addAll(utsArrayOf(
              "application/msword",
              "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            ))
          }
          ".pdf" -> {
            mimeTypes.addAll(utsArrayOf("application/pdf"))
          }
          ".ppt" -> {
            mimeTypes.addAll(utsArrayOf(
              "application/vnd.ms-powerpoint",
              "application/vnd.openxmlformats-officedocument.presentationml.presentation"
            ))
          }
          ".xls" -> {
            mimeTypes.addAll(utsArrayOf(
              "application/vnd.ms-excel",
              "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            ))
          }
        }
      }
      if (mimeTypes.length > 0) intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
    }

    val chooser = Intent.createChooser(intent, null)
    chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    // The picker is started only when some activity can handle the chooser intent.
    if (chooser.resolveActivity(UTSAndroid.getUniActivity()!!.packageManager) != null) {
      UTSAndroid.getUniActivity()!!.startActivityForResult(chooser, REQUEST_BY_PICK_FILE_CODE)
    }

  }
}
