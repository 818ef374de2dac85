package com.quaronix.taxi.sun.networking.model;

/**
 * Sent or received by a server call that no screen of this app makes yet.
 */
public class BookSelectCarRequest {
}
