/*
 * Plain holder for a note's subject and text, with no accessors or behaviour.
 */
package com.obvevex.markafoni.model;

public class Note {
    private String subject;
    private String text;
}
