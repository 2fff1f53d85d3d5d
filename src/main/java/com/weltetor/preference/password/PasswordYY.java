/*
 * Checks and records the voice password through the platform speech recognizer. Button1 starts
 * recognition with request code 1234 to check speech against the stored passwordyy. Button2 uses
 * 5678 and saves the first recognized phrase as the new password. A successful check, or finding
 * that no password is set, disables Button1 and enables Button2.
 */
package com.weltetor.preference.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obbevik.activity.PinYin;
import com.obbevik.activity.R;

import java.util.ArrayList;

public class PasswordYY extends Activity implements View.OnClickListener{
	Button button1,button2;
	TextView textView1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passwordyy);
		findView();
        init();
	}
	private void findView(){
		button1=findViewById(R.id.Button1);
		button2=findViewById(R.id.Button2);
		textView1=findViewById(R.id.textView1);
	}
    private void init(){
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
    }

    @Override
	public void onClick(View v) {
		int rid=v.getId();
		if(rid==R.id.Button1){
			startVoiceRecognitionActivity(1234);
		}
		if(rid==R.id.Button2){
			startVoiceRecognitionActivity(5678);
		}
		
	}
    private void startVoiceRecognitionActivity(int requestCode) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speech recognition demo");
        startActivityForResult(intent, requestCode);
}
   
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 1234 && resultCode == RESULT_OK) {
        ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        // Only the first entry of the recognizer's results list is used.
        String str=thingsYouSaid.get(0);
       String pwd=getSharedPreferences("voicelock", MODE_PRIVATE).getString("passwordyy","wu");
        if("wu".equals(pwd)){
        	textView1.setText("状态：没有密码，请先设置密码");
            button1.setEnabled(false);
            button2.setEnabled(true);
        }else{
            // Both strings go through PinYin.getFullSpell before they are compared, so the match
            // is made on that spelling and not on the raw characters.
            String spell= PinYin.getFullSpell(str);
            String pwdspell=PinYin.getFullSpell(pwd);
            if(spell.equals(pwdspell)){
                 textView1.setText("状态：密码输入正确,验证成功。");
                 button1.setEnabled(false);
                 button2.setEnabled(true);
            }else{
            	textView1.setText("状态：密码输入错误，请重新验证。");
            }
        }
        
        
    }
    if (requestCode == 5678 && resultCode == RESULT_OK) {
        ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        String str=thingsYouSaid.get(0);
        // The phrase is stored exactly as recognized; it is passed through getFullSpell only when
        // it is checked.
        getSharedPreferences("voicelock", MODE_PRIVATE).edit().putString("passwordyy",str).commit();
        textView1.setText("状态：您的密码修改为:"+str);
    }

    super.onActivityResult(requestCode, resultCode, data);
}

}
