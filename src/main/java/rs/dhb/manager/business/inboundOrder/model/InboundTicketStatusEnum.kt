/*
 * Inbound ticket status pairing a string key with its display text.
 */
package rs.dhb.manager.business.inboundOrder.model

enum class InboundTicketStatusEnum(val key: String, val value: String) {
    PENDING("pending", "待入库")
}
