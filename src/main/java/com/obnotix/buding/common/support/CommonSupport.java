/*
 * Defines an empty class whose only member is a public constructor that does nothing.
 */
package com.obnotix.buding.common.support;

public class CommonSupport {
    public CommonSupport(){

    }
}
