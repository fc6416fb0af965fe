/*
 * Shows the screen-guide screen: on each resume it labels the connected device by its friendly
 * name, if one is connected, and wires the card button. A click passes the step that launches the
 * device manager to AdUtils.showAdThen.
 */
package app.mirror.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import app.util3.AdUtils
import com.fenvaro.cast.App
import com.fenvaro.cast.ui.activity.device.DeviceManagerActivity
import com.google.android.material.card.MaterialCardView
import screen.mirroring.screenmirroring.cast.R

class ScreenGuideFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_use_screen_guide, container, false)
    }

    override fun onResume() {
        super.onResume()

        if(App.connectedDevice != null) {
            val tv = view?.findViewById<AppCompatTextView>(R.id.screen_guide_tv)
            // For example, a device whose friendly name is "Living Room" gives the label text
            // followed by ": Living Room".
            tv?.text = getString(R.string.cast2_cast_to) + ": " + App.connectedDevice.details.friendlyName
        }

        val bt = view?.findViewById<MaterialCardView>(R.id.screen_guide_bt)
        bt?.setOnClickListener { view ->
            onScreenGuideClick(view)
        }
    }

    private fun onScreenGuideClick(view: View) {
        // The device manager is launched only from inside the callback handed to showAdThen, never
        // directly from the click.
        AdUtils.showAdThen(requireActivity()) {
            DeviceManagerActivity.launch(requireActivity())
        }
    }
}
