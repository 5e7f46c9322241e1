/* Stand-in for the AMap services SDK's BusRouteResult (com.amap.api.services.route): no paths. */
package com.amap.api.services.route;

public class BusRouteResult {
}
