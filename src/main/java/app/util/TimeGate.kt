package app.util

class TimeGate {
    companion object Gate {
        private var lastTime = 0L

        // True when called again within `interval` ms of the last accepted call
        fun isWithinInterval(interval: Long): Boolean {
            val cTimeStamp = System.currentTimeMillis()
            val tStampInterval = cTimeStamp - lastTime
            // A rejected call leaves lastTime unchanged, so the window always counts from the last
            // accepted call.
            if (lastTime > 0 && tStampInterval < interval) {
                return true
            }
            lastTime = cTimeStamp
            return false
        }
    }
}
