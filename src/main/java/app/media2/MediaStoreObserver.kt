/*
 * Turns MediaStore change notifications into one delayed reloadAll on the main thread. Each
 * onChange cancels the pending message and posts a new one 1000 ms later, so three changes within
 * a second cause one reload a second after the last. When the message fires, a set selfChange flag
 * skips that one reload and is cleared.
 */
package app.media2

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log

class MediaStoreObserver(
    private val dataSourceContract: DataSource,
    handler: Handler
) : ContentObserver(handler) {

    // 添加一个标记，用于区分外部修改和系统变化
    companion object {
        /**
         * Shared by every observer instance; set it before the app's own edits so the next reload
         * is skipped.
         */
        private var selfChange: Boolean = false
        fun setSelfChange(selfChange: Boolean) {
            Companion.selfChange =selfChange
        }
        private const val MSG_SELF_CHANGE = 134
    }

    /**
     * Separate from the constructor's handler, which only delivers onChange; the delayed reload
     * always runs on the main looper.
     */
    private val handler = Handler(
        Looper.getMainLooper(),
        Handler.Callback { msg: Message -> handleMessage(msg) })


    private fun handleMessage(msg: Message): Boolean {
        if (msg.what == MSG_SELF_CHANGE) {
            if (selfChange) {
                // 如果是外部自己改变的
                // 就不执行Observer监听的内容
                // 设置标志位为false
                selfChange = false
            } else {
                // 如果是系统改变的
                // 执行相应的逻辑
                dataSourceContract.reloadAll()
                Log.i("MediaStoreObserver", "onReloadAll")

            }
        }
        return true
    }

    fun scheduleReload() {
        handler.removeMessages(MSG_SELF_CHANGE)
        // 延迟处理来合并短时间内的多个变化
        handler.sendEmptyMessageDelayed(MSG_SELF_CHANGE, 1000)
    }

    override fun onChange(mSelfChange: Boolean, uri: Uri?) {
        super.onChange(mSelfChange, uri)
        Log.i("MediaStoreObserver", "onChange: selfChange = $selfChange, uri = $uri")
        scheduleReload()
    }
}
