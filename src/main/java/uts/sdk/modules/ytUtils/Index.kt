/*
 * Resolves, copies, sizes and deletes files kept inside the app's own internal and external files
 * and cache directories, and checks whether strings are digit or decimal numbers.
 * isWithinDirectory and isAppFile form the containment test that the path helpers apply before
 * they touch disk, and isSafeFileName checks the names supplied by callers before they become path
 * segments. A content URI goes from getFilePathByUri to saveFileByUri, which names the copy with
 * getFileNameFromUriWithContext and writes it through copyImportStream into the uri-import
 * directory. Most failures come back as an empty string, false or 0 instead of an exception.
 */
package uts.sdk.modules.ytUtils

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import android.text.TextUtils
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.console
import io.dcloud.uts.lastIndexOf
import io.dcloud.uts.plus
import io.dcloud.uts.resolveUTSValueIterator
import io.dcloud.uts.substring
import io.dcloud.uts.toString
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Compares canonical paths, so symlinks and ".." segments are resolved before the prefix test; a
 * null root means no containment.
 */
fun isWithinDirectory(file: File, root: File?): Boolean {
  if (root == null) {
    return false
  }
  val filePath = file.getCanonicalPath()
  // The separator is appended so that a sibling such as "/x/files2" does not count as inside
  // "/x/files", and the root itself is never counted as inside.
  return filePath.startsWith(root.getCanonicalPath() + File.separator)
}

/**
 * A file counts as the app's own only if it lies strictly below one of the four app directories; a
 * null external directory just fails that branch.
 */
fun isAppFile(context: Context, file: File): Boolean {
  return isWithinDirectory(file, context.getFilesDir()) ||
    isWithinDirectory(file, context.getCacheDir()) ||
    isWithinDirectory(file, context.getExternalFilesDir(null)) ||
    isWithinDirectory(file, context.getExternalCacheDir())
}

/**
 * Prefers external app storage and falls back to internal storage. For example, with package "pkg"
 * and external dir "/ext/files", the result is "/ext/files/pkg/" with a trailing separator.
 */
fun getDefaultBasePath(context: Context): String {
  val packageName = context.getPackageName()
  val workspaceDir = File.separator + packageName + File.separator
  val externalDir = getExternalFilesDir(context)
  if (externalDir != null) {
    return externalDir.getAbsolutePath() + workspaceDir
  }
  val internalDir = context.getFilesDir()
  return internalDir.getAbsolutePath() + workspaceDir
}

fun getExternalFilesDir(context: Context): File? {
  return context.getExternalFilesDir(null)
}

/**
 * Returns the canonical homework directory with a trailing separator and creates it if needed. A
 * null id gives the homework root, and id "12" gives ".../homework/12/". Every rejection or
 * exception gives "".
 */
fun getHomeworkFileDir(context: Context, id: String?): String {
  try {
    // The id becomes a single path segment, so separators, "." and ".." are refused before any
    // File is built.
    if (id != null && !isSafeFileName(id)) {
      return ""
    }
    val baseDirectory = File(getDefaultBasePath(context), "homework").getCanonicalFile()
    val homeworkDirectory = if (id == null) {
      baseDirectory
    } else {
      File(baseDirectory, id)
    }
    if (!isAppFile(context, baseDirectory) || !isAppFile(context, homeworkDirectory)) {
      return ""
    }
    // After canonicalisation, this confirms that the id directory still lies under the homework
    // root.
    if (id != null && !isWithinDirectory(homeworkDirectory, baseDirectory)) {
      return ""
    }
    // An existing directory is accepted as it is; otherwise mkdirs must succeed.
    if (!homeworkDirectory.isDirectory() && !homeworkDirectory.mkdirs()) {
      return ""
    }
    return homeworkDirectory.getCanonicalPath() + File.separator
  } catch (e: Exception) {
    return ""
  }
}

/**
 * A content URI is copied into the uri-import directory, and that copy's path is returned. A file
 * URI, or one with no scheme, is accepted only if it names an existing regular file inside the app
 * directories. Any other scheme gives "".
 */
fun getFilePathByUri(context: Context, uri: Uri): String {
  try {
    if (uri.getScheme() == "content") {
      return saveFileByUri(context, getUriImportDir(context), uri)
    }
    if (uri.getScheme() == "file" || uri.getScheme() == null) {
      val uriPath = uri.getPath()
      if (uriPath == null || uriPath.length == 0) {
        return ""
      }
      // Canonicalising first makes the containment check apply to the real target, not to a path
      // that contains "..".
      val file = File(uriPath).getCanonicalFile()
      if (isAppFile(context, file) && file.isFile()) {
        return file.getCanonicalPath()
      }
    }
    return ""
  } catch (e: Exception) {
    return ""
  }
}

