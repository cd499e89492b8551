/*
 * Empty Java class with no fields or methods.
 */
package data.dhb.db;

public class BaseGoods {
}
