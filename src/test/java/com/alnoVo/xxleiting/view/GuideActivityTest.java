/*
 * Drives the launcher activity under Robolectric and checks the guide from outside: the page count
 * and pictures, which taps turn pages, and the install flow. Each test launches a fresh activity
 * through GuideLauncher and may jump to a page without animation. It then sends synthetic taps
 * through dispatchTouchEvent, so the activity's gesture handling sees them. Analytics results are
 * read back from the lines TCAgent logs under its tag, in the form id, label and map joined by " |
 * ".
 */
package com.alnoVo.xxleiting.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alnoVo.xxleiting.R;
import com.alnoVo.xxleiting.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	private ActivityController<? extends Activity> mController;
	private Activity mActivity;
	private ViewPager mViewPager;
	private DisplayMetrics mDm;

	//从第page页开始，不经过滑动动画
	private void start(int page) throws Exception {
		mController = GuideLauncher.launch();
		mActivity = mController.get();
		mViewPager = mActivity.findViewById(R.id.view_pager);
		mDm = mActivity.getResources().getDisplayMetrics();
		if(page > 0) {
			mViewPager.setCurrentItem(page, false);
		}
	}

	//按下再抬起，经由页面分发
	private void tap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Both events share the down time t, and the up follows 50 ms later, so the pair forms a
		// short press at one point.
		mActivity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		mActivity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private void tapBottomStrip(int i) {
		// This is the centre of the i-th of four equal columns, at 95% of the height. On a
		// 320-pixel-wide screen, i=2 gives x = 2.5*320/4 = 200.
		tap((i + 0.5f) * mDm.widthPixels / 4, mDm.heightPixels * 0.95f);
	}

	private void tapInstall() {
		// widthPixels/2 is integer division: a width of 321 gives x=160.
		tap(mDm.widthPixels / 2, mDm.heightPixels * 0.75f);
	}

	private String lastEvent() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TCAgent");
		// This fails with an index error if nothing has been logged under the tag yet.
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void startsOnFirstPageOfFivePicturesAndReportsStartAndExit() throws Exception {
		start(0);
		assertEquals(0, mViewPager.getCurrentItem());
		assertTrue(GuideActivity.mBeginFlag);
		// The start event carries no label or map, so both print as null.
		assertEquals(Constant.EVENT_INIT_FINISHED + " | null | null", lastEvent());
		assertEquals(5, mViewPager.getAdapter().getCount());
		int[] pictures = new int[5];
		for(int i = 0 ; i < 5 ; i++) {
			mViewPager.setCurrentItem(i, false);
			// Lets the pager lay out after the jump, before its children are inspected.
			ShadowLooper.idleMainLooper();
			for(int c = 0 ; c < mViewPager.getChildCount() ; c++) {
				View child = mViewPager.getChildAt(c);
				// The page on screen is the child whose left edge equals the pager's scroll
				// offset. The resource id its drawable was created from shows which picture it
				// holds.
				if(child.getLeft() == mViewPager.getScrollX()) {
					pictures[i] = shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId();
				}
			}
		}
		assertArrayEquals(new int[] {R.drawable.ic_leiting_guide_001, R.drawable.ic_leiting_guide_002,
				R.drawable.ic_leiting_guide_003, R.drawable.ic_leiting_guide_004, R.drawable.ic_leiting_guide_005}, pictures);
		// Taking the lifecycle through destroy runs onDestroy, which logs the end event.
		mController.pause().stop().destroy();
		assertEquals(Constant.EVENT_END_FINISHED + " | null | null", lastEvent());
	}

	@Test
	public void firstPageTurnsOnlyByStartButton() throws Exception {
		start(0);
		tapBottomStrip(2);
		assertEquals(0, mViewPager.getCurrentItem());
		// On the first page, the strip tap above changed nothing, while this point at the centre
		// and 82% of the height moves on.
		tap(mDm.widthPixels / 2, mDm.heightPixels * 0.82f);
		assertEquals(1, mViewPager.getCurrentItem());
		assertFalse(GuideActivity.mBeginFlag);
	}

	@Test
	public void laterPageBottomStripTurnsToItsPage() throws Exception {
		start(3);
		// From page 3, the first strip column jumps straight to page 0, and onPageSelected sets
		// the flag back to true.
		tapBottomStrip(0);
		assertEquals(0, mViewPager.getCurrentItem());
		assertTrue(GuideActivity.mBeginFlag);
	}

	@Test
	public void installOnLastPageCopiesAssetAndStartsInstaller() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The app's external files directory plus the apk name is where a successful install is
		// expected to copy the asset.
		File apkFile = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), Constant.NAME_xx_APK);
		start(3);
		tapInstall();
		// Page 3 is not the last page, so the same tap must neither start an activity nor create
		// the file.
		assertNull(shadowOf(mActivity).getNextStartedActivity());
		assertFalse(apkFile.exists());

		mViewPager.setCurrentItem(4, false);
		tapInstall();
		try (InputStream asset = mActivity.getAssets().open(Constant.NAME_xx_APK)) {
			// The copied file must match the bundled asset byte for byte.
			assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(apkFile.toPath()));
		}
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.fromFile(apkFile), intent.getData());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertEquals("开始安装～", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void installWithoutSdCardReportsAndCopiesNothing() throws Exception {
		// Removed storage must be reported by a toast and a no-SD exception event, with no file
		// written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		start(4);
		tapInstall();
		assertEquals("未检测到sd卡，安装失败～", ShadowToast.getTextOfLatestToast());
		assertEquals(Constant.EVENT_EXCEPTION + " | " + Constant.LABEL_EXCEPTION_NO_SD + " | null", lastEvent());
		assertFalse(new File(mActivity.getExternalFilesDir(""), Constant.NAME_xx_APK).exists());
		assertNull(shadowOf(mActivity).getNextStartedActivity());
	}

	@Test
	public void installOfMissingAssetReportsCopyError() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String name = Constant.NAME_xx_APK;
		// The static name points at an absent asset, and the finally restores it so later tests
		// see the real name.
		Constant.NAME_xx_APK = "missing.apk";
		try {
			start(4);
			tapInstall();
		} finally {
			Constant.NAME_xx_APK = name;
		}
		// A map's text starts with "{", so this proves the copy-error event carries a map, which
		// must name the apk.
		assertTrue(lastEvent(), lastEvent().startsWith(Constant.EVENT_EXCEPTION + " | " + Constant.LABEL_EXCEPTION_COPY_APK + " | {"));
		assertTrue(lastEvent(), lastEvent().contains("apk名称=missing.apk"));
		assertNull(shadowOf(mActivity).getNextStartedActivity());
	}
}
