package com.obtenix.yangche.domain;

import java.io.Serializable;

/**
 * A product brand of a shop goods list; no field of it is read.
 */
public class ProductBrand implements Serializable {
}
