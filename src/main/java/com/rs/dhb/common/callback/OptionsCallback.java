/*
 * Empty Java interface with no methods, so implementing it requires nothing.
 */
package com.rs.dhb.common.callback;

public interface OptionsCallback {
}
