package com.quaronix.taxi.sun.models;

/**
 * The saved online payment string, read as JSON. No part of it is read yet.
 */
public class ThongTinGiaoDichOnline {
}
