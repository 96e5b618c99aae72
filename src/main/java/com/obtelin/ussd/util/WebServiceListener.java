/*
 * Empty interface declaring no methods, so implementers take on no obligations.
 */
package com.obtelin.ussd.util;

public interface WebServiceListener {

}
