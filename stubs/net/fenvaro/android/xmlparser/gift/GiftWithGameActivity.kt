// Stand-in for the maker's GiftWithGameActivity (net.fenvaro.android.xmlparser.gift): lists the
// promotion apps; a tap opens the app's store page.
package net.fenvaro.android.xmlparser.gift

import android.os.Bundle
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import market.openStorePage
import promotion.PromotionSdk

class GiftWithGameActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Free apps"
        val apps = PromotionSdk.getAppList()
        val rows = apps.map { mapOf("name" to it.name, "description" to it.description) }
        val list = ListView(this)
        list.adapter = SimpleAdapter(
            this, rows, android.R.layout.simple_list_item_2,
            arrayOf("name", "description"), intArrayOf(android.R.id.text1, android.R.id.text2)
        )
        list.setOnItemClickListener { _, _, position, _ -> openStorePage(this, apps[position].packageName) }
        if (apps.isEmpty()) {
            setContentView(TextView(this).apply { text = "No apps to show" })
        } else {
            setContentView(list)
        }
    }
}
