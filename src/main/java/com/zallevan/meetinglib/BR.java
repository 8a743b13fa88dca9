/*
 * Holds the integer ids of the binding variables: 0 for _all and 1 for panelViewModel.
 */
package com.zallevan.meetinglib;

public class BR {
  public static final int _all = 0;

  public static final int panelViewModel = 1;
}
