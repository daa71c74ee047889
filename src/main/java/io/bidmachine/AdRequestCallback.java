/*
 * Declares an interface with no methods, usable only as a type.
 */
package io.bidmachine;

public interface AdRequestCallback {
}
