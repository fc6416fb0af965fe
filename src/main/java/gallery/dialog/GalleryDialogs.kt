/*
 * Builds the delete and rename dialogs and routes the user's choice into caller-supplied lambdas.
 * The rename dialog splits the current name into base and extension and lets the user edit only
 * the base. It then checks the target against the disk and passes the new name and full new path
 * to renameAction.
 */
package gallery.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import app.dialog.CheckBoxDialog
import app.dialog.InputDialog
import app.res.StringRes
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.MediaObject
import app.listener.ConfirmListener
import app.listener.InputListener
import org.apache.commons.io.FilenameUtils
import java.io.File

/**
 * 对话框使用工具
 */
fun showDeleteDialog(context: Context,
                     checkable: Boolean,
                     deleteAction: (Boolean) -> Unit) {
    val dialog = CheckBoxDialog(checkable, context)
    dialog.setConfirmText(StringRes.deleteConfirm)
    // A plain confirm counts as checked; otherwise the box state is passed through.
    dialog.listener = object : ConfirmListener {
        override fun onConfirm() {
            deleteAction(true)
        }

        override fun onConfirmChecked(checked: Boolean) {
            deleteAction(checked)
        }
    }
    dialog.show()
}

fun showRenameDialog(context: Context,
                     mediaObject: MediaObject,
                     renameAction: (String, String) -> Unit) {
    var nameHead: String? = null
    var extension: String? = null
    var path: String? = null
    val dialog = InputDialog(context)
    // A MediaItem named "IMG_1.jpg" gives base "IMG_1" and extension "jpg". A name with no dot
    // gives an empty extension, turned into null so no dot is appended later. Albums keep the
    // whole name; other MediaObject types leave everything null.
    when (mediaObject) {
        is MediaItem -> {
            mediaObject.displayName?.let {
                nameHead = FilenameUtils.getBaseName(it)
                extension = FilenameUtils.getExtension(it).ifEmpty { null }
            }
            path = mediaObject.path
        }
        is AlbumItem -> {
            nameHead = mediaObject.name
            path = mediaObject.path
        }
    }
    nameHead?.let {
        dialog.fillText(it)
    }
    dialog.setTitle(StringRes.renameTitle)
    dialog.listener = object : InputListener {
        override fun onConfirm(input: String) {
            // Example: input "trip", extension "jpg" and path "/photos/IMG_1.jpg" give "trip.jpg"
            // and "/photos/trip.jpg".
            var fileName = input
            extension?.let {
                fileName = "$fileName.$it"
            }
            path?.let {
                // getFullPath(path) ends with the folder's separator, so the name joins it
                // directly; when path is null renameAction is never called.
                renameAction(fileName, FilenameUtils.getFullPath(it) + fileName)
            }
        }

        override fun isValid(input: String): Boolean {
            var valid = false
            // matches() needs the whole input to match, so only all-whitespace names such as "  "
            // are rejected; " a" passes.
            if (!TextUtils.isEmpty(input) &&
                    !Regex("^\\s{1,}").matches(input)) {
                var fileName = input
                extension?.let {
                    fileName = "$fileName.$it"
                }
                path?.let {
                    val newFileName: String = FilenameUtils.getFullPath(it) + fileName
                    val file = File(newFileName)
                    // Keeping the current name also fails here, since that file exists; with a
                    // null path, valid stays false and no toast shows.
                    if (file.exists()) {
                        Toast.makeText(context, StringRes.fileExists,
                                Toast.LENGTH_SHORT).show()
                    } else {
                        valid = true
                    }
                }
            } else {
                Toast.makeText(context, StringRes.invalidName,
                        Toast.LENGTH_SHORT).show()
            }
            return valid
        }
    }
    dialog.show()
}
