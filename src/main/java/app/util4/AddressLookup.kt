/*
 * Looks up one address for a coordinate with the platform Geocoder. It returns the first result,
 * or null when the lookup throws an I/O or argument error, returns null or finds nothing.
 */
package app.util4

import android.content.Context
import android.location.Address
import android.location.Geocoder
import java.io.IOException

object AddressLookup {

    fun reverseGeocode(context: Context, latitude: Double, longitude: Double): Address? {
        val geocoder = Geocoder(context)
        var addresses: List<Address>? = null

        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1)
        } catch (ex: IOException) {
            ex.printStackTrace()
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
        }

        if (addresses != null && !addresses.isEmpty()) {
            return addresses[0]
        }
        return null
    }
}
