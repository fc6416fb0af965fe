/*
 * Runtime-visible function annotation naming which NetworkType states apply; left unset, it lists
 * all three.
 */
package monitor

import nettype.NetworkType

/**
 * 注解Monitor
 */
@Target(
        AnnotationTarget.FUNCTION
)
@Retention(
        AnnotationRetention.RUNTIME
)
annotation class Monitor(
        val monitorFilter: Array<NetworkType> = [
            NetworkType.CELLULAR,
            NetworkType.WIFI,
            NetworkType.NONE
        ]
)
