/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.galsavel.hsk.model;

public class DomeBean {
}
