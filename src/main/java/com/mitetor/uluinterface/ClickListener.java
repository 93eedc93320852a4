/*
 * Callback with a single no-argument method that runs when a click happens.
 */
package com.mitetor.uluinterface;

public interface ClickListener {
  void onClick();
}
