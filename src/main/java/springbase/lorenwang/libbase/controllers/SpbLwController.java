/*
 * An empty class with no fields or methods.
 */
package springbase.lorenwang.libbase.controllers;

public class SpbLwController {
}
