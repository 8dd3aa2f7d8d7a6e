/*
 * Drives one start of the app under Robolectric, printing each screen as it appears. It first
 * resets the singletons and brings up the local platform server. It then builds the splash and
 * advances the main-looper clock by 2 s to get the intent it fires. That intent opens the game
 * screen, and the run waits for the screen's init to show the login dialog. It stops the server at
 * the end.
 */
package com.synofen.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The program's start (README): the platform server stand-in, then the app from its launcher as
 * Android starts it, printing what the user sees. Not a test: the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Flow.start();
        System.out.println("platform server on http://127.0.0.1:18866/, H5 game " + Flow.GAME_URL);
        // setup() runs the activity through create, start and resume, so its content view exists
        // by the time it is read.
        SplActivity splash = Robolectric.buildActivity(SplActivity.class).setup().get();
        ImageView image = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("screen: " + splash.getClass().getSimpleName() + ", image "
                + splash.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId()));
        // The splash starts the next screen from a delayed post, so the looper's clock must move
        // forward for that post to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("after 2 s: starts " + next.getComponent().getShortClassName() + ", splash finishing: " + splash.isFinishing());
        // Building the activity from the splash's own intent passes along any extras the splash
        // put on it.
        WebviewActivityYIIQWANBA game = Robolectric.buildActivity(WebviewActivityYIIQWANBA.class, next).setup().get();
        // The game screen's init reaches the server on worker threads, so this loop keeps running
        // the main looper until the login dialog appears.
        Flow.until(() -> Flow.dialog() != null);
        System.out.println("screen: " + game.getClass().getSimpleName() + ", H5 game url from init: " + game.mUrl);
        AlertDialog dialog = Flow.dialog();
        System.out.println("dialog: " + shadowOf(dialog).getTitle() + " [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText()
                + "] [" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
        // Clears the static server reference so that a later Flow.start() binds the port again.
        Flow.stopServer();
    }
}
