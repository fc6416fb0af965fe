/*
 * Task wrapper for an AdView: run() destroys it, compute() returns it.
 */
package adview

import app.ads.data.Task
import com.google.android.gms.ads.AdView

class AdViewHolder(private val adView: AdView) : Task() {
    override fun run() {
        adView.destroy()
    }

    override fun compute(): Any = adView
}
