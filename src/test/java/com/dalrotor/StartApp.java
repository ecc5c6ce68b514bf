/*
 * Launches the app's first screen under Robolectric with native graphics, with AppDriver's local
 * server running, and waits until the window has been laid out. It then prints the screen's class
 * and every text AppDriver.texts finds in its view tree, and saves a PNG of the drawn window to
 * target/start.png. The server is stopped in a finally block, so a failed launch does not leave it
 * running.
 */
package com.dalrotor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalrotor.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start command (README): the launcher under Robolectric, with the stand-in web service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = AppDriver.startServer();
        try {
            Activity screen = AppDriver.launch();
            // Waits until the activity is alive and its decor view has a width, because
            // Bitmap.createBitmap below rejects a width or height of zero.
            AppDriver.waitFor(() -> false == screen.isFinishing() && screen.getWindow().getDecorView().getWidth() > 0);
            Thread.sleep(2000);
            AppDriver.idle();
            View decor = screen.getWindow().getDecorView();
            System.out.println("Screen: " + screen.getClass().getName());
            for (String text : AppDriver.texts(decor)) {
                System.out.println("  " + text);
            }
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start.png");
        } finally {
            server.stop();
        }
    }
}
