// Stand-in for AMap search 6.9.2 (com.amap.api.services, see GeocodeSearch): the answer of a
// forward geocoding, which the app never asks for, so it carries nothing.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
