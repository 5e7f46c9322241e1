package com.obtenix.yangche.domain;

import java.io.Serializable;

/**
 * A product brand of a shop list reply.
 */
public class ProductBrand implements Serializable {
}
