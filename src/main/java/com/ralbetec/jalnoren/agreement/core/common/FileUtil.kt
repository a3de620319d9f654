package com.ralbetec.jalnoren.agreement.core.common

import android.content.Context
import java.io.File

object FileUtil {
    /** The app's own files directory, ending with a separator. */
    fun getRootDirectory(context: Context): String = context.filesDir.absolutePath + File.separator

    fun isFileExists(path: String) = File(path).isFile
}
