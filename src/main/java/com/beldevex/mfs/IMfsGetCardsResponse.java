package com.beldevex.mfs;

import com.beldevex.common.MfsResponse;

/**
 * Receives the card list reply; the response holds the cards.
 */
public interface IMfsGetCardsResponse {
    void onCardsFetched(Object sender, MfsResponse response);
}
