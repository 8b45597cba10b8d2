package com.ys.ysm;

public class CrashMock {

  /**
   * Always throws a RuntimeException with no message; never returns normally.
   */
  public static void mockJavaCrash() {
    throw new RuntimeException();
  }
}
