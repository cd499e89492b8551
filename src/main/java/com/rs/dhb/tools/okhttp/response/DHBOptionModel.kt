/*
 * Option with a nullable value and a non-null text, both mutable.
 */
package com.rs.dhb.tools.okhttp.response

class DHBOptionModel(var valueUp: String?, var text: String)
