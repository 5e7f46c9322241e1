/* Stand-in for the AMap services SDK's PoiResult (com.amap.api.services.poisearch): no places. */
package com.amap.api.services.poisearch;

public class PoiResult {
}
