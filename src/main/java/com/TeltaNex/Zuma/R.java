package com.TeltaNex.Zuma;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int adactivity_text=0x7f040002;
        public static final int tvWallpaperDesc=0x7f040001;
        public static final int tvWallpaperName=0x7f040000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050008;
        public static final int activity_vertical_margin=0x7f050009;
        public static final int adactivity_exit_padding=0x7f05000a;
        public static final int adactivity_layout_padding=0x7f05000b;
        public static final int adactivity_name_paddingleft=0x7f05000d;
        public static final int adactivity_name_paddingtop=0x7f05000c;
        public static final int game_paddingleft=0x7f05000e;
        public static final int navigation_heigh=0x7f050000;
        public static final int navigation_left=0x7f050001;
        public static final int tvWallpaperDesc=0x7f050007;
        public static final int tvWallpaperIcon_right=0x7f050003;
        public static final int tvWallpaperName=0x7f050006;
        public static final int tvWallpaperName_bottom=0x7f050005;
        public static final int tvWallpaperdescLayout_top=0x7f050004;
        public static final int wallpaperlistview_item_padding=0x7f050002;
    }
    public static final class drawable {
        public static final int adactivity_bg=0x7f020000;
        public static final int adactivity_bn_bg=0x7f020001;
        public static final int adactivity_down=0x7f020002;
        public static final int adactivity_exit=0x7f020003;
        public static final int adactivity_layout_bg=0x7f020004;
        public static final int adactivity_more=0x7f020005;
        public static final int adactivity_no=0x7f020006;
        public static final int adactivity_yes=0x7f020007;
        public static final int app_default=0x7f020008;
        public static final int downn=0x7f020009;
        public static final int exit=0x7f02000a;
        public static final int free=0x7f02000b;
        public static final int googleplay=0x7f02000c;
        public static final int icon=0x7f02000d;
        public static final int moren=0x7f02000e;
        public static final int non=0x7f02000f;
        public static final int push_icon=0x7f020010;
        public static final int selector_down=0x7f020011;
        public static final int selector_more=0x7f020012;
        public static final int selector_no=0x7f020013;
        public static final int selector_yes=0x7f020014;
        public static final int wallpapermarket_arrow=0x7f020015;
        public static final int wallpapermarket_free=0x7f020016;
        public static final int wallpapermarket_head=0x7f020017;
        public static final int yesn=0x7f020018;
    }
    public static final class id {
        public static final int adlay=0x7f080010;
        public static final int exit=0x7f080012;
        public static final int free=0x7f080013;
        public static final int googleplay=0x7f080014;
        public static final int iv_download0=0x7f080000;
        public static final int iv_download1=0x7f080004;
        public static final int iv_download2=0x7f080008;
        public static final int iv_icon1=0x7f080001;
        public static final int iv_icon2=0x7f080005;
        public static final int iv_icon3=0x7f080009;
        public static final int mainlay=0x7f080011;
        public static final int more=0x7f08000d;
        public static final int no=0x7f08000e;
        public static final int tvWallpaperDesc=0x7f080017;
        public static final int tvWallpaperIcon=0x7f080015;
        public static final int tvWallpaperName=0x7f080016;
        public static final int tv_esc1=0x7f080003;
        public static final int tv_esc2=0x7f080007;
        public static final int tv_esc3=0x7f08000b;
        public static final int tv_name1=0x7f080002;
        public static final int tv_name2=0x7f080006;
        public static final int tv_name3=0x7f08000a;
        public static final int wallpaperlistview=0x7f08000f;
        public static final int yes=0x7f08000c;
    }
    public static final class layout {
        public static final int enddialog=0x7f030000;
        public static final int main=0x7f030001;
        public static final int market_activity=0x7f030002;
        public static final int startlay=0x7f030003;
        public static final int wallpaperlistview_item=0x7f030004;
    }
    public static final class string {
        public static final int add_point=0x7f060009;
        public static final int app_name=0x7f060006;
        public static final int comment=0x7f060007;
        public static final int comment_context=0x7f060008;
        public static final int defaultjson=0x7f060005;
        public static final int getmsg=0x7f060004;
        public static final int mymsg=0x7f060003;
        public static final int wallpaperMarket_network0=0x7f060000;
        public static final int wallpaperMarket_network2=0x7f060001;
        public static final int wallpaperMarket_sdNoExsist=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int EndDialog=0x7f070002;
    }
}
