/*
 * Declares an empty public class with no fields or methods.
 */
package com.game.jstxhdwsw.manba.ddmh;

public class DataBindingInfo {
}
