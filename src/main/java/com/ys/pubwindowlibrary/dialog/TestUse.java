/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ys.pubwindowlibrary.dialog;

class TestUse {
}
