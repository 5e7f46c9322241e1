/* Stand-in for the AMap services SDK's PoiItemDetail (com.amap.api.services.poisearch). */
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
