/*
 * Shows a full-screen guide as a swipeable pager with one stretched picture per page. onCreate
 * builds the picture list, gives it to an inline adapter and adds a page listener that keeps the
 * static mBeginFlag true only on page 0. A GestureListener, created after the adapter, sees every
 * touch before normal dispatch. TCAgent gets a start event at the end of onCreate and an end event
 * in onDestroy.
 */
package com.alnoVo.xxleiting.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tendcloud.tenddata.TCAgent;
import com.alnoVo.xxleiting.R;
import com.alnoVo.xxleiting.util.Constant;
import com.alnoVo.xxleiting.util.Utils;

import java.util.ArrayList;
import java.util.List;

//全屏指导页，每张指导图片一页
public class GuideActivity extends Activity {
	
	//是否处于第一张指导图片
	public static boolean mBeginFlag = true;
	private GestureListener mGestureListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_leiting_guide_main);
		// The field is static, so a value left by an earlier instance would persist; it is reset
		// because the new pager opens on page 0.
		mBeginFlag = true;
		//按名字依次加载ic_leiting_guide_001，002…，直到找不到为止
		final List<ImageView> views = new ArrayList<ImageView>();
		int resId;
		// The suffix is the last three digits of 1000+i: i=1 gives 001, and i=12 gives 012. The
		// first name that resolves to 0 ends the loop, so a gap in the numbering hides every later
		// picture.
		for(int i = 1 ; (resId = Utils.getResIdByField("ic_leiting_guide_" + String.valueOf(1000 + i).substring(1))) != 0 ; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(resId);
			views.add(imageView);
		}
		ViewPager viewPager = findViewById(R.id.view_pager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the view itself as the page key, so identity is the
				// match.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The same ImageView objects are reused on every visit. destroyItem must detach
				// each one first, because a view that already has a parent cannot be added again.
				container.addView(views.get(position));
				return views.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mBeginFlag = position == 0;
			}
		});
		//adapter设置之后才能创建，初始化时要读取页数
		mGestureListener = new GestureListener(this, viewPager);
		TCAgent.onEvent(this, Constant.EVENT_INIT_FINISHED);
	}

	//点击先交给GestureListener，再照常分发，滑动仍然有效
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mGestureListener.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDestroy() {
		// The event is logged before super.onDestroy, and tests read it as the last TCAgent line.
		TCAgent.onEvent(this, Constant.EVENT_END_FINISHED);
		super.onDestroy();
	}
}
