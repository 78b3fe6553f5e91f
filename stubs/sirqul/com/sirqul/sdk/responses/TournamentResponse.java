package com.sirqul.sdk.responses;

/** Stand-in for the Sirqul SDK's tournament: its mission, game and title. */
public class TournamentResponse {

    private Long missionId;
    private String title;

    public Long getMissionId() {
        return missionId;
    }

    public String getTitle() {
        return title;
    }
}
