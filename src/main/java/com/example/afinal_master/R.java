package com.example.afinal_master;

/**
 *
 * 我们写的代码一般都与 EditText、TextView、ImageView、Button等Widget大打交道
 * 每个Widget在编译后都会被赋予一个唯一的ID号，有了这个ID号,我们就可以通过id对资源进行操作
 *
 * 谊一个R.java文件是由res目录下的资源文件生成，R.java类是自己主动生成的，所以尽量不要手动改动其内容
 *
 */
public final class R {

	/**
	 * 一般strings.xml文件，会有一些关于自己程序的必要信息
	 */
    public static final class string {
        public static final int action_settings=0x7f0c000e;
        public static final int app_name=0x7f0c000d;
        public static final int hello_world=0x7f0c000f;
    }
    public static final class style {

        public static final int AppBaseTheme=0x7f0d008b;

        public static final int AppTheme=0x7f0d008c;
    }
    
    /**
     * drawable文件夹是存放图片资源的地方,只要在根目录文件里面的图片都可以知道该图片对应的id号
     */
    public static final class drawable {
        public static final int ic_launcher=0x7f0200f7;
    }

    public static final class layout {
        public static final int activity_main=0x7f030019;
    }
    public static final class menu {
        public static final int main=0x7f0f0000;
    }
    
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a0015;
        public static final int activity_vertical_margin=0x7f0a0016;
    }
    public static final class id {
        public static final int action_settings=0x7f0704df;
    }
}
