/*
 * Turns single taps on the guide pager into page changes and an APK install. The constructor wraps
 * itself in a GestureDetector and works out the hit rectangles from the screen size and the
 * adapter's page count, so the pager needs its adapter before construction. The owner forwards
 * MotionEvents through onTouchEvent. On the first page only the start area is live. On other pages
 * the bottom strip picks a page, and on the last page the install area copies the bundled APK and
 * opens the installer.
 */
package com.alnoVo.xxleiting.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;
import com.alnoVo.xxleiting.util.Constant;
import com.alnoVo.xxleiting.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

//处理指导页上的点击区域
public class GestureListener implements GestureDetector.OnGestureListener {
	
	private GestureDetector mDetector;
	private Context mContext;
	private ViewPager mViewPager;
	private Rect[] mBottomRects ;
	private Rect mInstallRect;
	//第一张的中间开始按钮的区域
	private Rect mBeginRect;

	public GestureListener(Context context,ViewPager viewPager){
		mDetector = new GestureDetector(context,this);
		mContext  = context;
		mViewPager = viewPager;
		init();
	}
	
	//初始标记在图片底部的滑动区域和开始安装按钮的区域
	private void init() {
		
		DisplayMetrics dm = Utils.getDisplayMetrics(mContext);
		//init mInstallRect
		int left = dm.widthPixels / 8;
		// On a 1080x1920 screen this gives a rectangle from (135, 1320) to (945, 1560).
		int top = dm.heightPixels - dm.heightPixels / 4 - dm.heightPixels / 16;
		int right = dm.widthPixels - dm.widthPixels / 8;
		int bottom = top + dm.heightPixels / 8;
		mInstallRect = new Rect(left, top, right, bottom);
		
		// There is one strip per page except the last, so with 5 pages each strip is 270 px wide
		// and spans y 1680 to 1920 on that screen.
		int length = mViewPager.getAdapter().getCount() - 1;
		int everyWidth = dm.widthPixels / length;
		//init mBottomRects
		mBottomRects = new Rect[length];
		for(int i = 0 ; i < length ; i++) {
			mBottomRects[i] = new Rect(i * everyWidth, dm.heightPixels - dm.heightPixels / 8, (i + 1) * everyWidth,
					dm.heightPixels);
		}
		//第一张开始按钮的范围，左 上 右 下
		left = dm.widthPixels / 8;
		// On 1080x1920 this gives a rectangle from (135, 1467) to (945, 1680).
		top = dm.heightPixels - dm.heightPixels / 8 - dm.heightPixels / 9;
		right = dm.widthPixels - dm.widthPixels /8;
		bottom = top + dm.heightPixels / 9;
		mBeginRect = new Rect(left, top , right, bottom);
	}

	public boolean onTouchEvent(MotionEvent event) {

		return mDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}
    
	/**
	 *  滑动区域和安装按钮
	 *  滑动区域按页数细分
	 *  安装按钮只有在最后一张上点击有效
	 *  处于第一张指导图片的时候，不可以点击底部滑动区域去改变
	 *  
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// This tap handler does all the work, because the other callbacks return false or do
		// nothing.
		Log.d("wxj", "onSingleTapUp" + e.getX() + "  " + e.getY());
		//如果不为第一张指导图片
		if(!GuideActivity.mBeginFlag) {
			for(int i = 0 ; i < mBottomRects.length ; i++) {
				// The first strip that holds the tap wins, and strip i selects page i.
				if(mBottomRects[i].contains((int)e.getX(), (int)e.getY())) {
					mViewPager.setCurrentItem(i);
					return true;
				}
			}
			
			//安装按钮只在最后一张有效
			if(mInstallRect.contains((int)e.getX(), (int)e.getY()) && 
					mViewPager.getCurrentItem() == (mViewPager.getAdapter().getCount() - 1)) {
				//没有sd卡的提示
				 if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					// SD卡不存在或无法使用
					Toast.makeText(mContext, "未检测到sd卡，安装失败～", 200).show();
					// A missing SD card is logged and no copy is tried.
					TCAgent.onEvent(mContext,Constant.EVENT_EXCEPTION, Constant.LABEL_EXCEPTION_NO_SD);
					return true;
				}
				 //外部专属存储区存放
				File apkFile = new File(mContext.getExternalFilesDir(""), Constant.NAME_xx_APK);
				// Each install overwrites any earlier copy. Only an error opening the asset
				// reaches the catch; copy errors stay inside copyToFile and just skip the install.
				try {
					// copyToFile closes the asset stream, so each tap opens a new one.
					if (Utils.copyToFile(mContext.getAssets().open(Constant.NAME_xx_APK), apkFile)) {
						Log.d("wxj", "apk文件复制成功");
						Utils.installApk(mContext, apkFile);
						Toast.makeText(mContext, "开始安装～", 200).show();
					}
				} catch (IOException e1) {
					//产生错误时，统计错误名字，详细错误
					Map<String, String> logMap = new HashMap<String,String>(); 
					logMap.put("apk名称", Constant.NAME_xx_APK);
					logMap.put("出错信息：", e1.getMessage());
					TCAgent.onEvent(mContext,Constant.EVENT_EXCEPTION, Constant.LABEL_EXCEPTION_COPY_APK,logMap);
					e1.printStackTrace();
				}
				return true;
			}
			// Taps outside every area are still reported as handled.
			return true;
		}
		
		// Here mBeginFlag is true, and the start area goes straight to page 1.
		if(mBeginRect.contains((int)e.getX(), (int)e.getY())) {
			mViewPager.setCurrentItem(1);
		}
		
		return true;
	}
	
	

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

}
