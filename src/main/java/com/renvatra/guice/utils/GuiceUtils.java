/*
 * Declares an empty public class with no fields or methods.
 */
package com.renvatra.guice.utils;

public class GuiceUtils {

}
