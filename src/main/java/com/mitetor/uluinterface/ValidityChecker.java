/*
 * Single method that answers whether something is currently valid.
 */
package com.mitetor.uluinterface;

public interface ValidityChecker {
  boolean isValid();
}
