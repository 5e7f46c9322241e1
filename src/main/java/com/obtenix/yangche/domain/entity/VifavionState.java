/*
 * Declares an empty class with no fields or methods.
 */
package com.obtenix.yangche.domain.entity;

public class VifavionState {
}
