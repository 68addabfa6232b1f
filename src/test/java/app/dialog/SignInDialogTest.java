/*
 * End-to-end test of the check-in reward push. A signed-in user has the tab screen open when the
 * messaging service receives a data message. The test checks that the reward dialog shows the
 * award and description, and that its button opens the task center from the tab activity.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.alvera.app.scaffold.service.AlveraFCMService;
import com.alvera.app.scaffold.ui.tab.TabActivity;
import com.alvera.app.scaffold.ui.web.TaskCenterActivity;
import com.alvera.capp.R;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import support.AppTest;

public class SignInDialogTest extends AppTest {

    @Test
    public void aCheckInPushShowsTheRewardDialogWhichOpensTheTaskCentre() {
        // A signed-in user is needed before the tab screen is built.
        signIn("ann@example.com");
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        // The push is delivered straight to the service's onMessageReceived, with isShowDialog set
        // to "true" and the award and description as plain strings.
        Robolectric.buildService(AlveraFCMService.class).create().get()
                .onMessageReceived(new RemoteMessage(Map.of("isShowDialog", "true", "award", "10", "description", "Day 3")));
        // The dialog may appear after a delay, so the test polls until the latest dialog is a
        // SignInDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignInDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("10", ((TextView) dialog.findViewById(R.id.dialog_sign_in_award)).getText().toString());
        assertEquals("Day 3", ((TextView) dialog.findViewById(R.id.dialog_sign_in_description)).getText().toString());
        dialog.findViewById(R.id.dialog_sign_in_open).performClick();
        // The activity start is recorded on the tab activity, which shows that the dialog launches
        // the task center from it.
        assertEquals(TaskCenterActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }
}
