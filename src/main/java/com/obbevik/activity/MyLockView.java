/*
 * Acts as the lock screen that Mserver launches: it disables the system keyguard, shows the date
 * and an animation, and offers two ways out. Tapping jiesuo plays kaiji.mp3 and sets the status
 * preference to "password". Dragging imageView1 above imageView2's bottom opens a dialog that
 * compares the typed text with the stored passwordtt. A correct entry finishes the activity and
 * sets isfinish, and any destruction writes the status back to "nopassword".
 */
package com.obbevik.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;

public class MyLockView extends Activity implements View.OnClickListener, View.OnTouchListener {
	/**
	 * tempisspeak blocks later jiesuo taps once the sound has started, and tempistext stops a
	 * second password dialog from opening.
	 */
	boolean tempisspeak=false;
	boolean tempistext=false;
	ImageView jiesuo,imageView1,imageView2;
	EditText passwordtt;
	public static Activity context;
	TextView date;
	public static boolean isfinish=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);							//	取消标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);	//	取消状态栏

		this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
		// setContentView must come before findview, whose lookups search this inflated layout.
		setContentView(R.layout.mylock);
        tempistext=false;
        context=this ;
        xiaoshi();
		findview();
		setOnclick();
		init();

	}
	private void findview(){
		jiesuo=findViewById(R.id.jiesuo);
		imageView1=findViewById(R.id.imageView1);
		imageView2=findViewById(R.id.imageView2);
		date=findViewById(R.id.date);
		
	}
	private void init(){
		imageView1.setBackgroundResource(R.anim.jt);
		AnimationDrawable draw=(AnimationDrawable)imageView1.getBackground();
		// AnimationDrawable.start does nothing while the animation is already running, so stopping
		// it first restarts it from the first frame.
		draw.stop();
		draw.start();
		Date dt=new Date();
		// Date.getYear counts from 1900, so subtracting 100 leaves the years after 2000: in 2015
		// this gives 15, and the text starts "2015". getMonth is zero-based, hence the plus one
		// below.
		int year=dt.getYear()-100;
		int month=dt.getMonth()+1;
		int tempdate=dt.getDate();
		date.setText("20"+year+"年"+month+"月"+tempdate+"日");
		
	}
	private void setOnclick(){
		jiesuo.setOnClickListener(this);
		imageView1.setOnTouchListener(this);
}

	public void xiaoshi(){
		KeyguardManager km=(KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock  kk = km.newKeyguardLock("");
		kk.disableKeyguard();
	}
	@Override
	public void onAttachedToWindow() {

		super.onAttachedToWindow();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("onkeydown");
		return false;
	}
	@Override
	public void onClick(View v) {
		int rid=v.getId();
		if(rid==jiesuo.getId()){
			// tempisspeak is set only at its declaration and below, never back to false, so after
			// the first tap every further tap only shows the toast.
			if(tempisspeak){
			    Toast.makeText(this, "请在机器人说完后输入语音密码", 10).show();
            }else{
                kaiji();
                tempisspeak=true;
                getSharedPreferences("voicelock", MODE_PRIVATE).edit().putString("status","password").commit();
            }

		}
	}
	public  void kaiji(){
        try{
            // Calls jieshu on the shared YuYin before playback and shibie once playback completes.
            // Any exception, including a null Mserver.yuyin or a missing asset, is swallowed, and
            // then nothing plays.
            Mserver.yuyin.jieshu();
            AssetFileDescriptor fd=getAssets().openFd("kaiji.mp3");
            MediaPlayer mp=new MediaPlayer();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    System.out.println("结束");
                    mediaPlayer.release();
                    Mserver.yuyin.shibie();
                }
            });
            mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // Closing here is allowed because setDataSource has already taken the descriptor,
            // offset and length.
            fd.close();
            mp.prepare();
            mp.start();
        }catch (Exception e){}
	}


	@Override
	public boolean onTouch(View imageview, MotionEvent event) {
		// The threshold is imageView2's bottom edge within its parent, compared with the raw
		// screen y of the touch.
		int topmage=imageView2.getBottom();
		if((int)event.getRawY()<topmage){
			if(tempistext){
				return  true;
			}
			AlertDialog.Builder builder=new AlertDialog.Builder(this).setTitle("请输入密码");
			builder.setIcon(android.R.drawable.ic_dialog_info);
			passwordtt=new EditText(this);
			builder.setView(passwordtt);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String str=passwordtt.getText().toString();
					// "wu" is the value returned when no password has been saved.
					String pwd=getSharedPreferences("voicelock", MODE_PRIVATE).getString("passwordtt", "wu");
					if(str.equals(pwd)){
						finish();
                        isfinish=true;
					getSharedPreferences("voicelock", MODE_PRIVATE).edit().putString("status","nopassword").commit();
					}else {
						Toast.makeText(MyLockView.this, "对不起密码错误",10).show();
						passwordtt.setText("");
						tempistext=false;
					}
				}
			});
			
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tempistext=false;
					
				}
			});
			builder.show();
			tempistext=true;
	}else{
        int y = (int) event.getRawY();
        int top = imageview.getTop();
        int bottom = imageview.getBottom();
        int left = imageview.getLeft();
        int right = imageview.getRight();
        // Moves the image so its bottom follows the finger and its height stays fixed: with top
        // 500, bottom 600 and the finger at 550, the new bounds run from 450 to 550.
        top=top+(y-bottom);
        imageview.layout(left, top, right, y);
	}
		return  true;
	}
	@Override
	protected void onDestroy() {

		getSharedPreferences("voicelock", MODE_PRIVATE).edit().putString("status","nopassword").commit();
		super.onDestroy();
	}
}
