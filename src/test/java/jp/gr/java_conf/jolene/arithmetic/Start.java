/*
 * Starts Category with the package's launch intent, as a phone's launcher would. Once setup has
 * laid out the decor view, it draws that view into a bitmap, writes the bitmap as a PNG under
 * target, and prints the file's path.
 */
package jp.gr.java_conf.jolene.arithmetic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way the phone's launcher does and saves its first screen as
 * target/&lt;package&gt;.png. Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The package manager builds the launch intent from the manifest's launcher entry.
		// Robolectric still creates the Category class given here.
		Activity activity = Robolectric.buildActivity(Category.class,
				context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
		View screen = activity.getWindow().getDecorView();
		// After setup the decor view has a size, which sets the bitmap's width and height;
		// ARGB_8888 keeps full color and alpha.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory, and the stream fails if target does not
		// exist.
		File file = new File("target", context.getPackageName() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Category's screen: " + file.getAbsolutePath());
	}
}
