/*
 * Checks the lists PostAndCollectActivity shows for the signed-in user's collections and posts,
 * against stub-server data. open passes a list title string as the type extra, so the resource
 * chosen selects which list loads. texts gathers the text found under the list container. The
 * tests assert which post titles appear and, for a user with no posts, that the empty view's
 * button opens the publisher.
 */
package com.alvera.app.scaffold.ui.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.http.CommunityRepository;
import com.alvera.app.scaffold.ui.post.PostActivity;
import com.alvera.capp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import observer.CallbackObserver;
import stub.server.Users;
import support.AppTest;

public class PostAndCollectActivityTest extends AppTest {

    /**
     * Gathers the texts under the list container through the inherited two-argument texts.
     */
    private static List<String> texts(Activity activity) {
        List<String> all = new ArrayList<>();
        texts(activity.findViewById(R.id.post_collect_list_content), all);
        return all;
    }

    private static Activity open(int type) {
        // The extra holds the string, not the resource id, so the activity tells the lists apart
        // by that text.
        return Robolectric.buildActivity(PostAndCollectActivity.class,
                new Intent().putExtra("type", App.instance.getString(type))).setup().get();
    }

    @Test
    public void myCollectionsListExactlyWhatWasCollected() {
        signIn("ann@example.com");
        // Before anything is collected, the list shows only its empty-state text.
        Activity empty = open(R.string.a4_my_collections);
        waitFor(() -> texts(empty).contains("capp_bef618b32"));
        Object[] done = new Object[1];
        // Collects post c1 through the repository, then reopens the list to see the change.
        new CommunityRepository().postCollect("c1").subscribe(new CallbackObserver<>(on -> done[0] = on, error -> done[0] = error));
        waitFor(() -> done[0] != null);
        Activity collections = open(R.string.a4_my_collections);
        // Only the collected post's title appears; the other seeded titles stay out.
        waitFor(() -> texts(collections).contains("Garden house"));
        assertFalse(texts(collections).contains("Sunny loft"));
        assertFalse(texts(collections).contains("City flat walkthrough"));
    }

    @Test
    public void myPostsListOnlyMine() {
        signIn("bob@example.com");
        // The signed-in user's own post shows and the other user's post does not.
        Activity posts = open(R.string.capp_6bdcdeabd);
        waitFor(() -> texts(posts).contains("Garden house"));
        assertFalse(texts(posts).contains("Sunny loft"));
    }

    @Test
    public void withNoPostsTheEmptyViewsButtonOpensThePublisher() {
        // Creates one follower of u1 and signs in as that follower; this account has no posts, so
        // the list comes up empty.
        Users.addFollowers("u1", 1);
        signIn("fan1@example.com");
        Activity posts = open(R.string.capp_6bdcdeabd);
        waitFor(() -> texts(posts).contains("capp_bef618b32"));
        TextView button = posts.findViewById(R.id.layout_empty_button);
        assertEquals("capp_8ad3582e0", button.getText().toString());
        // The button's click goes to PostActivity.
        button.performClick();
        assertEquals(PostActivity.class.getName(), shadowOf(posts).getNextStartedActivity().getComponent().getClassName());
    }
}
