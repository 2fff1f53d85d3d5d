package com.obbevik.activity;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int jt=0x7f040000;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int padding_large=0x7f060002;
        public static final int padding_medium=0x7f060001;
        public static final int padding_small=0x7f060000;
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int bg1=0x7f020001;
        public static final int ic_action_search=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int icon=0x7f020004;
        public static final int shup=0x7f020005;
        public static final int t1=0x7f020006;
        public static final int t2=0x7f020007;
        public static final int t3=0x7f020008;
        public static final int t4=0x7f020009;
        public static final int tm=0x7f02000a;
        public static final int unlock1=0x7f02000b;
    }
    public static final class id {
        public static final int Button1=0x7f0a000f;
        public static final int Button2=0x7f0a0010;
        public static final int AdLinearLayout=0x7f0a0012;
        public static final int adview=0x7f0a0009;
        public static final int analogClock1=0x7f0a0002;
        public static final int button1=0x7f0a000d;
        public static final int button_sure=0x7f0a0000;
        public static final int date=0x7f0a0005;
        public static final int digitalClock1=0x7f0a0004;
        public static final int editText1=0x7f0a000a;
        public static final int editText2=0x7f0a000b;
        public static final int editText3=0x7f0a000c;
        public static final int imageView1=0x7f0a0007;
        public static final int imageView2=0x7f0a0006;
        public static final int imageView3=0x7f0a0008;
        public static final int jiesuo=0x7f0a0003;
        public static final int linearLayout1=0x7f0a000e;
        public static final int menu_settings=0x7f0a0015;
        public static final int myll=0x7f0a0001;
        public static final int scrollview1=0x7f0a0013;
        public static final int tableLayout1=0x7f0a0014;
        public static final int textView1=0x7f0a0011;
    }
    public static final class layout {
        public static final int activity_voice_lock=0x7f030000;
        public static final int mylock=0x7f030001;
        public static final int passwordtt=0x7f030002;
        public static final int passwordyy=0x7f030003;
        public static final int relativelayout=0x7f030004;
        public static final int suoping=0x7f030005;
        public static final int test=0x7f030006;
    }
    public static final class menu {
        public static final int activity_voice_lock=0x7f090000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070001;
        public static final int menu_settings=0x7f070002;
        public static final int title_activity_voice_lock=0x7f070003;
    }
    public static final class style {
        public static final int AppTheme=0x7f080000;
    }
    public static final class xml {
        public static final int device_admin_sample=0x7f050000;
        public static final int setting=0x7f050001;
    }
}
