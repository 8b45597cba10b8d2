/*
 * Holds references to the main activity and its MainView, for coordinating the two.
 */
package com.ys.ysm.mvc;

public class MainController {
    private MainNewActivity mainNewActivity ;
    private MainView mainView ;//View视图的引用
}
