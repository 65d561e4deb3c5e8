package com.calrevan.lib_viewshelper;

public final class R {
    public static final class anim {
        public final static int anim_center = 2131034115;
    }

    public static final class attr {
        public final static int advanceItemNumber = 2130772002;
        public final static int noMoreLoadText = 2130772003;
        public final static int preload = 2130772001;
    }

    public static final class color {
        public final static int doc_detail_black = 2131361812;
        public final static int hard_grey = 2131361862;
        public final static int light_grey = 2131361866;
        public final static int transparent = 2131361894;
        public final static int white = 2131361901;
    }

    public static final class drawable {
        public final static int grey_rounded_rectangle = 2130837786;
        public final static int home_notnet_pic = 2130837814;
        public final static int loading_down_icon = 2130837874;
        public final static int loading_down_logo = 2130837875;
        public final static int loading_error_img = 2130837876;
        public final static int loading_up_icon = 2130837877;
        public final static int not_network_try_again_selector = 2130837958;
        public final static int router_button_shape = 2130838063;
        public final static int while_rounded_rectangle = 2130838176;
    }

    public static final class id {
        public final static int iv_animate = 2131428065;
        public final static int iv_no_data_img = 2131428070;
        public final static int ll_hint_skip = 2131428073;
        public final static int ll_user_defined = 2131428076;
        public final static int loading_animated_view = 2131428064;
        public final static int net_error_layout = 2131428067;
        public final static int no_data_hint_textview = 2131428071;
        public final static int no_data_layout = 2131428069;
        public final static int reload_button = 2131428068;
        public final static int router_button = 2131428072;
        public final static int tv_hint_skip_btn = 2131428075;
        public final static int tv_hint_skip_txt = 2131428074;
        public final static int tv_loading = 2131428066;
    }

    public static final class layout {
        public final static int listview_status_view = 2130968724;
    }

    public static final class string {
        public final static int app_name = 2131165287;
        public final static int cannot_connect_to_network = 2131165317;
        public final static int loading = 2131165624;
        public final static int no_data = 2131165674;
        public final static int try_agin = 2131165902;
    }

    public static final class dimen {
        public final static int no_doctor_margin_top = 2131230721;
        public final static int text_size_10 = 2131230755;
        public final static int text_size_16 = 2131230820;
    }

    public static final class styleable {
        public final static int PullToRefreshListView_advanceItemNumber = 1;
        public final static int PullToRefreshListView_noMoreLoadText = 2;
        public final static int PullToRefreshListView_preload = 0;
        public final static int[] PullToRefreshListView = { 2130772001, 2130772002, 2130772003 };
    }
}
