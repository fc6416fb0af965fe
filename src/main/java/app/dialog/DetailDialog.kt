/*
 * Shows the details of one media item in a centered dialog. The item arrives as a parcelable under
 * the "media_item" key, put there by the Factory invoke operator. onCreateView caches every text
 * view and row layout, onStart sizes the window, and onViewCreated fills each row from the item's
 * fields and, for JPEGs only, from EXIF tags read from the file. Rows whose data is missing are
 * hidden. If the file is gone, a toast is shown and the dialog dismisses itself.
 */
package app.dialog

import android.media.ExifInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import app.res.R
import app.util.PathUtils
import app.util4.DateFormatter
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import java.io.File

class DetailDialog : DialogFragment() {

    /**
     * These lateinit views are assigned in onCreateView and read in onViewCreated, so they must
     * not be touched before the view exists.
     */
    private lateinit var nameView: AppCompatTextView
    private lateinit var timeView: AppCompatTextView
    private lateinit var locationView: AppCompatTextView
    private lateinit var resolutionView: AppCompatTextView
    private lateinit var sizeView: AppCompatTextView
    private lateinit var pathView: AppCompatTextView

    private lateinit var deviceView: AppCompatTextView
    private lateinit var focalLengthView: AppCompatTextView
    private lateinit var apertureView: AppCompatTextView
    private lateinit var durationView: AppCompatTextView

    /**
     * Each layout wraps a label and value pair, so hiding it removes the whole row rather than
     * just the value text.
     */
    private lateinit var resolutionLayout: LinearLayout
    private lateinit var deviceLayout: LinearLayout
    private lateinit var locationLayout: LinearLayout
    private lateinit var focalLengthLayout: LinearLayout
    private lateinit var apertureLayout: LinearLayout
    private lateinit var durationLayout: LinearLayout

