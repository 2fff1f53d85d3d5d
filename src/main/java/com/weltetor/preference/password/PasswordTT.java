/*
 * Sets or changes the typed unlock password kept under "passwordtt" in the voicelock preferences.
 * The stored value is read once in onCreate, and "wu" means none is set. In that case the
 * old-password field is hidden and only the new and confirmation fields must match. Otherwise the
 * old password must equal the stored one before the new value is saved.
 */
package com.weltetor.preference.password;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obbevik.activity.R;

public class PasswordTT extends Activity {
	EditText et1,et2,et3;
	Button button;
    String pwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passwordtt);
		et1=findViewById(R.id.editText1);
		et2=findViewById(R.id.editText2);
		et3=findViewById(R.id.editText3);
		button=findViewById(R.id.button1);
        pwd=getSharedPreferences("voicelock", MODE_PRIVATE).getString("passwordtt", "wu");
		button.setOnClickListener(new View.OnClickListener() {

            @Override
			public void onClick(View v) {
				String p1=et1.getText().toString();
				String p2=et2.getText().toString();
				String p3=et3.getText().toString();
				// Only the new and confirmation fields are checked for emptiness; the old field is
				// judged by the comparison further down.
				if(p2.equals("")||p3.equals("")){
					Toast.makeText(PasswordTT.this, "不能为空", 10).show();
				}else{
					if("wu".equals(pwd)){
                       if (et2.getText().toString().equals(et3.getText().toString())){
                           getSharedPreferences("voicelock", MODE_PRIVATE).edit().putString("passwordtt",et2.getText().toString()).commit();
                           Toast.makeText(PasswordTT.this, "设置成功", 10).show();
                           finish();
                       }else{
                   		Toast.makeText(PasswordTT.this, "两次输入不一样", 10).show();
                   		et2.setText("");
                   		et3.setText("");
                       }
					}else{
                        // A wrong old password clears all three fields, while a confirmation that
                        // does not match clears only the last two.
                        if(pwd.equals(et1.getText().toString())){
                            if(et2.getText().toString().equals(et3.getText().toString())){
                                getSharedPreferences("voicelock", MODE_PRIVATE).edit().putString("passwordtt",et2.getText().toString()).commit();
                                Toast.makeText(PasswordTT.this, "修改成功", 10).show();
                                finish();
                            }else{
                                Toast.makeText(PasswordTT.this, "两次输入不一样", 10).show();
                                et2.setText("");
                                et3.setText("");
                            }
                        }else if(!pwd.equals(et1.getText().toString())){
                            Toast.makeText(PasswordTT.this, "密码不正确", 10).show();
                            et1.setText("");
                            et2.setText("");
                            et3.setText("");
                        }else{
			    			Toast.makeText(PasswordTT.this, "两次输入不一样", 10).show();
			    			et2.setText("");
			    			et3.setText("");
                        }
						
					}
				}
				
			}
		});
		// et1 is hidden because, with no stored password, its contents are never compared.
		if("wu".equals(pwd)){
			Toast.makeText(this, "没有密码，请先设置密码.", 10).show();
			et1.setVisibility(View.INVISIBLE);
		}
	}

}
