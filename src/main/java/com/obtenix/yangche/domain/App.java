package com.obtenix.yangche.domain;

import java.io.Serializable;

/**
 * An app of a ListApps list; no field of it is read.
 */
public class App implements Serializable {
}
