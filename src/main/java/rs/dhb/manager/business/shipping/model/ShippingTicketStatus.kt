/*
 * Shipping ticket status pairing a string key with its display text.
 */
package rs.dhb.manager.business.shipping.model

enum class ShippingTicketStatus(val key: String, val value: String) {
    SHIPPED("shipped", "已发货")
}
