package com.belredex.allysian.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belredex.allysian.data.entities.ActivityItem;
import com.belredex.allysian.data.entities.ChatRoomItem;
import com.belredex.allysian.ui.activity.ActivityCardDetailActivity;
import com.belredex.allysian.ui.channel.ChannelDetailActivity;
import com.belredex.allysian.ui.chat_v3.ConversationActivity;
import com.belredex.allysian.ui.groups.profile.ProfileGroupsActivity;
import com.belredex.allysian.ui.home.contests.voting.SelfieContestActivity;
import com.belredex.allysian.ui.post.PostDetailActivity;
import com.belredex.allysian.ui.user.profile.ProfileActivity;
import com.belredex.allysian.ui.welcome.ChoosePlanetActivity;
import com.sirqul.responses.SkylabTournamentResponse;

/**
 * Opens the app's screens, each with its values as extras.
 */
public class Navigator {

    public static final String EXTRA_NEXT = "next";
    public static final String EXTRA_ACTIVITY_ITEM = "activity_item";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MISSION_ID = "mission_id";
    public static final String EXTRA_CHAT_ROOM = "chat_room";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_CHANNEL_TITLE = "channel_title";
    public static final String EXTRA_POST_ID = "post_id";
    public static final String EXTRA_LEVEL_ID = "level_id";
    public static final String EXTRA_TIER_ID = "tier_id";
    public static final String EXTRA_TIER_TITLE = "tier_title";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_CONTEST_ID = "contest_id";

    /**
     * The planet (tenant) choice; next tells where it goes on to, such as "to_login".
     */
    public static void choosePlanet(Activity activity, String next) {
        activity.startActivity(new Intent(activity, ChoosePlanetActivity.class).putExtra(EXTRA_NEXT, next));
    }

    public static void openActivityCardDetail(Context context, ActivityItem activityItem) {
        start(context, new Intent(context, ActivityCardDetailActivity.class).putExtra(EXTRA_ACTIVITY_ITEM, activityItem));
    }

    /**
     * The tournament's group screen; with a request code it answers to the caller.
     */
    public static void openTournamentGroupsActivity(Activity activity, SkylabTournamentResponse tournament,
                                                    Long missionId, Integer requestCode) {
        Intent intent = new Intent(activity, ProfileGroupsActivity.class)
                .putExtra(EXTRA_TITLE, tournament.getItem().getTitle())
                .putExtra(EXTRA_MISSION_ID, missionId);
        if (requestCode == null) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void openConversation(Context context, ChatRoomItem chatRoomItem) {
        start(context, new Intent(context, ConversationActivity.class).putExtra(EXTRA_CHAT_ROOM, chatRoomItem));
    }

    public static void openUserProfile(Context context, long userId) {
        start(context, new Intent(context, ProfileActivity.class).putExtra(EXTRA_USER_ID, userId));
    }

    public static void openChannelDetail(Context context, Long channelId) {
        start(context, new Intent(context, ChannelDetailActivity.class).putExtra(EXTRA_CHANNEL_ID, channelId));
    }

    public static void openChannelPostDetail(Context context, Long channelId, String postId, String channelTitle) {
        start(context, new Intent(context, PostDetailActivity.class)
                .putExtra(EXTRA_CHANNEL_ID, channelId)
                .putExtra(EXTRA_POST_ID, postId)
                .putExtra(EXTRA_CHANNEL_TITLE, channelTitle));
    }

    public static void openTrainingPostDetail(Context context, Long levelId, Long tierId, String tierTitle, String postId) {
        start(context, new Intent(context, PostDetailActivity.class)
                .putExtra(EXTRA_LEVEL_ID, levelId)
                .putExtra(EXTRA_TIER_ID, tierId)
                .putExtra(EXTRA_TIER_TITLE, tierTitle)
                .putExtra(EXTRA_POST_ID, postId));
    }

    public static void openSelfieContestActivity(Activity activity, int mode, String contestId) {
        activity.startActivity(new Intent(activity, SelfieContestActivity.class)
                .putExtra(EXTRA_MODE, mode)
                .putExtra(EXTRA_CONTEST_ID, contestId));
    }

    /**
     * A context that is not an activity starts the screen in a new task.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
