package app.ui

import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

object FlymeHelper {

    /**
     * Offers the file at path to the apps that take it as an attachment ("use as"), through the
     * app's FileProvider. A requestCode of -1 asks for no result; newTask starts them in a task
     * of their own.
     */
    fun openAttachment(fragment: Fragment, path: String?, requestCode: Int, newTask: Boolean) {
        val context = fragment.context ?: return
        val file = File(path ?: return)
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
        val intent = Intent(Intent.ACTION_ATTACH_DATA)
        intent.setDataAndType(uri, type)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        val chooser = Intent.createChooser(intent, null)
        if (requestCode == -1) {
            fragment.startActivity(chooser)
        } else {
            fragment.startActivityForResult(chooser, requestCode)
        }
    }
}