fun getDataColumn(context: Context, uri: Uri, selection: String?, selectionArg: String?): String {
  return getFilePathByUri(context, uri)
}

/**
 * Both privacy functions return a fixed JSON string and ignore their input.
 */
val readNativePrivacyDecision: () -> String = fun(): String {
  return "{\"success\":false}"
}

val writeNativePrivacyDecision: (accepted: Boolean) -> String = fun(accepted: Boolean): String {
  return "{\"success\":false}"
}

val fileChooser: FileChooser = FileChooser()

val chooseFile: (options: ChooseFileOptions) -> Unit = fun(options: ChooseFileOptions) {
  fileChooser.chooseFile(options)
}

/**
 * Wraps the JS success and optional fail callbacks in plain functions; fail is invoked only when
 * it is present.
 */
fun chooseFileByJs(options: ChooseFileOptionsJSONObject) {
  chooseFile(ChooseFileOptions(
    options.extension,
    options.workId,
    fun(res: ChooseFileSuccessCallbackResult) { options.success(res) },
    fun(res: String) { options.fail?.invoke(res) }
  ))
}

/**
 * Because the pattern "[0-9]*" has to match the whole string, "123" passes and "1.5" or "-1" fail;
 * the empty string is rejected earlier.
 */
fun isNumeric(str: String): Boolean {
  if (TextUtils.isEmpty(str)) {
    return false
  }
  val reg = java.util.regex.Pattern.compile("[0-9]*")
  val matcher = reg.matcher(str)
  if (!matcher.matches()) {
    return false
  }
  return true
}

fun isDecimal(str: String): Boolean {
  if (TextUtils.isEmpty(str)) {
    return false
  }

  // 字符串匹配数字和小数点
  val pattern = "\\d+(\\.\\d+)?"
  // "3.14" and "7" match, while "3.", ".5" and "-2" do not, because both sides of the dot need
  // digits.
  return str.matches(Regex(pattern))
}

fun isNumber(str: String): Boolean {
  if (TextUtils.isEmpty(str)) {
    return false
  }

  // 同时检查是否是数字或者小数
  return (isNumeric(str) || isDecimal(str));
}

fun saveFileByUri(context: Context, dirPath: String, fileUri: Uri): String {
  return saveFileByUriWithName(context, dirPath, fileUri, getFileNameFromUriWithContext(context, fileUri))
}

/**
 * Copies source into a new uniquely named file in dirPath and returns its canonical path, or "" on
 * failure. This function closes source on every path, including early returns, and deletes a
 * partly written file when the copy does not finish.
 */
fun copyImportStream(context: Context, dirPath: String, name: String, source: InputStream): String {
  var outputFile: File? = null
  var outStream: FileOutputStream? = null
  var inputStream: InputStream? = source
  var copied = false

  try {
    if (dirPath.length == 0 || !isSafeFileName(name)) {
      return ""
    }
    val targetDirectory = File(dirPath).getCanonicalFile()
    // The candidate path is checked once before mkdirs and again after it, so the second check
    // runs against the directory as it then exists on disk.
    if (!isAppFile(context, File(targetDirectory, name))) {
      return ""
    }
    // 创建目录
    if (!targetDirectory.isDirectory() && !targetDirectory.mkdirs()) return ""
    if (!isAppFile(context, File(targetDirectory, name))) {
      return ""
    }

    // createTempFile adds a unique infix, so an existing file with the same name is never
    // overwritten. For example, "a.pdf" becomes something like "import-123-a.pdf".
    outputFile = File.createTempFile("import-", "-" + name, targetDirectory)

    // The parent must be exactly the target directory, which keeps the copy from ending up in any
    // nested or redirected location.
    if (outputFile == null || !isAppFile(context, outputFile) || outputFile.getCanonicalFile().getParent() != targetDirectory.getCanonicalPath()) {
      return ""
    }

    outStream = FileOutputStream(outputFile)

    val bufferLength = 8192
    val buffer = ByteArray(bufferLength)
    var bytesRead = 0

    while (inputStream!!.read(buffer).also { bytesRead = it } != -1) {
      outStream!!.write(buffer, 0, bytesRead)
    }

    outStream.flush()
    outStream.close()
    // Setting the streams to null after closing them stops the finally block from closing them a
    // second time.
    outStream = null
    inputStream!!.close()
    inputStream = null

    // Once copied is set, the finally block keeps the output file; in every other case it deletes
    // it.
    copied = true
    return outputFile.getCanonicalPath()
  } catch (e: Exception) {
    return ""
  } finally {
    if (outStream != null) {
      try {
        outStream.close()
      } catch (e1: Exception) {
        // ignore
      }
    }

    if (inputStream != null) {
      try {
        inputStream!!.close()
      } catch (e1: Exception) {
        // ignore
      }
    }

    if (!copied && outputFile != null) {
      try {
        outputFile.delete()
      } catch (e2: Exception) {
        // ignore
      }
    }
  }
}

