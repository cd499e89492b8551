/*
 * Holds only an empty static nested data class, with no fields or behaviour.
 */
package com.rs.dhb.goods.model;

public class NOptionsResult {
    public static class NOptionsData {
    }
}
