/*
 * Gson model for pending-work counters. Each counter is an object with a nullable string value, so
 * a missing counter and a missing value both read as null.
 */
package rs.dhb.manager.home.model

class WaitOfficeDataResult {
    var data: WaitOfficeData? = null

    class WaitOfficeData {
        var pending_stock: Count? = null
        var pending_check_order: Count? = null
        var pending_check_money: Count? = null
        var pending_deliver: Count? = null
    }

    class Count {
        var value: String? = null
    }
}
