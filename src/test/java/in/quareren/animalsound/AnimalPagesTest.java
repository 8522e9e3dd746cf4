/*
 * Each listed page activity is driven through Robolectric, and the tests check its picture,
 * sounds, buttons, swipes, exit dialog and ads. Every page is reached by resolving its intent
 * action through the package manager, so the manifest entries are tested too. Sound state is read
 * from the activity's private mPlayer field through ShadowMediaPlayer. The main looper is advanced
 * by hand, so posted work, sound completion and the delayed ad load run only when a test idles it.
 */
package in.quareren.animalsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.security.Permission;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AnimalPagesTest {

    /**
     * The prefix plus a page name is both the intent action and the activity's class name, so an
     * action must resolve to the class of the same name.
     */
    private static final String ACTION = "in.quareren.animalsound.";
    /**
     * Every sound gets this duration, so idling this long always reaches a sound's completion.
     */
    private static final int SOUND_MILLIS = 1000;

    /**
     * image is the ImageView id and picture the drawable it shows; sound plays on a tap, pronoun
     * plays when the page opens, and previous and next name the neighbour pages.
     */
    record Page(String name, int image, int picture, int sound, int pronoun, String previous, String next) {
    }

    /**
     * PAGES[0] must stay the dog page and PAGES[2] the donkey page, because the dog-only and
     * donkey-only tests index them directly.
     */
    private static final Page[] PAGES = {
        new Page("Dog_Pg16", R.id.imgDog, R.drawable.dog, R.raw.dog, R.raw.dog_pronoun, "Duck_Pg15", "Camel_Pg17"),
        new Page("Crocodile_Pg28", R.id.imgCrocodile, R.drawable.crocodile, R.raw.crocodile, R.raw.crocodile_pronoun,
                "Chicken_Pg27", "Hippo_Pg29"),
        new Page("Donkey_Pg31", R.id.imgDonkey, R.drawable.donkey, R.raw.donkey, R.raw.donkey_pronoun,
                "Mouse_Pg30", "Otter_Pg32"),
    };

    /**
     * Runs before each test, so every MediaPlayer reports a duration of SOUND_MILLIS and a
     * preparation delay of 0.
     */
    @Before
    public void knowTheMedia() {
        // The host's device: every sound lasts SOUND_MILLIS.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new MediaInfo(SOUND_MILLIS, 0));
    }

    /** Opens the page that the manifest resolves for the intent, as the system would. */
    private static ActivityController<Activity> open(Intent intent) throws Exception {
        // If no manifest entry matches the intent, resolveActivity returns null, and the test
        // fails here with a NullPointerException.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) Class.forName(name);
        // setup() takes the activity through create, start, resume and visible, so the page is
        // fully shown when it is returned.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static Activity open(Page page) throws Exception {
        return open(new Intent(ACTION + page.name)).get();
    }

    private static MediaPlayer player(Activity activity) {
        // The field is read again on each call because the page can replace its player, as the
        // restart check shows.
        return ReflectionHelpers.getField(activity, "mPlayer");
    }

    private static void idle(long millis) {
        // Moves the paused main looper's clock forward and runs every task that falls due, such as
        // a sound's completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void assertPlaying(Activity activity, int sound) {
        assertEquals(sound, shadowOf(player(activity)).getSourceResId());
        assertEquals(State.STARTED, shadowOf(player(activity)).getState());
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees only activities
        // started since the last call; null means none were started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getAction();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling lets any work posted by the click run before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appStartsFromLauncherAndEachPageOpensFromItsAction() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("in.quareren.animalsound");
        assertTrue(open(launcher).get() instanceof Dog_Pg16);

        for (Page page : PAGES) {
            ActivityController<Activity> controller = open(new Intent(ACTION + page.name));
            Activity activity = controller.get();
            assertEquals(ACTION + page.name, activity.getClass().getName());
            // The page's window must have the fullscreen bit set.
            assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

            // Only the bounds are decoded, with default options and the same density scaling, so
            // the shown bitmap must match the resource's full size with no downsampling.
            BitmapFactory.Options own = new BitmapFactory.Options();
            own.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(activity.getResources(), page.picture, own);
            Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(page.image)).getDrawable()).getBitmap();
            assertEquals(own.outWidth, shown.getWidth());
            assertEquals(own.outHeight, shown.getHeight());

            // The name sound starts when the page opens; after SOUND_MILLIS its player must have
            // reached END, that is, it was released on completion.
            MediaPlayer first = player(activity);
            assertPlaying(activity, page.pronoun);
            idle(SOUND_MILLIS);
            assertEquals(State.END, shadowOf(first).getState());

            // Stopping and restarting the page must create a fresh player that plays the name
            // again.
            controller.stop().restart();
            assertNotSame(first, player(activity));
            assertPlaying(activity, page.pronoun);
        }
    }

    @Test
    public void tapOnPicturePlaysAnimationAndSound() throws Exception {
        for (Page page : PAGES) {
            Activity activity = open(page);
            View picture = activity.findViewById(page.image);
            // The looper is not idled, so the translation is read before any animation runs.
            picture.performClick();
            // every page's technique starts its picture away from its place
            assertNotEquals(0f, picture.getTranslationX());
            // The player is read after the tap, because the tap sound is checked on whatever
            // player the page holds now.
            MediaPlayer sound = player(activity);
            assertPlaying(activity, page.sound);
            idle(SOUND_MILLIS);
            assertEquals(State.END, shadowOf(sound).getState());
        }
    }

    @Test
    public void previousAndNextButtonsStartNeighbourPages() throws Exception {
        for (Page page : PAGES) {
            Activity activity = open(page);
            // Each click is followed by a read of the next started intent, so the right-button
            // check cannot see the left button's intent.
            click(activity, R.id.btnleft);
            assertEquals(ACTION + page.previous, started(activity));
            click(activity, R.id.btnright);
            assertEquals(ACTION + page.next, started(activity));
        }
    }

    /** Down, moves and up on the view, from its centre by (dx, dy) over the given time. */
    private static void swipe(View view, float dx, float dy, long millis) {
        // All events share one down time, and the ten moves spread time and distance evenly: dx =
        // 300 over 100 ms moves 30 px every 10 ms, about 3000 px/s.
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + millis * step / 10, MotionEvent.ACTION_MOVE,
                    x + dx * step / 10, y + dy * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // The events are dispatched directly, so idling runs anything the listener posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipesOnPictureTurnPages() throws Exception {
        for (Page page : PAGES) {
            Activity activity = open(page);
            View picture = activity.findViewById(page.image);

            // A swipe to the right opens the previous page with the slide animations, a swipe to
            // the left opens the next page, and a swipe up opens the gallery.
            swipe(picture, 300, 0, 100);
            assertEquals(ACTION + page.previous, started(activity));
            assertEquals(R.anim.slide_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
            assertEquals(R.anim.slide_out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
            swipe(picture, -300, 0, 100);
            assertEquals(ACTION + page.next, started(activity));
            swipe(picture, 0, -300, 100);
            assertEquals(ACTION + "GalleryView", started(activity));
            swipe(picture, 0, 300, 100);
            // A swipe down starts no activity.
            assertNull(started(activity));
            // a swipe is no tap: the name is still the last sound
            assertPlaying(activity, page.pronoun);
        }
    }

    @Test
    public void shortOrSlowMoveIsNoSwipeAndTapStillPlays() throws Exception {
        Activity activity = open(PAGES[0]);
        View picture = activity.findViewById(R.id.imgDog);
        // 60 px does not pass the 100 px distance limit, and 300 px over 4000 ms is about 75 px/s,
        // below the 100 px/s speed limit.
        swipe(picture, 60, 0, 100);
        swipe(picture, 300, 0, 4000);
        assertNull(started(activity));

        // A zero-length move is a tap, so it must reach the click listener and play the dog sound.
        swipe(picture, 0, 0, 50);
        assertEquals(R.raw.dog, shadowOf(player(activity)).getSourceResId());
    }

    @Test
    public void gridButtonStartsGallery() throws Exception {
        for (Page page : PAGES) {
            Activity activity = open(page);
            click(activity, R.id.btngrid);
            assertEquals(ACTION + "GalleryView", started(activity));
        }
    }

    /**
     * As a SecurityException, it can be thrown out of checkExit through System.exit and carry the
     * status back to exitStatusOf.
     */
    static class ExitCalled extends SecurityException {
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }

    /** Runs the action and returns the status it passed to System.exit. */
    private static int exitStatusOf(Runnable action) {
        // With this manager, System.exit throws instead of ending the JVM; the empty
        // checkPermission allows every other check, including restoring the old manager.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitCalled(status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            action.run();
            // The AssertionError is not an ExitCalled, so it passes through the catch and fails
            // the test.
            throw new AssertionError("System.exit was not called");
        } catch (ExitCalled exit) {
            return exit.status;
        } finally {
            System.setSecurityManager(before);
        }
    }

    private static void assertEndsApp(Activity activity, Runnable action) {
        // Because System.exit throws here, the task move and the process kill are seen only if the
        // page does them before calling exit.
        assertEquals(1, exitStatusOf(action));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void exitAsksThenNoStaysAndYesEndsApp() throws Exception {
        for (Page page : PAGES) {
            Activity activity = open(page);
            click(activity, R.id.btnexit);
            // The exit button must show a dialog with this title and message.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Animals Sound",
                    ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
            assertEquals("Are you sure you want to Exit?",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // The negative button must close the dialog and leave the page running in front.
            dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertFalse(activity.isFinishing());
            assertFalse(shadowOf(activity).isTaskMovedToBack());

            click(activity, R.id.btnexit);
            AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEndsApp(activity, () -> {
                again.getButton(Dialog.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            });
            // The kill record is cleared so that the next page's check starts fresh.
            ShadowProcess.clearKilledProcesses();
        }
    }

    @Test
    public void dogNextGoesThroughInterstitialOnceLoaded() throws Exception {
        Activity activity = open(PAGES[0]);
        InterstitialAd ad = ReflectionHelpers.getField(activity, "mInterstitialAd");
        // InterstitialAd finishes its load LOAD_MILLIS after loadAd, on the main looper, so right
        // after opening the ad is not loaded and the next button goes straight to Camel.
        assertFalse(ad.isLoaded());
        click(activity, R.id.btnright);
        assertEquals(ACTION + "Camel_Pg17", started(activity));

        // Running all tasks completes the delayed load; show() then marks the ad used, and the
        // page still starts Camel.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertTrue(ad.isLoaded());
        click(activity, R.id.btnright);
        assertFalse(ad.isLoaded());
        assertEquals(ACTION + "Camel_Pg17", started(activity));


        // The same path is taken by a left swipe on the picture, after its ad has loaded.
        Activity swiped = open(PAGES[0]);
        InterstitialAd swipedAd = ReflectionHelpers.getField(swiped, "mInterstitialAd");
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        swipe(swiped.findViewById(R.id.imgDog), -300, 0, 100);
        assertFalse(swipedAd.isLoaded());
        assertEquals(ACTION + "Camel_Pg17", started(swiped));

        // The listener the page gave the ad is read from it, and its onAdLeftApplication must end
        // the app.
        AdListener listener = ReflectionHelpers.getField(swipedAd, "adListener");
        assertEndsApp(swiped, listener::onAdLeftApplication);
    }

    @Test
    public void donkeyBannerComesFromLayout() throws Exception {
        // The banner comes from the layout, so the adView id must inflate to an AdView.
        assertTrue(open(PAGES[2]).findViewById(R.id.adView) instanceof AdView);
    }
}
