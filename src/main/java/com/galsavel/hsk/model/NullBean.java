/*
 * Empty class: it declares no fields, constructors or methods.
 */
package com.galsavel.hsk.model;

public class NullBean {
}
