package com.sirqul.responses;

import com.sirqul.sdk.responses.TournamentResponse;

/** The app's wrapper of the Sirqul SDK's tournament answer. */
public class SkylabTournamentResponse {

    private final TournamentResponse item;

    public SkylabTournamentResponse(TournamentResponse item) {
        this.item = item;
    }

    public TournamentResponse getItem() {
        return item;
    }
}
