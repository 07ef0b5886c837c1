/*
 * Holds an int or String array; the other field stays null.
 */
package com.priralio.ucare;

public class ArrayHolder {
    public int[] intArray;
    public String[] stringArray;

    public ArrayHolder(int[] i) {
        intArray = i;
    }

    public ArrayHolder(String[] s) {
        stringArray = s;
    }
}
