/*
 * Builds a page from a path: newInstance stores it in the arguments, onCreateView inflates
 * fragment_media, and onViewCreated has Glide load the path into the image view. Resume and pause
 * are forwarded to whatever listener is set at that moment, after the fragment's own super call.
 */
package fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import screen.mirroring.screenmirroring.cast.R

/**
 * One page of the image controller: shows one image and tells its PlaybackListener when the page
 * becomes the current one (resumed) and when it stops being it (paused).
 */
class MediaFragment : Fragment() {

    interface PlaybackListener {
        fun onPause()

        fun onResume()
    }

    /**
     * Not kept in the arguments, so a fragment the system recreates has no listener until
     * setPlaybackListener is called again.
     */
    private var playbackListener: PlaybackListener? = null

    fun setPlaybackListener(listener: PlaybackListener?) {
        playbackListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_media, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imageView = view.findViewById<AppCompatImageView>(R.id.media_image_iv)
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this).load(arguments?.getString(KEY_PATH)).into(imageView)
    }

    override fun onResume() {
        super.onResume()
        playbackListener?.onResume()
    }

    override fun onPause() {
        super.onPause()
        playbackListener?.onPause()
    }

    companion object {
        private const val KEY_PATH = "key_path"

        fun newInstance(path: String?): MediaFragment {
            val fragment = MediaFragment()
            // Kept in the arguments rather than in a field, so the path survives the fragment
            // being recreated.
            fragment.arguments = Bundle().apply { putString(KEY_PATH, path) }
            return fragment
        }
    }
}