/**
 * The copy is accepted only for content URIs and safe names. The opened stream is handed to
 * copyImportStream, which closes it.
 */
fun saveFileByUriWithName(context: Context, dirPath: String, fileUri: Uri, name: String): String {
  try {
    if (fileUri.getScheme() != "content") {
      return ""
    }
    if (!isSafeFileName(name)) {
      return ""
    }

    val input = context.getContentResolver().openInputStream(fileUri)
    if (input == null) {
      return ""
    }

    return copyImportStream(context, dirPath, name, input)
  } catch (e: Exception) {
    return ""
  }
}

/**
 * Returns the canonical ".../uri-import/" directory under the default base path and creates it if
 * needed, or "" on failure. copyImportStream then rejects that empty dirPath.
 */
fun getUriImportDir(context: Context): String {
  try {
    val importDirectory = File(getDefaultBasePath(context), "uri-import").getCanonicalFile()
    if (!isAppFile(context, importDirectory)) {
      return ""
    }
    if (!importDirectory.isDirectory() && !importDirectory.mkdirs()) {
      return ""
    }
    return importDirectory.getCanonicalPath() + File.separator
  } catch (e: Exception) {
    return ""
  }
}

/**
 * The source must be an existing regular file inside the app directories, and its own name is
 * reused for the copy in dirPath.
 */
fun saveFile(dirPath: String, filePath: String): String {
  try {
    val context = UTSAndroid.getAppContext()
    if (context == null || filePath.length == 0) {
      return ""
    }
    val sourceFile = File(filePath).getCanonicalFile()
    if (!isAppFile(context, sourceFile) || !sourceFile.isFile()) {
      return ""
    }
    val fileName = sourceFile.getName()
    return copyImportStream(context, dirPath, fileName, FileInputStream(sourceFile))
  } catch (e: Exception) {
    return ""
  }
}

// 删除文件
fun deleteFile2(file: File): Boolean {
  // Deletes recursively, depth first, and stops at the first child that cannot be removed, which
  // can leave a tree partly deleted. Every entry must pass isAppFile, so an app root directory
  // itself is never removed.
  try {
    val context = UTSAndroid.getAppContext()
    if (context == null || !isAppFile(context, file) || !file.exists()) {
      return false
    }
    if (file.isDirectory()) {
      // listFiles returns null when the directory cannot be read; an empty directory yields an
      // empty array and is then deleted directly.
      val children = file.listFiles()
      if (children == null) {
        return false
      }
      for (child in resolveUTSValueIterator(children)) {
        if (!deleteFile2(child)) {
          return false
        }
      }
    }
    return file.delete()
  } catch (e: Exception) {
    return false
  }
}

fun deleteFile(path: String) {
  deleteFile2(File(path))
}

/**
 * Returns 0 for a file outside the app directories, for a non-regular file and on error, as well
 * as for an empty file.
 */
fun getFileSizes(f: File): Number {
  try {
    val context = UTSAndroid.getAppContext()
    if (context == null || !isAppFile(context, f) || !f.isFile()) {
      return 0
    }
    return f.length()
  } catch (e: Exception) {
    return 0
  }
}

fun getFileName(filePath: String): String {
  // The literal string "null" is treated like an empty path. Otherwise only the last segment is
  // kept, so "/a/b.txt" gives "b.txt".
  if ("null" == filePath || filePath.length == 0) {
    return ""
  }
  val file = File(filePath)
  return file.getName()
}

/**
 * Accepts only a single plain segment. "a/b", "..", "" and absolute paths fail, while "..x" and
 * "a.pdf" pass.
 */
fun isSafeFileName(name: String): Boolean {
  return name.length > 0 &&
    name != "." &&
    name != ".." &&
    !name.contains("/") &&
    !name.contains("\\") &&
    !name.contains("\u0000") &&
    !File(name).isAbsolute()
}

