/*
 * Checks that StatusNotifier's singleton delivers posted messages to a java.util.Observer in
 * posting order, and that once the observer is deleted it gets nothing more, so "cast_stop" is
 * missing.
 */
package cast

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Observer

class StatusNotifierTest {

    @Test
    fun postedMessagesReachObserversUntilTheyLeave() {
        val received = mutableListOf<Any?>()
        val observer = Observer { _, message -> received.add(message) }
        StatusNotifier.getInstance().addObserver(observer)
        StatusNotifier.getInstance().postMessage("cast_pause")
        StatusNotifier.getInstance().postMessage("cast_play")
        StatusNotifier.getInstance().deleteObserver(observer)
        StatusNotifier.getInstance().postMessage("cast_stop")
        assertEquals(listOf("cast_pause", "cast_play"), received)
    }
}
