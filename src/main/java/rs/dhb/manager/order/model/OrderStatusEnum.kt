/*
 * Order status pairing a string code with its display name.
 */
package rs.dhb.manager.order.model

enum class OrderStatusEnum(val status: String, val statusName: String) {
    STOCK_UP("stock_up", "待备货")
}