// 获取文件名（从内容URI）
fun getFileNameFromUriWithContext(context: Context, fileUri: Uri): String {
  // The display name has three outcomes: a safe name is returned, an unsafe name becomes "" and is
  // returned as it is (saveFileByUriWithName then refuses it), and a missing or empty name leaves
  // null so the URI path is tried next.
  var result: String? = null
  var cursor: Cursor? = null
  try {
    cursor = context.getContentResolver().query(fileUri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)

    if (cursor != null && cursor.moveToFirst()) {
      val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
      if (nameIndex >= 0) {
        result = cursor.getString(nameIndex)
        if (result != null && result.length > 0) {
          if (!isSafeFileName(result)) {
            result = ""
          }
        } else {
          result = null
        }
      }
    }
  } catch (e: Exception) {
    result = null
  } finally {
    if (cursor != null) {
      try {
        cursor.close()
      } catch (e1: Exception) {
        // ignore
      }
    }
  }

  if (result != null) {
    return result
  }

  try {
    result = fileUri.getPath()
    if (result != null) {
      val separator = File.separator
      val lastSeparatorIndex = result.lastIndexOf(separator)
      if (lastSeparatorIndex != -1) {
        // Keeps the text after the last separator, so "/x/y/report.pdf" gives "report.pdf".
        result = result.substring(lastSeparatorIndex + 1)
      }
      if (isSafeFileName(result)) {
        return result
      }
    }
    // "temp_file" is returned when the path is null, its last segment is unsafe, or an error
    // occurs.
    return "temp_file"
  } catch (e: Exception) {
    return "temp_file"
  }
}

fun getFileNameFromUri(fileUri: Uri): String {
  val context = UTSAndroid.getAppContext()
  if (context != null) {
    return getFileNameFromUriWithContext(context, fileUri)
  }
  return "temp_file";
}

/**
 * All three document checks compare only the URI authority to a fixed provider string.
 */
fun isExternalStorageDocument(uri: Uri): Boolean {
  return "com.android.externalstorage.documents" == uri.getAuthority();
}

fun isDownloadsDocument(uri: Uri): Boolean {
  return "com.android.providers.downloads.documents" == uri.getAuthority();
}

fun isMediaDocument(uri: Uri): Boolean {
  return "com.android.providers.media.documents" == uri.getAuthority();
}

/**
 * The functions ending in ByJs forward their arguments unchanged and return the same result as the
 * helper they call.
 */
fun getFileSizesByJs(f: File): Number {
  return getFileSizes(f);
}

fun getDefaultBasePathByJs(context: Context): String {
  return getDefaultBasePath(context);
}

fun getExternalFilesDirByJs(context: Context): File? {
  return getExternalFilesDir(context);
}

fun getHomeworkFileDirByJs(context: Context, id: String?): String {
  return getHomeworkFileDir(context, id);
}

/**
 * getHomeworkFileDir creates the directory if it is missing, and deleteFile then removes it again.
 * If the app context is null, the !! throws.
 */
fun deleteLocalFile(workId: Number) {
  console.log("deleteLocalFile");
  deleteFile(getHomeworkFileDir(UTSAndroid.getAppContext()!!, workId.toString(10)));
}

fun saveFileByUriByJs(context: Context, dirPath: String, fileUri: Uri): String {
  return saveFileByUri(context, dirPath, fileUri);
}

fun getFileNameByJs(filePath: String): String {
  return getFileName(filePath);
}

fun getDataColumnByJs(context: Context, uri: Uri, selection: String?, selectionArg: String?): String {
  return getDataColumn(context, uri, selection, selectionArg);
}

fun deleteLocalFileByJs(workId: Number) {
  return deleteLocalFile(workId);
}

fun getFileNameFromUriByJs(fileUri: Uri): String {
  return getFileNameFromUri(fileUri);
}

fun deleteFileByJs(path: String) {
  return deleteFile(path);
}

fun deleteFile2ByJs(file: File): Boolean {
  return deleteFile2(file);
}

fun isNumberByJs(str: String): Boolean {
  return isNumber(str);
}

fun isDecimalByJs(str: String): Boolean {
  return isDecimal(str);
}

fun isNumericByJs(str: String): Boolean {
  return isNumeric(str);
}

fun saveFileByJs(dirPath: String, filePath: String): String {
  return saveFile(dirPath, filePath);
}

fun getFilePathByUriByJs(context: Context, uri: Uri): String {
  return getFilePathByUri(context, uri);
}

fun isExternalStorageDocumentByJs(uri: Uri): Boolean {
  return isExternalStorageDocument(uri);
}

fun isDownloadsDocumentByJs(uri: Uri): Boolean {
  return isDownloadsDocument(uri);
}

fun isMediaDocumentByJs(uri: Uri): Boolean {
  return isMediaDocument(uri);
}

fun readNativePrivacyDecisionByJs(): String {
  return readNativePrivacyDecision();
}

fun writeNativePrivacyDecisionByJs(accepted: Boolean): String {
  return writeNativePrivacyDecision(accepted);
}
