/*
 * Drives StartActivity through Robolectric's full start-up sequence, renders its decor view into
 * an ARGB bitmap the size of the window, and saves that bitmap as a PNG, printing the path.
 */
package launcher;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quabetec.AnalogDigitalClock.live.wallpaper.activities.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, the host here: creates the launcher StartActivity as the system
 * would and writes a picture of its window to target/start-screen.png. Run by the README's start
 * command; left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    @Test
    public void start() throws Exception {
        // setup() runs create, start and resume and makes the window visible, which lays out the
        // decor view; before that its size is 0, and createBitmap below would throw for a zero
        // width or height.
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        View window = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File out = new File(System.getProperty("user.dir"), "target/start-screen.png");
        // The result of mkdirs is ignored; if target cannot be created, the FileOutputStream
        // constructor throws and the run fails.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Start screen picture: " + out);
    }
}
