/*
 * Shows the mirror-boot screen: each time the fragment resumes it writes the current mirror target
 * into the label, if one is set, and wires the card button. A click clears the guide flag, then
 * passes the step that opens the system cast settings to AdUtils.showAdThen. The activity used
 * there is looked up only when that step runs.
 */
package app.mirror.ui

import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import app.util.ThemeUtils
import app.util.AppUtils
import app.util3.AdUtils
import com.fenvaro.cast.App
import com.google.android.material.card.MaterialCardView
import screen.mirroring.screenmirroring.cast.R

class MirrorBootFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_use_mirror_boot, container, false)
    }

    /**
     * Done in onResume, not onCreateView, so the label and listener are refreshed each time the
     * fragment comes back; view may be null here, hence the safe calls.
     */
    override fun onResume() {
        super.onResume()

        if (App.mirrorTarget != null) {
            val tv = view?.findViewById<AppCompatTextView>(R.id.mirror_boot_tv)
            // The label is the localized prefix followed by the target's string form, with no
            // separator added between them.
            tv?.text = getString(R.string.cast2_screen_mirroring_mirror_to_colon) + App.mirrorTarget
        }
        val bt = view?.findViewById<MaterialCardView>(R.id.mirror_boot_bt)
        bt?.setOnClickListener { view ->
            onMirrorBootClick(view)
        }
    }

    private fun onMirrorBootClick(view: View) {
        // The flag is cleared before the ad step, so it stays cleared even if the settings screen
        // is never reached.
        ThemeUtils.setShowGuide(false)

        AdUtils.showAdThen(requireActivity()) {
            AppUtils.openSystemSettings(requireActivity(), Settings.ACTION_CAST_SETTINGS)
        }
    }
}
