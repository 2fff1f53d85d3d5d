/*
 * Shows a full-screen slide-to-unlock screen on a custom view. The activity measures the display,
 * turns the system keyguard back on and installs MView. MView stretches a background bitmap to the
 * screen and draws a lock bitmap that follows upward drags, while a background thread keeps
 * requesting redraws.
 */
package com.obbevik.activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;

public class LockView extends Activity {
	public int sreenw ,sreenh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The size must be read before MView is built, because its constructor and drawbackGround
		// use sreenw and sreenh.
		Display d=getWindowManager().getDefaultDisplay();
		sreenw=d.getWidth();
		sreenh=d.getHeight();
		requestWindowFeature(Window.FEATURE_NO_TITLE);							//	取消标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);	//	取消状态栏
		KeyguardManager km=(KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock  kk = km.newKeyguardLock("");
		kk.reenableKeyguard(); 
		setContentView(new MView(this));
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports every key as unhandled without calling the superclass's onKeyDown.
		return false;
	}
	class MView extends View implements View.OnTouchListener,Runnable{


		Bitmap bit_backGround;
		Bitmap bit_lock;
		public int l_x1, l_y1, l_y2,l_x2,lw,lh;			//	锁的图片坐标。
		Paint p;													//	用于测试的画笔
		/**
		 * yy is where a drag on the lock started, and num is how far the finger has moved up from
		 * it.
		 */
		float yy,num;
		
		public MView(Context context) {
			super(context);
			initImage(context);				//	加载图片。
			// Centers the lock horizontally: on a 480-pixel screen with a 96-pixel lock,
			// (480-96)>>1 gives 192.
			l_x1 =  (sreenw-bit_lock.getWidth())>>1  ;			// 	计算锁的位置。
			l_y1 = 200;
			l_y2 = 100;
			lw=bit_lock.getWidth();
			lh=bit_lock.getHeight();
			
			p =new Paint();
			p.setColor(Color.RED);
			
			setOnTouchListener(this);
			new Thread(this).start();
		}
		
		public void initImage(Context context){															//	初始化图片
			InputStream is = context.getResources().openRawResource(R.drawable.ic_launcher);
			bit_backGround = BitmapFactory.decodeStream(is);
			try { is.close(); } catch (IOException e) {}
			
			is = context.getResources().openRawResource(R.drawable.ic_launcher);
			bit_lock = BitmapFactory.decodeStream(is);
			try { is.close(); } catch (IOException e) {}
		}
		@Override
		public boolean onTouch(View v, MotionEvent e) {
			// This is checked before the event is read, so the activity finishes on the touch
			// event after the one that took num to 100.
			if(num>=100)
				finish();
			if(e.getAction()==MotionEvent.ACTION_DOWN){
				// Only a press inside the lock's rectangle at l_y1 records a start point;
				// otherwise yy keeps its last value, starting at 0.
				if((e.getX()>l_x1&&e.getX()<l_x1+lw)&&(e.getY()>l_y1&&e.getY()<l_y1+lh))
				yy=	e.getY();
			}
			if(e.getAction()==MotionEvent.ACTION_UP){
	            // A release inside the band that starts at l_y2 resets the drag; only the yy reset
	            // depends on num, while num and l_y1 are reset whenever the release lands there.
	            if((e.getX()>l_x1&&e.getX()<l_x1+lw)&&(e.getY()>l_y2&&e.getY()<l_y2+lh)){
	            	if(num<100)
	            	yy=0;
	                num=0;
	                l_y1=200;
	            }

			}
			if(e.getAction()==MotionEvent.ACTION_MOVE)
				num=yy-e.getY();
			postInvalidate();
			
			return true;
		}
		@Override
		protected void onDraw(Canvas c) {
			drawbackGround(c);
			drawLock(c);

			c.drawText(yy+"num"+num, 100, 100, p);
		}
		public void drawbackGround(Canvas c){
			c.save();
			Matrix matrix = new Matrix();
			int width = bit_backGround.getWidth();
			int height = bit_backGround.getHeight();
			// Separate factors stretch the image to fill the screen exactly: a 100x200 bitmap on a
			// 480x800 screen gets 4.8 and 4.0.
			float scaleWidht = (float)sreenw/bit_backGround.getWidth();
			float scaleHeight = (float)sreenh/bit_backGround.getHeight();
			matrix.postScale(scaleWidht, scaleHeight);
			Bitmap dstbmp = Bitmap.createBitmap(bit_backGround, 0, 0, width, height, matrix,  true);
			c.drawBitmap(dstbmp, 0, 0, null);
			c.restore();
		}
		public void drawLock(Canvas c){
				c.drawBitmap(bit_lock, l_x1, l_y1-num, null);
		}

		@Override
		public void run(){
			// Loops without pausing; postInvalidate is the form of invalidate that may be called
			// off the UI thread.
			while(true){
			postInvalidate();
			}
			
		}
	}
}
