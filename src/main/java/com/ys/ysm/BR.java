/*
 * Lists data-binding variable ids; only the reserved _all, with id 0, is declared.
 */
package com.ys.ysm;

public class BR {
  public static final int _all = 0;
}
