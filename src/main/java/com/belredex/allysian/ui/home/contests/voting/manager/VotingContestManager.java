/*
 * One shared instance holds selfie contests by contest id. NotificationPresenter stores a loaded
 * contest here and then opens the contest with only its id.
 */
package com.belredex.allysian.ui.home.contests.voting.manager;

import com.belredex.allysian.data.entities.SelfieItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the loaded selfie contests by id. */
public class VotingContestManager {

    private static final VotingContestManager INSTANCE = new VotingContestManager();

    /**
     * ConcurrentHashMap rejects null keys and values, so putSelfie throws if either is null.
     * getSelfie returns null for an unknown id.
     */
    private final Map<String, SelfieItem> selfies = new ConcurrentHashMap<>();

    public static VotingContestManager getsInstance() {
        return INSTANCE;
    }

    public SelfieItem getSelfie(String contestId) {
        return selfies.get(contestId);
    }

    public void putSelfie(String contestId, SelfieItem selfie) {
        selfies.put(contestId, selfie);
    }
}
