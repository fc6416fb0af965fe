package nettype

/**
 * 枚举类NetworkType
 */
enum class NetworkType {
    /**
     * Listed first, so NONE has ordinal 0; reordering changes every ordinal.
     */
    NONE,

    /**
     * 移动网络
     */
    CELLULAR,

    /**
     * WIFI
     */
    WIFI;
}
