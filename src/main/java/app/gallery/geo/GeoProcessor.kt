/*
 * Fills location fields of gallery media held by MediaDao. On Android Q and later it first copies
 * EXIF coordinates from each image's original file into the DAO. It then reverse-geocodes images
 * and videos and writes the address fields back. Finally it records flags in AppPreferences and
 * passes every item that got an address to the DataSource. Everything runs inside updateLocations,
 * in that order.
 */
package app.gallery.geo

import android.content.ContentResolver
import android.content.Context
import android.media.ExifInterface
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import app.gallery.dao.MediaDao
import app.media2.DataSource
import app.prefs.AppPreferences
import app.util4.AddressLookup
import app.util4.Logger
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem

class GeoProcessor(
        private val context: Context,
        private val appMediaDao: MediaDao,
        private val contentResolver: ContentResolver,
        private val dataSourceContract: DataSource
) {
    fun updateLocations(): Boolean {
        // Read once: it picks which DAO queries feed the geocoding passes and decides whether the
        // current language is saved at the end.
        val isLanguageChange = AppPreferences.getInstance(context).isLanguageChanged()
        Log.i("GeoProcessor", "isLanguageChange = $isLanguageChange")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val iterator = appMediaDao.getImageItems().iterator()
            while (iterator.hasNext()) {
                val imageItem = iterator.next()
                val uri = imageItem.displayUri ?: continue
                try {
                    // Opening the original can throw UnsupportedOperationException, which the
                    // catch below turns into an early false.
                    val originalMediaUri = MediaStore.setRequireOriginal(uri)
                    val inputStream = contentResolver.openInputStream(originalMediaUri) ?: continue
                    inputStream.use {
                        val floatArray = FloatArray(2)
                        val hasLatLong = ExifInterface(it).getLatLong(floatArray)
                        it.close()
                        // getLatLong fills latitude then longitude and returns false when the EXIF
                        // holds no position; each position found is saved for that image at once.
                        if (hasLatLong) {
                            imageItem.latitude = floatArray[0].toDouble()
                            imageItem.longitude = floatArray[1].toDouble()
                            appMediaDao.updateImage(imageItem)
                        }
                    }
                } catch (e: Exception) {
                    // This case ends the whole run before geocoding, so no preference flag is
                    // written; any other exception only skips this image.
                    if (e is UnsupportedOperationException) {
                        Log.i("GeoProcessor", "没有后台读取位置的权限")
                        return false
                    }
                    e.printStackTrace()
                }
            }
        }
        val readingList = arrayListOf<MediaItem>()
        val imageItemList = if (isLanguageChange) appMediaDao.getImages() else appMediaDao.getImageList()
        val updateImageItemList = arrayListOf<ImageItem>()
        imageItemList.forEach {
            // A null geocoder result leaves the item out of both the DAO write and the refresh
            // list.
            val geocoder = AddressLookup.reverseGeocode(context, it.latitude, it.longitude)
            if (geocoder != null) {
                Logger.logWarning("GeoProcessor", geocoder.toString())
                it.address = geocoder.getAddressLine(0) //国家、省/直辖市、城市、县
                it.admin = geocoder.getAdminArea() //省、直辖市（北京市、天津市、上海市、重庆市）
                // Unlike the video pass below, which stores locality as returned, images fall back
                // to the admin area.
                it.locality = geocoder.getLocality() ?: it.admin //一般就是城市，如果为空则获取AdminArea
                it.thoroughfare = geocoder.getThoroughfare() //具体地点
                it.countryName = geocoder.getCountryName() //国家，中国
                (updateImageItemList as ArrayList).add(it)
            } else {
                Logger.logWarning("GeoProcessor", "Geocoder failed $it")
            }
        }
        if (updateImageItemList.isNotEmpty()) {
            // Images go back through insertImages, and videos below go back through updateVideos.
            appMediaDao.insertImages(updateImageItemList)
            readingList.addAll(updateImageItemList)
        }
        val videoItemList = if (isLanguageChange) appMediaDao.getVideos() else appMediaDao.getVideoList()
        val updateVideoItemList = arrayListOf<VideoItem>()
        videoItemList.forEach {
            val geocoder = AddressLookup.reverseGeocode(context, it.latitude, it.longitude)
            if (geocoder != null) {
                Logger.logWarning("GeoProcessor", geocoder.toString())
                it.address = geocoder.getAddressLine(0)
                it.admin = geocoder.getAdminArea()
                it.locality = geocoder.getLocality()
                it.thoroughfare = geocoder.getThoroughfare()
                it.countryName = geocoder.getCountryName()
                (updateVideoItemList as ArrayList).add(it)
            } else {
                Logger.logWarning("GeoProcessor", "Geocoder failed $it")
            }
        }
        if (updateVideoItemList.isNotEmpty()) {
            appMediaDao.updateVideos(updateVideoItemList)
            readingList.addAll(updateVideoItemList)
        }
        if (isLanguageChange) {
            AppPreferences.getInstance(context).saveCurrentLanguage()
        }
        // Set even when no item changed; only the early return above skips it.
        AppPreferences.getInstance(context).setGeoProcessSuccess()
        // True only when refreshItems received at least one item with new address data.
        if (readingList.isNotEmpty()) {
            dataSourceContract.refreshItems(readingList)
            return true
        }
        return false
    }
}