    /**
     * The fragment framework calls this before onViewCreated, which depends on every field below
     * being assigned here; a missing findViewById would surface as an
     * UninitializedPropertyAccessException there.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = View.inflate(context, R.layout.dialog_detail, container)
        nameView = view.findViewById(R.id.name)
        timeView = view.findViewById(R.id.time)
        locationView = view.findViewById(R.id.location)
        resolutionView = view.findViewById(R.id.resolution)
        durationView = view.findViewById(R.id.duration)
        sizeView = view.findViewById(R.id.size)
        pathView = view.findViewById(R.id.path)

        deviceView = view.findViewById(R.id.device)
        focalLengthView = view.findViewById(R.id.focal_length)
        apertureView = view.findViewById(R.id.aperture)

        resolutionLayout = view.findViewById(R.id.resolution_layout)
        deviceLayout = view.findViewById(R.id.device_layout)
        locationLayout = view.findViewById(R.id.location_layout)
        focalLengthLayout = view.findViewById(R.id.focal_length_layout)
        apertureLayout = view.findViewById(R.id.aperture_layout)
        durationLayout = view.findViewById(R.id.duration_layout)
        return view
    }

    /**
     * Runs after the view exists. The width is fixed to a dimension resource while the height
     * wraps whatever rows onViewCreated left visible.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(Gravity.CENTER)
        context?.also { c ->
            dialog?.window?.setLayout(
                c.resources.getDimensionPixelSize(R.dimen.detail_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // Clearing the decor background leaves only the inflated layout's own background visible
        // around the content.
        dialog?.window?.decorView?.setBackgroundResource(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // With no arguments, nothing is filled and the views keep their layout defaults.
        arguments?.also {
            // This return leaves onViewCreated itself, because also is inline, so a missing item
            // or path leaves the views unfilled.
            val item = it.getParcelable<MediaItem>("media_item") ?: return
            val displayPath = item.displayPath ?: return
            val file = File(displayPath)
            // The toast and dismiss happen only while a context is attached, but the method
            // returns either way.
            if (!file.exists()) {
                context?.also { c ->
                    Toast.makeText(c, R.string.file_not_found, Toast.LENGTH_SHORT).show()
                    dismiss()
                }
                return
            }
            nameView.text = file.name
            timeView.text = DateFormatter.formatDateTime(item.dateTaken)

            // EXIF stays null for any non-JPEG and for a JPEG whose parsing throws; every
            // EXIF-based row below treats null as "no data".
            var exif: ExifInterface? = null
            if (TextUtils.equals(item.mimeType, "image/jpeg")) {
                try {
                    exif = ExifInterface(displayPath)
                } catch (e: Exception) {
                    Log.e("DetailDialog", "Exception  ${e.message}")
                }
            }

            // For images, stored dimensions win when both are non-zero; width 4000 with height 0
            // falls through to the EXIF width and length tags.
            if (item is ImageItem) {
                if (item.width != 0 && item.height != 0) {
                    resolutionView.text = "${item.width} x ${item.height}"
                } else if (exif != null) {
                    resolutionView.text = "${exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH)} x ${exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH)}"
                } else {
                    resolutionView.visibility = View.GONE
                    resolutionLayout.visibility = View.GONE
                }
                // Duration only applies to videos. An item that is neither subtype leaves
                // resolution and duration rows at their layout defaults.
                durationLayout.visibility = View.GONE
            } else if (item is VideoItem) {
                // A video's own resolution object takes priority; the row is hidden only when both
                // width and height are zero.
                if (item.resolution != null) {
                    resolutionView.text = item.resolution.toString()
                    resolutionLayout.visibility = View.VISIBLE
                } else if (item.width == 0 && item.height == 0) {
                    resolutionLayout.visibility = View.GONE
                } else {
                    resolutionView.text = "${item.width} x ${item.height}"
                    resolutionLayout.visibility = View.VISIBLE
                }
                durationLayout.visibility = View.VISIBLE
                durationView.text = DateFormatter.formatDuration(item.duration)
            }

            // A negative size marks it unknown, so the length is read from disk at item.path. For
            // example, size -1 with a path set shows that file's current length.
            var size = item.size.toLong()
            if (size < 0 && item.path != null) {
                size = File(item.path!!).length()
            }
            sizeView.text = PathUtils.formatFileSize(size)

            // Private items show a fixed string in place of their real path.
            if (item.isPrivate) {
                pathView.setText(R.string.local_path)
            } else {
                pathView.text = item.path
            }

            // The text reads make then model. Both must be present for the row to show.
            val make = exif?.getAttribute(ExifInterface.TAG_MAKE)
            val model = exif?.getAttribute(ExifInterface.TAG_MODEL)
            if (make != null && model != null) {
                deviceLayout.visibility = View.VISIBLE
                deviceView.text = "$make $model"
            } else {
                deviceLayout.visibility = View.GONE
                deviceView.text = getString(R.string.unknown)
            }

            // The row depends on address, but it lists the other parts joined with ", ". For
            // example, countryName "a" and locality "c" give "a, c".
            if (item.address != null) {
                // Parts are appended in order: country, admin, locality, thoroughfare. A separator
                // is added only once something precedes it, so skipped parts leave no stray
                // commas. If all four are null, the row shows empty text.
                val location = StringBuilder()
                if (item.countryName != null) {
                    location.append(item.countryName)
                }
                if (item.admin != null) {
                    if (location.isNotEmpty()) location.append(", ")
                    location.append(item.admin)
                }
                if (item.locality != null) {
                    if (location.isNotEmpty()) location.append(", ")
                    location.append(item.locality)
                }
                if (item.thoroughfare != null) {
                    if (location.isNotEmpty()) location.append(", ")
                    location.append(item.thoroughfare)
                }
                locationLayout.visibility = View.VISIBLE
                locationView.text = location.toString()
            } else {
                locationLayout.visibility = View.GONE
                locationView.text = getString(R.string.unknown)
            }

            // A focal length of 0.0 is the default here and counts as absent; 4.25 would display
            // as "4.25mm".
            if (exif != null && exif.getAttributeDouble(ExifInterface.TAG_FOCAL_LENGTH, 0.0) != 0.0 ) {
                focalLengthLayout.visibility = View.VISIBLE
                focalLengthView.text = "${exif.getAttributeDouble(ExifInterface.TAG_FOCAL_LENGTH, 0.0)}mm"
            } else {
                focalLengthLayout.visibility = View.GONE
            }

            if (exif != null) {
                // The raw F-number string is prefixed as is, so "1.8" shows as "f/1.8".
                val fNumber = exif.getAttribute(ExifInterface.TAG_F_NUMBER)
                if (fNumber != null) {
                    apertureLayout.visibility = View.VISIBLE
                    apertureView.text = "f/$fNumber"
                } else {
                    apertureLayout.visibility = View.GONE
                    apertureView.text = getString(R.string.unknown)
                }
            } else {
                apertureLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Because the only constructor takes no arguments, DetailDialog(item) resolves to this invoke.
     * It stores the item under the same key that onViewCreated reads.
     */
    companion object Factory {
        operator fun invoke(item: MediaItem): DetailDialog {
            val detail = DetailDialog()
            val bundle = Bundle()
            bundle.putParcelable("media_item", item)
            detail.arguments = bundle
            return detail
        }
    }
}
