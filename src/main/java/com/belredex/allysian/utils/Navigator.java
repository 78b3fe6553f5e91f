/*
 * Starts the app's screens with explicit intents whose extras name what each screen shows. Methods
 * taking a Context go through start, which adds FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity, as Android requires there; methods taking an Activity call startActivity on it
 * directly. The extra keys must match what each screen reads, as "user_id", a long, does for
 * ProfileActivity.
 */
package com.belredex.allysian.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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

/** Opens the app's screens, each with its values as extras. */
public class Navigator {

    /** The planet (tenant) choice; next tells where it goes on to, such as "to_login". */
    public static void choosePlanet(Activity activity, String next) {
        activity.startActivity(new Intent(activity, ChoosePlanetActivity.class).putExtra("next", next));
    }

    public static void openActivityCardDetail(Context context, ActivityItem activityItem) {
        start(context, new Intent(context, ActivityCardDetailActivity.class).putExtra("activity_item", activityItem));
    }

    public static void openTournamentGroupsActivity(Activity activity, SkylabTournamentResponse tournament,
                                                    Long missionId, Bundle options) {
        // The options bundle goes with the start, for example to carry a transition; the title is
        // read from the tournament when the intent is built.
        activity.startActivity(new Intent(activity, ProfileGroupsActivity.class)
                .putExtra("title", tournament.getItem().getTitle())
                .putExtra("mission_id", missionId), options);
    }

    public static void openConversation(Context context, ChatRoomItem chatRoomItem) {
        start(context, new Intent(context, ConversationActivity.class).putExtra("chat_room", chatRoomItem));
    }

    /**
     * Stored as a primitive long, which ProfileActivity's getLongExtra with default 0 reads back.
     */
    public static void openUserProfile(Context context, long userId) {
        start(context, new Intent(context, ProfileActivity.class).putExtra("user_id", userId));
    }

    public static void openChannelDetail(Context context, Long channelId) {
        // A Long argument resolves to putExtra's Serializable overload, since that needs no
        // unboxing, so a null id is stored as a null extra rather than throwing.
        start(context, new Intent(context, ChannelDetailActivity.class).putExtra("channel_id", channelId));
    }

    /**
     * Channel posts and training posts open the same screen; both carry post_id, the first with
     * channel_id and channel_title, the second with level_id, tier_id and tier_title.
     */
    public static void openChannelPostDetail(Context context, Long channelId, String postId, String channelTitle) {
        start(context, new Intent(context, PostDetailActivity.class)
                .putExtra("channel_id", channelId)
                .putExtra("post_id", postId)
                .putExtra("channel_title", channelTitle));
    }

    public static void openTrainingPostDetail(Context context, Long levelId, Long tierId, String tierTitle, String postId) {
        start(context, new Intent(context, PostDetailActivity.class)
                .putExtra("level_id", levelId)
                .putExtra("tier_id", tierId)
                .putExtra("tier_title", tierTitle)
                .putExtra("post_id", postId));
    }

    public static void openSelfieContestActivity(Activity activity, int mode, String contestId) {
        activity.startActivity(new Intent(activity, SelfieContestActivity.class)
                .putExtra("mode", mode)
                .putExtra("contest_id", contestId));
    }

    private static void start(Context context, Intent intent) {
        // Starting from a context that is not an Activity, such as the application, needs a new
        // task, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
