/*
 * Callback for list changes; only onRefresh must be implemented.
 */
package app.media2

interface ItemListener {
    fun onItemSelected(position: Int) {

    }

    fun onItemRemoved(position: Int){

    }

    fun onRefresh()

}
