/*
 * Lists two selection modes, RANGE and PATH, in that ordinal order.
 */
package selection

enum class SelectionMode {
    RANGE,
    PATH
}
