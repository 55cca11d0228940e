/*
 * Declares an empty class with no fields or methods.
 */
package com.RalreTia.QiHooInterface;

public class QiHooManager {
}
