/*
 * Declares an empty package-private class with no fields or methods.
 */
package net.roydesign.ui;

class ApplicationDialog$1 {}
