/*
 * Empty Java class; it declares no fields, constructors or methods.
 */
package data.dhb.db;

public class BaseGoodsPrice {
}
