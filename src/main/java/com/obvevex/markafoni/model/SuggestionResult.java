/*
 * Holds a list of Suggestion entries, exposed through one getter.
 */
package com.obvevex.markafoni.model;

import java.util.List;

public class SuggestionResult {
    private List<Suggestion> suggestions;

    public List<Suggestion> getSuggestions() {
        return suggestions;
    }
}
