/*
 * Wraps the list of notes belonging to a basket.
 */
package com.obvevex.markafoni.connection.response;

import com.obvevex.markafoni.model.Note;

import java.util.List;

public class GetNotesFromABasketResponse {
    private List<Note> notes;
}
