/*
 * Provides an empty main method that does nothing when run.
 */
package com.welberel.highway2.external.snippet;

public class Snippet {

    public static void main(String[] args) {
    }
}
