/*
 * Callback with a single no-argument method that runs when something is dismissed.
 */
package com.mitetor.uluinterface;

public interface DismissListener {

  void onDismiss();
}
