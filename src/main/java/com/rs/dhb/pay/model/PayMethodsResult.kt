/*
 * Payment method model whose nested PayMethods carries just an icon resource id, which stays 0
 * until set.
 */
package com.rs.dhb.pay.model

class PayMethodsResult {
    class PayMethods {
        var imgIcon: Int = 0
    }
}
