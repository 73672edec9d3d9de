/*
 * Supplies the shared launch step for the guide tests, plus a run that renders the first screen to
 * a file. launch takes the intent the package manager derives from the manifest for this package,
 * loads the class it names and drives it with setup through create, start and resume. Callers
 * therefore receive a visible, laid-out activity.
 */
package com.alnoVo.xxleiting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.io.OutputStream;

//启动应用：Robolectric代替Android，按清单启动LAUNCHER页面，屏幕内容写到target/guide.png
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideLauncher {

	//按清单里的MAIN/LAUNCHER启动，和桌面点击图标一样
	static ActivityController<? extends Activity> launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the launcher entry is not an Activity.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup();
	}

	@Test
	public void start() throws Exception {
		// Prints log output, including each TCAgent event line, to the console.
		ShadowLog.stream = System.out;
		View decor = launch().get().getWindow().getDecorView();
		// createBitmap rejects a zero width or height, so the decor view must already be laid out
		// by setup.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream("target/guide.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
