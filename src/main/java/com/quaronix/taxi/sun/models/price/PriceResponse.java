package com.quaronix.taxi.sun.models.price;

/**
 * Answer of the price call, which no screen of this app makes yet.
 */
public class PriceResponse {
}
