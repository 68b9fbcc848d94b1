/*
 * Declares a type with no fields or methods; it carries no data.
 */
package com.obnotix.buding.base.model;

public class Empty {
}
