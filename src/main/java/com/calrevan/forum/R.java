package com.calrevan.forum;

public final class R {
    public static final class anim {
        public static final int activity_enter_bottom_to_top=0x7f050000;
        public static final int activity_exit_top_to_bottom=0x7f050001;
        public static final int anim_center=0x7f050003;
        public static final int forum_collect_anim=0x7f050004;
    }
    public static final class attr {
        public static final int SwipeBackLayoutStyle=0x7f010000;
        public static final int advanceItemNumber=0x7f010022;
        public static final int background_color=0x7f01004e;
        public static final int content=0x7f01004f;
        public static final int duration=0x7f01004d;
        public static final int border_color=0x7f01000b;
        public static final int border_width=0x7f01000a;
        public static final int centerColor=0x7f01004a;
        public static final int edge_flag=0x7f010041;
        public static final int edge_size=0x7f010040;
        public static final int mRingColor=0x7f010048;
        public static final int mRingColorbg=0x7f010049;
        public static final int mRingMaxRadius=0x7f010045;
        public static final int mStaticRadius=0x7f010047;
        public static final int mStrokeWidth=0x7f010046;
        public static final int noMoreLoadText=0x7f010023;
        public static final int nts_active_color=0x7f010020;
        public static final int nts_animation_duration=0x7f01001e;
        public static final int nts_color=0x7f010015;
        public static final int nts_corners_radius=0x7f01001d;
        public static final int nts_factor=0x7f010018;
        public static final int nts_gravity=0x7f01001b;
        public static final int nts_inactive_color=0x7f01001f;
        public static final int nts_size=0x7f010016;
        public static final int nts_titles=0x7f010019;
        public static final int nts_type=0x7f01001a;
        public static final int nts_typeface=0x7f01001c;
        public static final int nts_weight=0x7f010017;
        public static final int preload=0x7f010021;
        public static final int riv_border_color=0x7f010031;
        public static final int riv_border_width=0x7f010030;
        public static final int riv_corner_radius=0x7f01002b;
        public static final int riv_corner_radius_bottom_left=0x7f01002e;
        public static final int riv_corner_radius_bottom_right=0x7f01002f;
        public static final int riv_corner_radius_top_left=0x7f01002c;
        public static final int riv_corner_radius_top_right=0x7f01002d;
        public static final int riv_mutate_background=0x7f010032;
        public static final int riv_oval=0x7f010033;
        public static final int riv_tile_mode=0x7f010034;
        public static final int riv_tile_mode_x=0x7f010035;
        public static final int riv_tile_mode_y=0x7f010036;
        public static final int scaleType=0x7f010014;
        public static final int shadow_bottom=0x7f010044;
        public static final int shadow_left=0x7f010042;
        public static final int shadow_right=0x7f010043;
        public static final int st_error_image=0x7f01003e;
        public static final int st_marginLeft=0x7f01003c;
        public static final int st_marginRight=0x7f01003d;
        public static final int st_replaceholder_image=0x7f01003f;
        public static final int trackColor=0x7f01004b;
    }
    public static final class color {
        public static final int base_color=0x7f0a0001;
        public static final int base_line_color=0x7f0a0002;
        public static final int base_line_color_2=0x7f0a0003;
        public static final int base_press_color=0x7f0a0004;
        public static final int black=0x7f0a0006;
        public static final int black_dark=0x7f0a0007;
        public static final int black_dark_alph_0=0x7f0a0008;
        public static final int common_bg=0x7f0a000e;
        public static final int count_down_bg=0x7f0a000f;
        public static final int count_down_text=0x7f0a0010;
        public static final int divider_color=0x7f0a0012;
        public static final int divider_line=0x7f0a0013;
        public static final int doc_detail_black=0x7f0a0014;
        public static final int eku_tab_nomal_color=0x7f0a001b;
        public static final int face2face_grey=0x7f0a0025;
        public static final int face2face_pay_dark=0x7f0a0028;
        public static final int fail_load_image_bg=0x7f0a002d;
        public static final int forum_colorAccent=0x7f0a002e;
        public static final int forum_colorPrimary=0x7f0a002f;
        public static final int forum_colorPrimaryDark=0x7f0a0030;
        public static final int forum_common_bg=0x7f0a0031;
        public static final int forum_diagnosis_dialog_object_select_item_color=0x7f0a0032;
        public static final int forum_diagnosis_dialog_object_text_color=0x7f0a0033;
        public static final int forum_diagnosis_dialog_object_unselect_item_color=0x7f0a0034;
        public static final int forum_divider_color=0x7f0a0035;
        public static final int forum_eku_tab_nomal_color=0x7f0a0036;
        public static final int forum_face2face_grey=0x7f0a0037;
        public static final int forum_fail_load_image_bg=0x7f0a0038;
        public static final int forum_line_color=0x7f0a0039;
        public static final int forum_selected_color=0x7f0a003a;
        public static final int forum_setting_text_color=0x7f0a003b;
        public static final int forum_subtitile_color=0x7f0a003c;
        public static final int forum_tab_text=0x7f0a006e;
        public static final int forum_title_text_color=0x7f0a003d;
        public static final int grayish=0x7f0a003f;
        public static final int green=0x7f0a0040;
        public static final int grey=0x7f0a0042;
        public static final int guide_bg=0x7f0a0044;
        public static final int hard_grey=0x7f0a0046;
        public static final int home_btn_title=0x7f0a0048;
        public static final int home_center_bg_color=0x7f0a0049;
        public static final int light_grey=0x7f0a004a;
        public static final int lightgreen=0x7f0a004c;
        public static final int line_color=0x7f0a004d;
        public static final int msg_detail_text=0x7f0a004f;
        public static final int my_face2face_hospital=0x7f0a0053;
        public static final int new_bar_bg=0x7f0a0055;
        public static final int pay_grey=0x7f0a0056;
        public static final int pink=0x7f0a0057;
        public static final int regist_tip_a_color=0x7f0a0059;
        public static final int result_view=0x7f0a005a;
        public static final int select_service_divider=0x7f0a005e;
        public static final int selected_color=0x7f0a005f;
        public static final int seven_black=0x7f0a0061;
        public static final int tell_ring_color1=0x7f0a0063;
        public static final int tell_ring_color2=0x7f0a0064;
        public static final int time_line_vertical_line=0x7f0a0065;
        public static final int transparent=0x7f0a0066;
        public static final int video_resolution=0x7f0a0067;
        public static final int viewfinder_mask=0x7f0a0068;
        public static final int warm_yellow=0x7f0a006c;
        public static final int white=0x7f0a006d;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080030;
        public static final int base_edit_text_h=0x7f080039;
        public static final int base_margin=0x7f08003a;
        public static final int base_margin_left=0x7f08003b;
        public static final int city_location_padding=0x7f08003e;
        public static final int common_title_height=0x7f080002;
        public static final int common_title_size=0x7f080003;
        public static final int cumtom_adimission_margin_bottom=0x7f080004;
        public static final int current_balance_bottom=0x7f08002c;
        public static final int current_balance_middle=0x7f08002d;
        public static final int current_balance_top=0x7f08002e;
        public static final int detail_bottom_bar_h=0x7f08003f;
        public static final int detail_radio_margin=0x7f080005;
        public static final int dialog_btn_size=0x7f080040;
        public static final int dialog_content_size=0x7f080041;
        public static final int dialog_margin_window_left=0x7f080042;
        public static final int dialog_margin_window_right=0x7f080043;
        public static final int doc10_margin_top=0x7f080006;
        public static final int doc9_margin_top=0x7f080007;
        public static final int doctor_list_text=0x7f080008;
        public static final int face2face_registration_spacing=0x7f080045;
        public static final int face_detail_btn_size=0x7f080009;
        public static final int forum_activity_horizontal_margin=0x7f080046;
        public static final int forum_activity_vertical_margin=0x7f080047;
        public static final int forum_base_margin_left=0x7f080048;
        public static final int forum_form_grid_item_margin_right=0x7f080049;
        public static final int forum_forum_grid_item_icon_width=0x7f08004a;
        public static final int forum_forum_grid_item_margin_left=0x7f08004b;
        public static final int forum_post_detail_margin_left=0x7f08004c;
        public static final int forum_post_detail_sender_img=0x7f08004d;
        public static final int forum_post_detail_sender_img_margin_r=0x7f08004e;
        public static final int forum_post_sender_img=0x7f08004f;
        public static final int forum_post_sender_img_margin_r=0x7f080050;
        public static final int forum_post_sender_name_margin_r=0x7f080051;
        public static final int home_center_banner_h=0x7f080000;
        public static final int intro_start_btn=0x7f08000a;
        public static final int my_balance_empty_page=0x7f08002f;
        public static final int my_current_balance=0x7f080052;
        public static final int my_message_item_margin_left=0x7f08000b;
        public static final int my_message_item_margin_top=0x7f08000c;
        public static final int no_data_page_margin_m=0x7f08000d;
        public static final int no_data_page_margin_s=0x7f08000e;
        public static final int no_data_page_margin_t=0x7f08000f;
        public static final int no_doctor_margin_top=0x7f080001;
        public static final int post_detail_margin_left=0x7f080054;
        public static final int post_item_drawable_padding=0x7f080055;
        public static final int post_item_drawagble_margin=0x7f080056;
        public static final int post_item_line_margin=0x7f080057;
        public static final int post_item_margin_top=0x7f080058;
        public static final int posting_pading=0x7f080059;
        public static final int question_record_margin_top=0x7f08005a;
        public static final int question_tv_margin_top=0x7f080010;
        public static final int record_dialog_width=0x7f080011;
        public static final int reply_box_h=0x7f08005b;
        public static final int reply_box_top_h=0x7f08005c;
        public static final int reply_edit_box_top_h=0x7f08005d;
        public static final int rippleRadius=0x7f08005e;
        public static final int rippleStrokeWidth=0x7f08005f;
        public static final int select_branch_padding=0x7f080012;
        public static final int select_branch_text=0x7f080013;
        public static final int setting_item_h=0x7f080014;
        public static final int setting_margin_left=0x7f080015;
        public static final int tab_center_bg_height=0x7f080016;
        public static final int tab_center_height=0x7f080017;
        public static final int tab_center_iv_height=0x7f080018;
        public static final int tab_community_height=0x7f080019;
        public static final int tab_community_weight=0x7f08001a;
        public static final int tab_height=0x7f08001b;
        public static final int take_img_button_bar_h=0x7f08001c;
        public static final int take_img_button_bar_margin_left=0x7f08001d;
        public static final int take_img_button_second_bar=0x7f08001e;
        public static final int tell_btn_height=0x7f080061;
        public static final int tell_tv2_margin_top=0x7f08001f;
        public static final int tell_tv2_margin_top2=0x7f080020;
        public static final int tell_tv_margin_top=0x7f080021;
        public static final int tell_tv_space=0x7f080022;
        public static final int text_size_10=0x7f080023;
        public static final int text_size_11=0x7f080024;
        public static final int text_size_12=0x7f080025;
        public static final int text_size_13=0x7f080026;
        public static final int text_size_14=0x7f080027;
        public static final int text_size_14_new=0x7f080062;
        public static final int text_size_15=0x7f080063;
        public static final int text_size_16=0x7f080064;
        public static final int text_size_18=0x7f080028;
        public static final int text_size_20=0x7f080029;
        public static final int text_size_22=0x7f08002a;
        public static final int waiting_radar_pic=0x7f080068;
    }
    public static final class drawable {
        public static final int actionbar_tab_indicator=0x7f020000;
        public static final int base_item_selector=0x7f020010;
        public static final int circle_white=0x7f02002a;
        public static final int citygps_search_icon=0x7f02002f;
        public static final int consult_opinion_icon=0x7f020041;
        public static final int consult_opinion_icon_press=0x7f020042;
        public static final int consult_quote_l_icon=0x7f020043;
        public static final int consult_quote_r_icon=0x7f020044;
        public static final int consult_service_prompt=0x7f020045;
        public static final int consult_service_time=0x7f020046;
        public static final int consult_wrong_icon=0x7f020049;
        public static final int dash_line=0x7f02004b;
        public static final int default_banner_pic=0x7f02004c;
        public static final int dialog_close_selector=0x7f020061;
        public static final int doc_back_icon=0x7f020063;
        public static final int docstudy_live_icon=0x7f020076;
        public static final int face2face_login_input_del_btn=0x7f0200a3;
        public static final int face2face_rectangle_pink_bg=0x7f0200a7;
        public static final int face_default=0x7f0200b3;
        public static final int face_doc_88=0x7f0200b5;
        public static final int face_doc_men_icon_90=0x7f0200b6;
        public static final int face_doc_women_icon_90=0x7f0200b7;
        public static final int favorited_selected_selector=0x7f0200b8;
        public static final int forum_banner_point_hl=0x7f0200be;
        public static final int forum_banner_point_nor=0x7f0200bf;
        public static final int forum_bottom_btn_vertical_line=0x7f0200c0;
        public static final int forum_cancefavorite_btn=0x7f0200c2;
        public static final int forum_cancefavorite_btn_press=0x7f0200c3;
        public static final int forum_cancel_favorate_btn_selector=0x7f0200c4;
        public static final int forum_circle_white=0x7f0200c5;
        public static final int forum_default_pic_b=0x7f0200c9;
        public static final int forum_default_pic_m=0x7f0200ca;
        public static final int forum_discover_forum_icon=0x7f0200cb;
        public static final int forum_discover_goto_icon=0x7f0200cc;
        public static final int forum_div_bg=0x7f0200cd;
        public static final int forum_div_line_gray=0x7f0200ce;
        public static final int forum_eye_icon=0x7f0200cf;
        public static final int forum_favorites_button_selctor=0x7f0200d0;
        public static final int forum_favorites_checkbox_selctor=0x7f0200d1;
        public static final int forum_favorites_icon=0x7f0200d2;
        public static final int forum_favorites_icon_hl=0x7f0200d3;
        public static final int forum_favorites_icon_press=0x7f0200d4;
        public static final int forum_favorites_img=0x7f0200d5;
        public static final int forum_input_box_white=0x7f0200d6;
        public static final int forum_list_default_img=0x7f0200d8;
        public static final int forum_listview_item_selector=0x7f0200d9;
        public static final int forum_msgnone_pic=0x7f0200da;
        public static final int forum_newreply_bg=0x7f0200db;
        public static final int forum_pic_fail_square=0x7f0200dc;
        public static final int forum_post_bg=0x7f0200dd;
        public static final int forum_recommend_icon=0x7f0200de;
        public static final int forum_refresh_btn_selector=0x7f0200df;
        public static final int forum_refresh_icon=0x7f0200e0;
        public static final int forum_refresh_icon_press=0x7f0200e1;
        public static final int forum_reply_default_img=0x7f0200e2;
        public static final int forum_reply_icon=0x7f0200e3;
        public static final int forum_share_btn_selector=0x7f0200e4;
        public static final int forum_share_icon=0x7f0200e5;
        public static final int forum_share_icon_press=0x7f0200e6;
        public static final int forum_sort_tab=0x7f0200e7;
        public static final int forum_tab_btn_hl=0x7f0200e8;
        public static final int forum_tab_btn_nor=0x7f0200e9;
        public static final int forum_tab_btn_press=0x7f0200ea;
        public static final int forum_tab_indicator=0x7f0200eb;
        public static final int forum_top_icon=0x7f0200ec;
        public static final int forum_topost_addimg_btn=0x7f0200ed;
        public static final int forum_topost_close_btn=0x7f0200ee;
        public static final int ftof_needreg_icon=0x7f0200ef;
        public static final int global_back_icon=0x7f02010e;
        public static final int global_goto_arrow=0x7f02010f;
        public static final int global_input_close_btn=0x7f020110;
        public static final int goto_brownness_icon=0x7f020111;
        public static final int grey_arraw=0x7f020116;
        public static final int grey_border=0x7f020118;
        public static final int grey_frame_while_btn_selector=0x7f020119;
        public static final int grey_rounded_rectangle=0x7f02011a;
        public static final int grey_side_white_background_shape=0x7f02011b;
        public static final int guide_bg=0x7f02011c;
        public static final int help_icon=0x7f020121;
        public static final int home_diagnose_bg=0x7f020124;
        public static final int home_none_dotline=0x7f020135;
        public static final int home_notnet_pic=0x7f020136;
        public static final int home_shadow=0x7f020137;
        public static final int home_title_icon=0x7f020138;
        public static final int ic_global_back_icon=0x7f020142;
        public static final int ic_launcher=0x7f020150;
        public static final int ic_point_24=0x7f020151;
        public static final int ic_proposal_lab=0x7f020152;
        public static final int img_hint_pay=0x7f020160;
        public static final int line_white_btn=0x7f02016c;
        public static final int line_white_btn_nor=0x7f02016d;
        public static final int line_white_btn_press=0x7f02016e;
        public static final int list_icon_goto_gray=0x7f02016f;
        public static final int listview_item_selector=0x7f020170;
        public static final int ll_black_corner=0x7f020171;
        public static final int loading_down_icon=0x7f020172;
        public static final int loading_down_logo=0x7f020173;
        public static final int loading_error_img=0x7f020174;
        public static final int loading_up_icon=0x7f020175;
        public static final int login_input_del_btn=0x7f020176;
        public static final int login_wx_btn_nor=0x7f02018c;
        public static final int login_wx_btn_nor_press=0x7f02018d;
        public static final int msg_green_ghostbtn_press=0x7f0201a2;
        public static final int msg_play_btn=0x7f0201aa;
        public static final int msg_point=0x7f0201ae;
        public static final int msg_talk_pink_icon_1=0x7f0201b3;
        public static final int msg_talk_pink_icon_2=0x7f0201b4;
        public static final int msg_talk_pink_icon_3=0x7f0201b5;
        public static final int msg_talk_user_bg=0x7f0201b6;
        public static final int msg_tick=0x7f0201ba;
        public static final int new_point_s=0x7f0201c5;
        public static final int not_network_try_again_selector=0x7f0201c6;
        public static final int option_bg=0x7f0201c8;
        public static final int option_btn_hl=0x7f0201c9;
        public static final int option_btn_nor=0x7f0201ca;
        public static final int pay_close_icon=0x7f0201e1;
        public static final int pay_discount_b_tag=0x7f0201e2;
        public static final int pay_discount_c_tag=0x7f0201e3;
        public static final int pink_side_pink_background_shape=0x7f0201fa;
        public static final int pink_side_white_background_shape=0x7f0201fb;
        public static final int point_24=0x7f0201fe;
        public static final int pop_app_bot_bg=0x7f020218;
        public static final int pop_app_top_bg=0x7f020219;
        public static final int pop_app_top_pic=0x7f02021a;
        public static final int popup_box=0x7f02021b;
        public static final int popup_close_btn=0x7f02021c;
        public static final int popup_close_btn_press=0x7f02021d;
        public static final int qr_scanline=0x7f020227;
        public static final int question_mark_icon=0x7f02022a;
        public static final int router_button_shape=0x7f02022f;
        public static final int seven_black_bg=0x7f02023d;
        public static final int shadow_bottom=0x7f02023e;
        public static final int shadow_left=0x7f02023f;
        public static final int shadow_right=0x7f020240;
        public static final int shape_card=0x7f020241;
        public static final int shape_card_button=0x7f020242;
        public static final int share_pengyou_btn_nor=0x7f020249;
        public static final int share_pengyou_btn_press=0x7f02024a;
        public static final int ssdk_auth_title_back=0x7f02024f;
        public static final int ssdk_back_arr=0x7f020250;
        public static final int ssdk_logo=0x7f020251;
        public static final int ssdk_oks_classic_check_checked=0x7f020252;
        public static final int ssdk_oks_classic_check_default=0x7f020253;
        public static final int ssdk_oks_classic_platform_cell_back=0x7f020254;
        public static final int ssdk_oks_classic_platfrom_cell_back_nor=0x7f0202a5;
        public static final int ssdk_oks_classic_platfrom_cell_back_sel=0x7f0202a6;
        public static final int ssdk_oks_classic_progressbar=0x7f020255;
        public static final int ssdk_oks_classic_qq=0x7f020256;
        public static final int ssdk_oks_classic_qzone=0x7f020257;
        public static final int ssdk_oks_classic_sinaweibo=0x7f020258;
        public static final int ssdk_oks_classic_wechat=0x7f020259;
        public static final int ssdk_oks_classic_wechatfavorite=0x7f02025a;
        public static final int ssdk_oks_classic_wechatmoments=0x7f02025b;
        public static final int ssdk_oks_ptr_ptr=0x7f02025c;
        public static final int ssdk_title_div=0x7f02025d;
        public static final int tell_condition_send_btn=0x7f02027a;
        public static final int tell_condition_send_btn_press=0x7f02027b;
        public static final int tell_patient_condition_send_selector=0x7f02027f;
        public static final int transparent=0x7f0202a7;
        public static final int user_audio_anim=0x7f020282;
        public static final int video_channel_background=0x7f020284;
        public static final int video_duration_background=0x7f020287;
        public static final int video_resolution_background=0x7f020289;
        public static final int video_status_background=0x7f02028a;
        public static final int waiting_services_pic=0x7f020295;
        public static final int while_rounded_rectangle=0x7f0202a0;
        public static final int white_btn_nor=0x7f0202a1;
        public static final int white_btn_press=0x7f0202a2;
        public static final int wx_comment_share_bg=0x7f0202a3;
        public static final int wx_friends_share_bg=0x7f0202a4;
    }
    public static final class id {
        public static final int add_pic_panel=0x7f0b02b6;
        public static final int add_pic_view=0x7f0b02b7;
        public static final int all=0x7f0b0019;
        public static final int bottom=0x7f0b0012;
        public static final int boundary=0x7f0b00a3;
        public static final int btn_commit=0x7f0b04bd;
        public static final int btn_message_item_delete=0x7f0b02a6;
        public static final int btn_tab_last_publish_post=0x7f0b0295;
        public static final int btn_tab_last_reply_post=0x7f0b0294;
        public static final int btn_tab_my_collect_post=0x7f0b0273;
        public static final int btn_tab_my_publish_post=0x7f0b0276;
        public static final int btn_tab_reply_my_post=0x7f0b0270;
        public static final int btn_tab_the_value_post=0x7f0b0296;
        public static final int cancel=0x7f0b00ca;
        public static final int cancle=0x7f0b00c9;
        public static final int clamp=0x7f0b0016;
        public static final int close=0x7f0b00a5;
        public static final int common_title=0x7f0b001d;
        public static final int common_title_layout=0x7f0b00a6;
        public static final int common_title_name=0x7f0b00a9;
        public static final int confirm=0x7f0b00a4;
        public static final int content=0x7f0b00a2;
        public static final int content1=0x7f0b00bc;
        public static final int content2=0x7f0b00be;
        public static final int content_bottom=0x7f0b00cf;
        public static final int content_top=0x7f0b00ce;
        public static final int custom_progress_dlg_message=0x7f0b0100;
        public static final int decode=0x7f0b0000;
        public static final int decode_failed=0x7f0b0001;
        public static final int decode_succeeded=0x7f0b0002;
        public static final int empty_view=0x7f0b0036;
        public static final int et_mobile=0x7f0b030b;
        public static final int et_posting_content=0x7f0b02b1;
        public static final int et_posting_title=0x7f0b02b0;
        public static final int et_reply_activity_reply_content=0x7f0b02b9;
        public static final int et_reply_message=0x7f0b02bd;
        public static final int et_verify_code=0x7f0b04bc;
        public static final int fitAuto=0x7f0b000e;
        public static final int fitCenter=0x7f0b000f;
        public static final int floating_layer=0x7f0b0021;
        public static final int ib_delete_pic=0x7f0b02b5;
        public static final int image_btn=0x7f0b0286;
        public static final int image_surface=0x7f0b0020;
        public static final int include_reply_msg_dlg=0x7f0b0291;
        public static final int iv=0x7f0b0103;
        public static final int iv1=0x7f0b0105;
        public static final int iv_animate=0x7f0b02e1;
        public static final int iv_appraise_smile=0x7f0b0095;
        public static final int iv_arrow=0x7f0b0246;
        public static final int iv_audio_animation=0x7f0b0404;
        public static final int iv_base_post_icon=0x7f0b029b;
        public static final int iv_del=0x7f0b01bd;
        public static final int iv_divider=0x7f0b02a2;
        public static final int iv_doctor_video_portrait=0x7f0b01a6;
        public static final int iv_favorites_img=0x7f0b0293;
        public static final int iv_forum_item_icon=0x7f0b0259;
        public static final int iv_head=0x7f0b0261;
        public static final int iv_hint_img=0x7f0b01c8;
        public static final int iv_home_none_dotline=0x7f0b00bd;
        public static final int iv_icon=0x7f0b00cb;
        public static final int iv_login_title_line=0x7f0b02af;
        public static final int iv_my_collect_post=0x7f0b0275;
        public static final int iv_no_data_img=0x7f0b02e6;
        public static final int iv_physical_point=0x7f0b0278;
        public static final int iv_picPath=0x7f0b019e;
        public static final int iv_post_detail_pic=0x7f0b0287;
        public static final int iv_post_detail_sender_img=0x7f0b027d;
        public static final int iv_post_icon=0x7f0b0298;
        public static final int iv_post_pic=0x7f0b029f;
        public static final int iv_post_sender_img=0x7f0b02a0;
        public static final int iv_remind=0x7f0b0258;
        public static final int iv_reply_activity_title_line=0x7f0b02b8;
        public static final int iv_tab_reply_my_post=0x7f0b0272;
        public static final int iv_title_line=0x7f0b00aa;
        public static final int launch_product_query=0x7f0b0003;
        public static final int left=0x7f0b001a;
        public static final int left_layout=0x7f0b00a7;
        public static final int left_text=0x7f0b00a8;
        public static final int line=0x7f0b0010;
        public static final int listview_status_view=0x7f0b0004;
        public static final int ll_base_post=0x7f0b029a;
        public static final int ll_base_post_detail=0x7f0b027c;
        public static final int ll_base_reply=0x7f0b02a7;
        public static final int ll_channel=0x7f0b01a3;
        public static final int ll_content=0x7f0b00b4;
        public static final int ll_ding_posts=0x7f0b0297;
        public static final int ll_doctor_info=0x7f0b01a7;
        public static final int ll_head=0x7f0b0260;
        public static final int ll_hint_skip=0x7f0b02e9;
        public static final int ll_live_video_status=0x7f0b01a0;
        public static final int ll_my_post=0x7f0b0264;
        public static final int ll_name=0x7f0b0262;
        public static final int ll_post_detail_oldcontent=0x7f0b0284;
        public static final int ll_post_pic=0x7f0b029e;
        public static final int ll_replay_bar=0x7f0b0288;
        public static final int ll_reply=0x7f0b0267;
        public static final int ll_reply_buttom_bar=0x7f0b028d;
        public static final int ll_reply_item=0x7f0b025f;
        public static final int ll_tab=0x7f0b026f;
        public static final int ll_title=0x7f0b0054;
        public static final int ll_user_defined=0x7f0b02ec;
        public static final int ll_view_pager_point=0x7f0b026c;
        public static final int loading_animated_view=0x7f0b02e0;
        public static final int lv_forum_list=0x7f0b025e;
        public static final int lv_goto=0x7f0b0257;
        public static final int lv_map=0x7f0b022c;
        public static final int lv_my_post_list=0x7f0b026e;
        public static final int lv_newstick_listview=0x7f0b0269;
        public static final int lv_reply_my_post_list=0x7f0b027a;
        public static final int mPullToRefreshView=0x7f0b028c;
        public static final int mirror=0x7f0b0017;
        public static final int net_error_layout=0x7f0b02e3;
        public static final int net_work_error_top_view=0x7f0b026d;
        public static final int no_data_hint_textview=0x7f0b02e7;
        public static final int no_data_layout=0x7f0b02e5;
        public static final int pager=0x7f0b001f;
        public static final int phone_title=0x7f0b04ba;
        public static final int pic_frame=0x7f0b02b3;
        public static final int pic_imageview=0x7f0b02b4;
        public static final int pic_panel=0x7f0b02b2;
        public static final int point=0x7f0b0011;
        public static final int post_detail_header=0x7f0b028b;
        public static final int post_detail_replay_user_img=0x7f0b02a8;
        public static final int pull_to_refresh_listview=0x7f0b0005;
        public static final int quit=0x7f0b0006;
        public static final int reload_button=0x7f0b02e4;
        public static final int repeat=0x7f0b0018;
        public static final int restart_preview=0x7f0b0007;
        public static final int return_scan_result=0x7f0b0008;
        public static final int right=0x7f0b001b;
        public static final int right_layout=0x7f0b00d0;
        public static final int right_text=0x7f0b00d1;
        public static final int right_text_point=0x7f0b00d2;
        public static final int rl_audio_btn=0x7f0b0402;
        public static final int rl_favorites_img=0x7f0b0292;
        public static final int rl_forum_banner=0x7f0b026a;
        public static final int rl_forum_item_right=0x7f0b025a;
        public static final int rl_goto=0x7f0b0255;
        public static final int rl_post_detail_item=0x7f0b027b;
        public static final int rl_reqeust_error_top_view=0x7f0b03c6;
        public static final int rl_share_wx_comments=0x7f0b0104;
        public static final int rl_share_wx_friends=0x7f0b0102;
        public static final int router_button=0x7f0b02e8;
        public static final int stv_post_detail_content=0x7f0b0283;
        public static final int swipe=0x7f0b0489;
        public static final int text=0x7f0b00b2;
        public static final int title=0x7f0b00a1;
        public static final int title_layout=0x7f0b0044;
        public static final int titlelayout=0x7f0b001e;
        public static final int top=0x7f0b0013;
        public static final int tv=0x7f0b0101;
        public static final int tv_appraise_guide_title=0x7f0b0094;
        public static final int tv_audio_time=0x7f0b0403;
        public static final int tv_cancel=0x7f0b007a;
        public static final int tv_cancel_reply=0x7f0b02ba;
        public static final int tv_cancle=0x7f0b0098;
        public static final int tv_columns_name=0x7f0b0266;
        public static final int tv_content=0x7f0b00af;
        public static final int tv_coupon_name=0x7f0b04a4;
        public static final int tv_describe=0x7f0b0256;
        public static final int tv_ding_content=0x7f0b0299;
        public static final int tv_doctor_departments=0x7f0b01a8;
        public static final int tv_doctor_name=0x7f0b0088;
        public static final int tv_doctor_title=0x7f0b008c;
        public static final int tv_forum_item_name=0x7f0b025b;
        public static final int tv_forum_item_num=0x7f0b025c;
        public static final int tv_forum_last_subject=0x7f0b025d;
        public static final int tv_hint_skip_btn=0x7f0b02eb;
        public static final int tv_hint_skip_txt=0x7f0b02ea;
        public static final int tv_hostpital_name=0x7f0b01a9;
        public static final int tv_indicator_line=0x7f0b0279;
        public static final int tv_like_count=0x7f0b01ab;
        public static final int tv_line=0x7f0b008f;
        public static final int tv_live_video_status=0x7f0b01a1;
        public static final int tv_loading=0x7f0b02e2;
        public static final int tv_map_name=0x7f0b022d;
        public static final int tv_my_collect_post=0x7f0b0274;
        public static final int tv_my_post_detail_collect=0x7f0b028f;
        public static final int tv_my_post_detail_refresh=0x7f0b0290;
        public static final int tv_my_post_detail_share=0x7f0b028e;
        public static final int tv_my_post_subject=0x7f0b0265;
        public static final int tv_my_publish_post=0x7f0b0277;
        public static final int tv_name=0x7f0b01e5;
        public static final int tv_passive=0x7f0b0097;
        public static final int tv_permission_tip=0x7f0b00cd;
        public static final int tv_permission_tip_title=0x7f0b00cc;
        public static final int tv_play_count=0x7f0b01aa;
        public static final int tv_positive=0x7f0b0096;
        public static final int tv_post_content=0x7f0b029d;
        public static final int tv_post_detail_content=0x7f0b0285;
        public static final int tv_post_detail_sender=0x7f0b027e;
        public static final int tv_post_detail_time=0x7f0b027f;
        public static final int tv_post_detail_titile=0x7f0b0282;
        public static final int tv_post_sender=0x7f0b02a1;
        public static final int tv_post_time=0x7f0b02a3;
        public static final int tv_post_title=0x7f0b029c;
        public static final int tv_price=0x7f0b04a5;
        public static final int tv_read_detail_num=0x7f0b0281;
        public static final int tv_read_num=0x7f0b02a4;
        public static final int tv_reply=0x7f0b0268;
        public static final int tv_reply_content=0x7f0b02ac;
        public static final int tv_reply_detail_num=0x7f0b0280;
        public static final int tv_reply_floar=0x7f0b02aa;
        public static final int tv_reply_my_post_messge=0x7f0b0263;
        public static final int tv_reply_num=0x7f0b02a5;
        public static final int tv_reply_person=0x7f0b02bb;
        public static final int tv_reply_send=0x7f0b02bc;
        public static final int tv_reply_time=0x7f0b02ab;
        public static final int tv_replyer_name=0x7f0b02a9;
        public static final int tv_send_sms_code=0x7f0b0009;
        public static final int tv_send_voice_code=0x7f0b000a;
        public static final int tv_setting=0x7f0b0436;
        public static final int tv_shafa=0x7f0b02ae;
        public static final int tv_share=0x7f0b03f1;
        public static final int tv_tab_reply_my_post=0x7f0b0271;
        public static final int tv_take_image_camera=0x7f0b00b1;
        public static final int tv_take_image_gallery=0x7f0b00b0;
        public static final int tv_the_last_reply=0x7f0b028a;
        public static final int tv_the_old_reply=0x7f0b0289;
        public static final int tv_time=0x7f0b01eb;
        public static final int tv_title=0x7f0b00fe;
        public static final int tv_top=0x7f0b04b9;
        public static final int tv_video_channel=0x7f0b01a4;
        public static final int tv_video_duration=0x7f0b01a2;
        public static final int tv_video_name=0x7f0b01a5;
        public static final int tv_video_resolution=0x7f0b019f;
        public static final int tv_voice=0x7f0b000b;
        public static final int user_reply_pic=0x7f0b02ad;
        public static final int verify_code_title=0x7f0b04bb;
        public static final int vp_forum_banner=0x7f0b026b;
    }
    public static final class layout {
        public static final int activity_comm_preview=0x7f040001;
        public static final int appraise_guide_dialog_layout=0x7f040012;
        public static final int call_phone_dialog=0x7f040014;
        public static final int choose_get_imge_type_dialog=0x7f040017;
        public static final int city_list_item=0x7f04001c;
        public static final int clinic_introduce_dialog_layout=0x7f04001d;
        public static final int common_base_dialog_layout=0x7f040020;
        public static final int common_confirm_cancel_dialog_layout=0x7f040021;
        public static final int common_confirm_cancel_dialog_margin_layout=0x7f040022;
        public static final int common_dialog_layout=0x7f040023;
        public static final int common_dialog_permission_layout=0x7f040024;
        public static final int common_dialog_two_btn_layout=0x7f040025;
        public static final int common_diversity_content_dialog_layout=0x7f040026;
        public static final int common_title=0x7f040027;
        public static final int custom_progress_dlg=0x7f040037;
        public static final int custom_share_layout=0x7f040038;
        public static final int doctor_video_item=0x7f04004e;
        public static final int face2face_map_dialog=0x7f040066;
        public static final int face2face_map_item=0x7f040067;
        public static final int forum_ace_pack_item=0x7f040075;
        public static final int forum_choose_get_imge_type_dialog=0x7f040076;
        public static final int forum_form_grid_item=0x7f040077;
        public static final int forum_forum_layout=0x7f040078;
        public static final int forum_fragment=0x7f040079;
        public static final int forum_fragment_my_post_reply_item=0x7f04007a;
        public static final int forum_fragment_post=0x7f04007b;
        public static final int forum_grid_item_headview=0x7f04007c;
        public static final int forum_last_ding_post_fragment=0x7f04007d;
        public static final int forum_my_collect_post_activity=0x7f04007e;
        public static final int forum_my_post_list_fragment=0x7f04007f;
        public static final int forum_my_reply_post_activity=0x7f040080;
        public static final int forum_post_content_listview_item=0x7f040081;
        public static final int forum_post_detail_activity=0x7f040082;
        public static final int forum_post_list_fragment=0x7f040083;
        public static final int forum_post_listview_item=0x7f040084;
        public static final int forum_post_reply_listview_item=0x7f040085;
        public static final int forum_posting_activity_layout=0x7f040086;
        public static final int forum_reply_activity_layout=0x7f040087;
        public static final int forum_reply_post_dlg=0x7f040088;
        public static final int layout_floating_layer=0x7f040090;
        public static final int layout_multi_images=0x7f040091;
        public static final int layout_single_image=0x7f040092;
        public static final int layout_title=0x7f040093;
        public static final int listview_status_view=0x7f040094;
        public static final int network_error_top_view=0x7f0400af;
        public static final int pay_success_share=0x7f0400b9;
        public static final int preview_audio_layout=0x7f0400c1;
        public static final int request_permission_layout=0x7f0400cb;
        public static final int swipeback_layout=0x7f0400e4;
        public static final int use_coupon_layout=0x7f0400f1;
        public static final int verify_code_layout=0x7f0400f9;
        public static final int view_null=0x7f0400fa;
        public static final int voice_dialog=0x7f0400fb;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f030000;
    }
    public static final class string {
        public static final int affirm=0x7f070062;
        public static final int after_say=0x7f070063;
        public static final int all=0x7f070065;
        public static final int app_name=0x7f070067;
        public static final int appointment_diagnosis=0x7f07006c;
        public static final int appointment_ta_meet=0x7f07006d;
        public static final int appraise_title=0x7f07006f;
        public static final int calling=0x7f07007e;
        public static final int cancel_order=0x7f070082;
        public static final int cancle_diagnosis_order_hint=0x7f070083;
        public static final int cancle_server=0x7f070084;
        public static final int cannot_connect_to_network=0x7f070085;
        public static final int cannot_receive_verify=0x7f070086;
        public static final int close=0x7f07008e;
        public static final int commit=0x7f070092;
        public static final int complain=0x7f070096;
        public static final int confirm=0x7f0700a8;
        public static final int coupon_desc=0x7f0700b6;
        public static final int coupon_name=0x7f0700ba;
        public static final int diag_pay_total=0x7f0700cb;
        public static final int discount_price=0x7f0700ce;
        public static final int doctor_list_clinical_year=0x7f0700e6;
        public static final int double_pay=0x7f0700ed;
        public static final int enable_coupon_count=0x7f0700ef;
        public static final int evaluate_back=0x7f0700f1;
        public static final int evaluate_bad=0x7f0700f2;
        public static final int evaluate_description=0x7f0700f3;
        public static final int evaluate_good=0x7f0700f4;
        public static final int evaluate_submit=0x7f0700f5;
        public static final int evaluate_submit_net_err=0x7f0700f6;
        public static final int evaluate_submit_no_evaluate=0x7f0700f7;
        public static final int evaluate_success=0x7f0700f8;
        public static final int evaluate_title=0x7f0700fa;
        public static final int face2face_please_select_map=0x7f07013e;
        public static final int face_call_custom=0x7f07014f;
        public static final int forum_activity_center=0x7f07015a;
        public static final int forum_add_photo=0x7f07015b;
        public static final int forum_app_name=0x7f07015c;
        public static final int forum_collection=0x7f07015d;
        public static final int forum_floor=0x7f07015e;
        public static final int forum_forward=0x7f07015f;
        public static final int forum_grab_the_sofa=0x7f070160;
        public static final int forum_input_reply_content=0x7f070161;
        public static final int forum_msg_reply_no_data=0x7f070162;
        public static final int forum_number_add=0x7f070163;
        public static final int forum_photograph=0x7f070164;
        public static final int forum_picture=0x7f070165;
        public static final int forum_please_input_content=0x7f070166;
        public static final int forum_please_input_title=0x7f070167;
        public static final int forum_refresh=0x7f070168;
        public static final int forum_reply_content=0x7f070169;
        public static final int forum_reply_floor=0x7f07016a;
        public static final int forum_reply_myreply=0x7f07016b;
        public static final int forum_reply_subject=0x7f07016c;
        public static final int forum_reply_to=0x7f07016d;
        public static final int forum_select_album=0x7f07016e;
        public static final int forum_str_ace_pack=0x7f07016f;
        public static final int forum_str_back=0x7f070170;
        public static final int forum_str_fourm_posts=0x7f070171;
        public static final int forum_str_fourm_reply_my_posts_title=0x7f070172;
        public static final int forum_str_fourm_title_txt=0x7f070173;
        public static final int forum_str_my_message_title_right=0x7f070174;
        public static final int forum_str_my_post_publish=0x7f070175;
        public static final int forum_str_my_posts_collect=0x7f070176;
        public static final int forum_str_my_the_last_replay=0x7f070177;
        public static final int forum_str_my_the_old_replay=0x7f070178;
        public static final int forum_str_reply=0x7f070179;
        public static final int forum_str_send=0x7f07017a;
        public static final int forum_str_sys_error_data_error=0x7f07017b;
        public static final int forum_str_the_last_publish_post=0x7f07017c;
        public static final int forum_str_the_last_reply_post=0x7f07017d;
        public static final int forum_str_the_value_post=0x7f07017e;
        public static final int get_sms_code=0x7f07017f;
        public static final int get_voice_code=0x7f070180;
        public static final int go=0x7f070182;
        public static final int go_healthy_title=0x7f070183;
        public static final int goto_pay=0x7f070187;
        public static final int has_been_canceled=0x7f07018e;
        public static final int illness_picture=0x7f07019c;
        public static final int input_your_code=0x7f0701a9;
        public static final int input_your_phone=0x7f0701aa;
        public static final int kb_refund_verify_code=0x7f0701b6;
        public static final int loading=0x7f0701b8;
        public static final int me_want_ridicule=0x7f0701c3;
        public static final int modify_verify_type=0x7f0701c8;
        public static final int more_praise=0x7f0701cb;
        public static final int msg_double_pre_diagnose_confirm=0x7f0701ce;
        public static final int msg_double_pre_diagnose_content=0x7f0701cf;
        public static final int msg_unpay_pre_diagnose_confirm=0x7f0701d4;
        public static final int msg_unpay_pre_diagnose_content=0x7f0701d5;
        public static final int my_money_enough=0x7f0701dd;
        public static final int net_suck=0x7f0701e3;
        public static final int new_century_hospital=0x7f0701e4;
        public static final int nice_good_appraise=0x7f0701e6;
        public static final int no_data=0x7f0701ea;
        public static final int no_enable_coupon=0x7f0701eb;
        public static final int no_payment=0x7f0701f0;
        public static final int pay=0x7f0701fc;
        public static final int pay_cancel=0x7f0701fd;
        public static final int pay_out_time=0x7f070204;
        public static final int pay_success=0x7f070206;
        public static final int paying=0x7f070209;
        public static final int phone_number=0x7f07020e;
        public static final int photograph=0x7f070210;
        public static final int prompt=0x7f070230;
        public static final int request_permission=0x7f070258;
        public static final int resend_code=0x7f070259;
        public static final int resend_voice_code=0x7f07025a;
        public static final int second=0x7f070267;
        public static final int see_complain=0x7f070268;
        public static final int see_details=0x7f070269;
        public static final int see_originals=0x7f07026a;
        public static final int select_album=0x7f07026b;
        public static final int service_price=0x7f070272;
        public static final int share_to_friends=0x7f070279;
        public static final int shareto=0x7f07027a;
        public static final int sms_verify=0x7f070282;
        public static final int ssdk_alipay=0x7f07000e;
        public static final int ssdk_alipay_client_inavailable=0x7f07000f;
        public static final int ssdk_bluetooth=0x7f070010;
        public static final int ssdk_douban=0x7f070011;
        public static final int ssdk_dropbox=0x7f070012;
        public static final int ssdk_email=0x7f070013;
        public static final int ssdk_evernote=0x7f070014;
        public static final int ssdk_facebook=0x7f070015;
        public static final int ssdk_facebookmessenger=0x7f070016;
        public static final int ssdk_facebookmessenger_client_inavailable=0x7f070017;
        public static final int ssdk_flickr=0x7f070018;
        public static final int ssdk_foursquare=0x7f070019;
        public static final int ssdk_google_plus_client_inavailable=0x7f07001a;
        public static final int ssdk_googleplus=0x7f07001b;
        public static final int ssdk_instagram=0x7f07001c;
        public static final int ssdk_instagram_client_inavailable=0x7f07001d;
        public static final int ssdk_instapager_email_or_password_incorrect=0x7f07001e;
        public static final int ssdk_instapager_login_html=0x7f070284;
        public static final int ssdk_instapaper=0x7f07001f;
        public static final int ssdk_instapaper_email=0x7f070020;
        public static final int ssdk_instapaper_login=0x7f070021;
        public static final int ssdk_instapaper_logining=0x7f070022;
        public static final int ssdk_instapaper_pwd=0x7f070023;
        public static final int ssdk_kaixin=0x7f070024;
        public static final int ssdk_kakaostory=0x7f070025;
        public static final int ssdk_kakaostory_client_inavailable=0x7f070026;
        public static final int ssdk_kakaotalk=0x7f070027;
        public static final int ssdk_kakaotalk_client_inavailable=0x7f070028;
        public static final int ssdk_laiwang=0x7f070029;
        public static final int ssdk_laiwang_client_inavailable=0x7f07002a;
        public static final int ssdk_laiwangmoments=0x7f07002b;
        public static final int ssdk_line=0x7f07002c;
        public static final int ssdk_line_client_inavailable=0x7f07002d;
        public static final int ssdk_linkedin=0x7f07002e;
        public static final int ssdk_mingdao=0x7f07002f;
        public static final int ssdk_mingdao_share_content=0x7f070030;
        public static final int ssdk_neteasemicroblog=0x7f070031;
        public static final int ssdk_oks_cancel=0x7f070032;
        public static final int ssdk_oks_confirm=0x7f070033;
        public static final int ssdk_oks_contacts=0x7f070034;
        public static final int ssdk_oks_multi_share=0x7f070035;
        public static final int ssdk_oks_pull_to_refresh=0x7f070036;
        public static final int ssdk_oks_refreshing=0x7f070037;
        public static final int ssdk_oks_release_to_refresh=0x7f070038;
        public static final int ssdk_oks_share=0x7f070039;
        public static final int ssdk_oks_share_canceled=0x7f07003a;
        public static final int ssdk_oks_share_completed=0x7f07003b;
        public static final int ssdk_oks_share_failed=0x7f07003c;
        public static final int ssdk_oks_sharing=0x7f07003d;
        public static final int ssdk_pinterest=0x7f07003e;
        public static final int ssdk_pinterest_client_inavailable=0x7f07003f;
        public static final int ssdk_plurk=0x7f070285;
        public static final int ssdk_pocket=0x7f070040;
        public static final int ssdk_qq=0x7f070041;
        public static final int ssdk_qq_client_inavailable=0x7f070042;
        public static final int ssdk_qzone=0x7f070043;
        public static final int ssdk_renren=0x7f070044;
        public static final int ssdk_share_to_facebook=0x7f070286;
        public static final int ssdk_share_to_googleplus=0x7f070287;
        public static final int ssdk_share_to_mingdao=0x7f070045;
        public static final int ssdk_share_to_qq=0x7f070046;
        public static final int ssdk_share_to_qzone=0x7f070047;
        public static final int ssdk_share_to_qzone_default=0x7f070048;
        public static final int ssdk_shortmessage=0x7f070049;
        public static final int ssdk_sinaweibo=0x7f07004a;
        public static final int ssdk_sohumicroblog=0x7f07004b;
        public static final int ssdk_sohusuishenkan=0x7f07004c;
        public static final int ssdk_tencentweibo=0x7f07004d;
        public static final int ssdk_tumblr=0x7f07004e;
        public static final int ssdk_twitter=0x7f07004f;
        public static final int ssdk_use_login_button=0x7f070050;
        public static final int ssdk_vkontakte=0x7f070051;
        public static final int ssdk_website=0x7f070052;
        public static final int ssdk_wechat=0x7f070053;
        public static final int ssdk_wechat_client_inavailable=0x7f070054;
        public static final int ssdk_wechatfavorite=0x7f070055;
        public static final int ssdk_wechatmoments=0x7f070056;
        public static final int ssdk_weibo_oauth_regiseter=0x7f070057;
        public static final int ssdk_weibo_upload_content=0x7f070058;
        public static final int ssdk_whatsapp=0x7f070059;
        public static final int ssdk_whatsapp_client_inavailable=0x7f07005a;
        public static final int ssdk_yixin=0x7f07005b;
        public static final int ssdk_yixin_client_inavailable=0x7f07005c;
        public static final int ssdk_yixinmoments=0x7f07005d;
        public static final int ssdk_youdao=0x7f07005e;
        public static final int str_agree=0x7f07028d;
        public static final int str_back=0x7f07028e;
        public static final int str_cancel=0x7f07028f;
        public static final int str_delete=0x7f070290;
        public static final int str_finish=0x7f070294;
        public static final int str_home=0x7f070297;
        public static final int str_next_step=0x7f07029a;
        public static final int str_pause=0x7f07029b;
        public static final int str_save=0x7f0702a4;
        public static final int str_send=0x7f0702a5;
        public static final int str_sending=0x7f0702a6;
        public static final int str_setting_evaluate_error=0x7f0702ab;
        public static final int str_share=0x7f0702b2;
        public static final int str_sys_error_data_error=0x7f0702b3;
        public static final int str_sys_error_network_error=0x7f0702b4;
        public static final int temporarily_not_required=0x7f0702c5;
        public static final int try_agin=0x7f0702ce;
        public static final int voice_verify=0x7f0702da;
        public static final int wechat_comment_name=0x7f0702df;
        public static final int wx_name=0x7f0702f6;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a CircleImageView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #CircleImageView_border_color com.calrevan.forum:border_color}</code></td><td></td></tr>
         * <tr><td><code>{@link #CircleImageView_border_width com.calrevan.forum:border_width}</code></td><td></td></tr>
         * </table>
         * @see #CircleImageView_border_color
         * @see #CircleImageView_border_width
         */
        public static final int[] CircleImageView={
            0x7f01000a, 0x7f01000b
        };
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#border_color}
         * attribute's value can be found in the {@link #CircleImageView} array.
         *
         *
         * @attr name com.calrevan.forum:border_color
         */
        public static final int CircleImageView_border_color=1;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#border_width}
         * attribute's value can be found in the {@link #CircleImageView} array.
         *
         *
         * @attr name com.calrevan.forum:border_width
         */
        public static final int CircleImageView_border_width=0;
        /**
         * Attributes that can be used with a IntensifyImageView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #IntensifyImageView_scaleType com.calrevan.forum:scaleType}</code></td><td></td></tr>
         * </table>
         * @see #IntensifyImageView_scaleType
         */
        public static final int[] IntensifyImageView={
            0x7f010014
        };
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#scaleType}
         * attribute's value can be found in the {@link #IntensifyImageView} array.
         *
         *
         * @attr name com.calrevan.forum:scaleType
         */
        public static final int IntensifyImageView_scaleType=0;
        /**
         * Attributes that can be used with a NavigationTabStrip.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #NavigationTabStrip_nts_active_color com.calrevan.forum:nts_active_color}</code></td><td></td></tr>
         * <tr><td><code>{@link #NavigationTabStrip_nts_animation_duration com.calrevan.forum:nts_animation_duration}</code></td><td></td></tr>
         * <tr><td><code>{@link #NavigationTabStrip_nts_color com.calrevan.forum:nts_color}</code></td><td></td></tr>
         * <tr><td><code>{@link #NavigationTabStrip_nts_corners_radius com.calrevan.forum:nts_corners_radius}</code></td><td></td></tr>
         * <tr><td><code>{@link #NavigationTabStrip_nts_factor com.calrevan.forum:nts_factor}</code></td><td></td></tr>
         * <tr><td><code>{@link #NavigationTabStrip_nts_gravity com.calrevan.forum:nts_gravity}</code></td><td></td></tr>
         * <tr><td><code>{@link #NavigationTabStrip_nts_inactive_color com.calrevan.forum:nts_inactive_color}</code></td><td></td></tr>
         * <tr><td><code>{@link #NavigationTabStrip_nts_size com.calrevan.forum:nts_size}</code></td><td></td></tr>
         * <tr><td><code>{@link #NavigationTabStrip_nts_titles com.calrevan.forum:nts_titles}</code></td><td></td></tr>
         * <tr><td><code>{@link #NavigationTabStrip_nts_type com.calrevan.forum:nts_type}</code></td><td></td></tr>
         * <tr><td><code>{@link #NavigationTabStrip_nts_typeface com.calrevan.forum:nts_typeface}</code></td><td></td></tr>
         * <tr><td><code>{@link #NavigationTabStrip_nts_weight com.calrevan.forum:nts_weight}</code></td><td></td></tr>
         * </table>
         * @see #NavigationTabStrip_nts_active_color
         * @see #NavigationTabStrip_nts_animation_duration
         * @see #NavigationTabStrip_nts_color
         * @see #NavigationTabStrip_nts_corners_radius
         * @see #NavigationTabStrip_nts_factor
         * @see #NavigationTabStrip_nts_gravity
         * @see #NavigationTabStrip_nts_inactive_color
         * @see #NavigationTabStrip_nts_size
         * @see #NavigationTabStrip_nts_titles
         * @see #NavigationTabStrip_nts_type
         * @see #NavigationTabStrip_nts_typeface
         * @see #NavigationTabStrip_nts_weight
         */
        public static final int[] NavigationTabStrip={
            0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
            0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
            0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020
        };
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#nts_active_color}
         * attribute's value can be found in the {@link #NavigationTabStrip} array.
         *
         *
         * @attr name com.calrevan.forum:nts_active_color
         */
        public static final int NavigationTabStrip_nts_active_color=11;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#nts_animation_duration}
         * attribute's value can be found in the {@link #NavigationTabStrip} array.
         *
         *
         * @attr name com.calrevan.forum:nts_animation_duration
         */
        public static final int NavigationTabStrip_nts_animation_duration=9;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#nts_color}
         * attribute's value can be found in the {@link #NavigationTabStrip} array.
         *
         *
         * @attr name com.calrevan.forum:nts_color
         */
        public static final int NavigationTabStrip_nts_color=0;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#nts_corners_radius}
         * attribute's value can be found in the {@link #NavigationTabStrip} array.
         *
         *
         * @attr name com.calrevan.forum:nts_corners_radius
         */
        public static final int NavigationTabStrip_nts_corners_radius=8;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#nts_factor}
         * attribute's value can be found in the {@link #NavigationTabStrip} array.
         *
         *
         * @attr name com.calrevan.forum:nts_factor
         */
        public static final int NavigationTabStrip_nts_factor=3;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#nts_gravity}
         * attribute's value can be found in the {@link #NavigationTabStrip} array.
         *
         *
         * @attr name com.calrevan.forum:nts_gravity
         */
        public static final int NavigationTabStrip_nts_gravity=6;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#nts_inactive_color}
         * attribute's value can be found in the {@link #NavigationTabStrip} array.
         *
         *
         * @attr name com.calrevan.forum:nts_inactive_color
         */
        public static final int NavigationTabStrip_nts_inactive_color=10;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#nts_size}
         * attribute's value can be found in the {@link #NavigationTabStrip} array.
         *
         *
         * @attr name com.calrevan.forum:nts_size
         */
        public static final int NavigationTabStrip_nts_size=1;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#nts_titles}
         * attribute's value can be found in the {@link #NavigationTabStrip} array.
         *
         *
         * @attr name com.calrevan.forum:nts_titles
         */
        public static final int NavigationTabStrip_nts_titles=4;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#nts_type}
         * attribute's value can be found in the {@link #NavigationTabStrip} array.
         *
         *
         * @attr name com.calrevan.forum:nts_type
         */
        public static final int NavigationTabStrip_nts_type=5;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#nts_typeface}
         * attribute's value can be found in the {@link #NavigationTabStrip} array.
         *
         *
         * @attr name com.calrevan.forum:nts_typeface
         */
        public static final int NavigationTabStrip_nts_typeface=7;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#nts_weight}
         * attribute's value can be found in the {@link #NavigationTabStrip} array.
         *
         *
         * @attr name com.calrevan.forum:nts_weight
         */
        public static final int NavigationTabStrip_nts_weight=2;
        /**
         * Attributes that can be used with a PullToRefreshListView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #PullToRefreshListView_advanceItemNumber com.calrevan.forum:advanceItemNumber}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefreshListView_noMoreLoadText com.calrevan.forum:noMoreLoadText}</code></td><td></td></tr>
         * <tr><td><code>{@link #PullToRefreshListView_preload com.calrevan.forum:preload}</code></td><td></td></tr>
         * </table>
         * @see #PullToRefreshListView_advanceItemNumber
         * @see #PullToRefreshListView_noMoreLoadText
         * @see #PullToRefreshListView_preload
         */
        public static final int[] PullToRefreshListView={
            0x7f010021, 0x7f010022, 0x7f010023
        };
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#advanceItemNumber}
         * attribute's value can be found in the {@link #PullToRefreshListView} array.
         *
         *
         * @attr name com.calrevan.forum:advanceItemNumber
         */
        public static final int PullToRefreshListView_advanceItemNumber=1;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#noMoreLoadText}
         * attribute's value can be found in the {@link #PullToRefreshListView} array.
         *
         *
         * @attr name com.calrevan.forum:noMoreLoadText
         */
        public static final int PullToRefreshListView_noMoreLoadText=2;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#preload}
         * attribute's value can be found in the {@link #PullToRefreshListView} array.
         *
         *
         * @attr name com.calrevan.forum:preload
         */
        public static final int PullToRefreshListView_preload=0;
        /**
         * Attributes that can be used with a RoundedImageView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #RoundedImageView_android_scaleType android:scaleType}</code></td><td></td></tr>
         * <tr><td><code>{@link #RoundedImageView_riv_border_color com.calrevan.forum:riv_border_color}</code></td><td></td></tr>
         * <tr><td><code>{@link #RoundedImageView_riv_border_width com.calrevan.forum:riv_border_width}</code></td><td></td></tr>
         * <tr><td><code>{@link #RoundedImageView_riv_corner_radius com.calrevan.forum:riv_corner_radius}</code></td><td></td></tr>
         * <tr><td><code>{@link #RoundedImageView_riv_corner_radius_bottom_left com.calrevan.forum:riv_corner_radius_bottom_left}</code></td><td></td></tr>
         * <tr><td><code>{@link #RoundedImageView_riv_corner_radius_bottom_right com.calrevan.forum:riv_corner_radius_bottom_right}</code></td><td></td></tr>
         * <tr><td><code>{@link #RoundedImageView_riv_corner_radius_top_left com.calrevan.forum:riv_corner_radius_top_left}</code></td><td></td></tr>
         * <tr><td><code>{@link #RoundedImageView_riv_corner_radius_top_right com.calrevan.forum:riv_corner_radius_top_right}</code></td><td></td></tr>
         * <tr><td><code>{@link #RoundedImageView_riv_mutate_background com.calrevan.forum:riv_mutate_background}</code></td><td></td></tr>
         * <tr><td><code>{@link #RoundedImageView_riv_oval com.calrevan.forum:riv_oval}</code></td><td></td></tr>
         * <tr><td><code>{@link #RoundedImageView_riv_tile_mode com.calrevan.forum:riv_tile_mode}</code></td><td></td></tr>
         * <tr><td><code>{@link #RoundedImageView_riv_tile_mode_x com.calrevan.forum:riv_tile_mode_x}</code></td><td></td></tr>
         * <tr><td><code>{@link #RoundedImageView_riv_tile_mode_y com.calrevan.forum:riv_tile_mode_y}</code></td><td></td></tr>
         * </table>
         * @see #RoundedImageView_android_scaleType
         * @see #RoundedImageView_riv_border_color
         * @see #RoundedImageView_riv_border_width
         * @see #RoundedImageView_riv_corner_radius
         * @see #RoundedImageView_riv_corner_radius_bottom_left
         * @see #RoundedImageView_riv_corner_radius_bottom_right
         * @see #RoundedImageView_riv_corner_radius_top_left
         * @see #RoundedImageView_riv_corner_radius_top_right
         * @see #RoundedImageView_riv_mutate_background
         * @see #RoundedImageView_riv_oval
         * @see #RoundedImageView_riv_tile_mode
         * @see #RoundedImageView_riv_tile_mode_x
         * @see #RoundedImageView_riv_tile_mode_y
         */
        public static final int[] RoundedImageView={
            0x0101011d, 0x7f01002b, 0x7f01002c, 0x7f01002d,
            0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031,
            0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035,
            0x7f010036
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#scaleType}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         *
         * @attr name android:scaleType
         */
        public static final int RoundedImageView_android_scaleType=0;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#riv_border_color}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         *
         * @attr name com.calrevan.forum:riv_border_color
         */
        public static final int RoundedImageView_riv_border_color=7;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#riv_border_width}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         *
         * @attr name com.calrevan.forum:riv_border_width
         */
        public static final int RoundedImageView_riv_border_width=6;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#riv_corner_radius}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         *
         * @attr name com.calrevan.forum:riv_corner_radius
         */
        public static final int RoundedImageView_riv_corner_radius=1;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#riv_corner_radius_bottom_left}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         *
         * @attr name com.calrevan.forum:riv_corner_radius_bottom_left
         */
        public static final int RoundedImageView_riv_corner_radius_bottom_left=4;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#riv_corner_radius_bottom_right}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         *
         * @attr name com.calrevan.forum:riv_corner_radius_bottom_right
         */
        public static final int RoundedImageView_riv_corner_radius_bottom_right=5;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#riv_corner_radius_top_left}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         *
         * @attr name com.calrevan.forum:riv_corner_radius_top_left
         */
        public static final int RoundedImageView_riv_corner_radius_top_left=2;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#riv_corner_radius_top_right}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         *
         * @attr name com.calrevan.forum:riv_corner_radius_top_right
         */
        public static final int RoundedImageView_riv_corner_radius_top_right=3;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#riv_mutate_background}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         *
         * @attr name com.calrevan.forum:riv_mutate_background
         */
        public static final int RoundedImageView_riv_mutate_background=8;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#riv_oval}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         *
         * @attr name com.calrevan.forum:riv_oval
         */
        public static final int RoundedImageView_riv_oval=9;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#riv_tile_mode}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         *
         * @attr name com.calrevan.forum:riv_tile_mode
         */
        public static final int RoundedImageView_riv_tile_mode=10;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#riv_tile_mode_x}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         *
         * @attr name com.calrevan.forum:riv_tile_mode_x
         */
        public static final int RoundedImageView_riv_tile_mode_x=11;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#riv_tile_mode_y}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         *
         * @attr name com.calrevan.forum:riv_tile_mode_y
         */
        public static final int RoundedImageView_riv_tile_mode_y=12;
        /**
         * Attributes that can be used with a SuperTextView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #SuperTextView_st_error_image com.calrevan.forum:st_error_image}</code></td><td></td></tr>
         * <tr><td><code>{@link #SuperTextView_st_marginLeft com.calrevan.forum:st_marginLeft}</code></td><td></td></tr>
         * <tr><td><code>{@link #SuperTextView_st_marginRight com.calrevan.forum:st_marginRight}</code></td><td></td></tr>
         * <tr><td><code>{@link #SuperTextView_st_replaceholder_image com.calrevan.forum:st_replaceholder_image}</code></td><td></td></tr>
         * </table>
         * @see #SuperTextView_st_error_image
         * @see #SuperTextView_st_marginLeft
         * @see #SuperTextView_st_marginRight
         * @see #SuperTextView_st_replaceholder_image
         */
        public static final int[] SuperTextView={
            0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f
        };
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#st_error_image}
         * attribute's value can be found in the {@link #SuperTextView} array.
         *
         *
         * @attr name com.calrevan.forum:st_error_image
         */
        public static final int SuperTextView_st_error_image=2;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#st_marginLeft}
         * attribute's value can be found in the {@link #SuperTextView} array.
         *
         *
         * @attr name com.calrevan.forum:st_marginLeft
         */
        public static final int SuperTextView_st_marginLeft=0;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#st_marginRight}
         * attribute's value can be found in the {@link #SuperTextView} array.
         *
         *
         * @attr name com.calrevan.forum:st_marginRight
         */
        public static final int SuperTextView_st_marginRight=1;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#st_replaceholder_image}
         * attribute's value can be found in the {@link #SuperTextView} array.
         *
         *
         * @attr name com.calrevan.forum:st_replaceholder_image
         */
        public static final int SuperTextView_st_replaceholder_image=3;
        /**
         * Attributes that can be used with a SwipeBackLayout.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #SwipeBackLayout_edge_flag com.calrevan.forum:edge_flag}</code></td><td></td></tr>
         * <tr><td><code>{@link #SwipeBackLayout_edge_size com.calrevan.forum:edge_size}</code></td><td></td></tr>
         * <tr><td><code>{@link #SwipeBackLayout_shadow_bottom com.calrevan.forum:shadow_bottom}</code></td><td></td></tr>
         * <tr><td><code>{@link #SwipeBackLayout_shadow_left com.calrevan.forum:shadow_left}</code></td><td></td></tr>
         * <tr><td><code>{@link #SwipeBackLayout_shadow_right com.calrevan.forum:shadow_right}</code></td><td></td></tr>
         * </table>
         * @see #SwipeBackLayout_edge_flag
         * @see #SwipeBackLayout_edge_size
         * @see #SwipeBackLayout_shadow_bottom
         * @see #SwipeBackLayout_shadow_left
         * @see #SwipeBackLayout_shadow_right
         */
        public static final int[] SwipeBackLayout={
            0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043,
            0x7f010044
        };
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#edge_flag}
         * attribute's value can be found in the {@link #SwipeBackLayout} array.
         *
         *
         * @attr name com.calrevan.forum:edge_flag
         */
        public static final int SwipeBackLayout_edge_flag=1;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#edge_size}
         * attribute's value can be found in the {@link #SwipeBackLayout} array.
         *
         *
         * @attr name com.calrevan.forum:edge_size
         */
        public static final int SwipeBackLayout_edge_size=0;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#shadow_bottom}
         * attribute's value can be found in the {@link #SwipeBackLayout} array.
         *
         *
         * @attr name com.calrevan.forum:shadow_bottom
         */
        public static final int SwipeBackLayout_shadow_bottom=4;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#shadow_left}
         * attribute's value can be found in the {@link #SwipeBackLayout} array.
         *
         *
         * @attr name com.calrevan.forum:shadow_left
         */
        public static final int SwipeBackLayout_shadow_left=2;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#shadow_right}
         * attribute's value can be found in the {@link #SwipeBackLayout} array.
         *
         *
         * @attr name com.calrevan.forum:shadow_right
         */
        public static final int SwipeBackLayout_shadow_right=3;
        /**
         * Attributes that can be used with a TellPatientConditionProgress.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #TellPatientConditionProgress_centerColor com.calrevan.forum:centerColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #TellPatientConditionProgress_mRingColor com.calrevan.forum:mRingColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #TellPatientConditionProgress_mRingColorbg com.calrevan.forum:mRingColorbg}</code></td><td></td></tr>
         * <tr><td><code>{@link #TellPatientConditionProgress_mRingMaxRadius com.calrevan.forum:mRingMaxRadius}</code></td><td></td></tr>
         * <tr><td><code>{@link #TellPatientConditionProgress_mStaticRadius com.calrevan.forum:mStaticRadius}</code></td><td></td></tr>
         * <tr><td><code>{@link #TellPatientConditionProgress_mStrokeWidth com.calrevan.forum:mStrokeWidth}</code></td><td></td></tr>
         * <tr><td><code>{@link #TellPatientConditionProgress_trackColor com.calrevan.forum:trackColor}</code></td><td></td></tr>
         * </table>
         * @see #TellPatientConditionProgress_centerColor
         * @see #TellPatientConditionProgress_mRingColor
         * @see #TellPatientConditionProgress_mRingColorbg
         * @see #TellPatientConditionProgress_mRingMaxRadius
         * @see #TellPatientConditionProgress_mStaticRadius
         * @see #TellPatientConditionProgress_mStrokeWidth
         * @see #TellPatientConditionProgress_trackColor
         */
        public static final int[] TellPatientConditionProgress={
            0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048,
            0x7f010049, 0x7f01004a, 0x7f01004b
        };
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#centerColor}
         * attribute's value can be found in the {@link #TellPatientConditionProgress} array.
         *
         *
         * @attr name com.calrevan.forum:centerColor
         */
        public static final int TellPatientConditionProgress_centerColor=5;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#mRingColor}
         * attribute's value can be found in the {@link #TellPatientConditionProgress} array.
         *
         *
         * @attr name com.calrevan.forum:mRingColor
         */
        public static final int TellPatientConditionProgress_mRingColor=3;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#mRingColorbg}
         * attribute's value can be found in the {@link #TellPatientConditionProgress} array.
         *
         *
         * @attr name com.calrevan.forum:mRingColorbg
         */
        public static final int TellPatientConditionProgress_mRingColorbg=4;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#mRingMaxRadius}
         * attribute's value can be found in the {@link #TellPatientConditionProgress} array.
         *
         *
         * @attr name com.calrevan.forum:mRingMaxRadius
         */
        public static final int TellPatientConditionProgress_mRingMaxRadius=0;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#mStaticRadius}
         * attribute's value can be found in the {@link #TellPatientConditionProgress} array.
         *
         *
         * @attr name com.calrevan.forum:mStaticRadius
         */
        public static final int TellPatientConditionProgress_mStaticRadius=2;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#mStrokeWidth}
         * attribute's value can be found in the {@link #TellPatientConditionProgress} array.
         *
         *
         * @attr name com.calrevan.forum:mStrokeWidth
         */
        public static final int TellPatientConditionProgress_mStrokeWidth=1;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#trackColor}
         * attribute's value can be found in the {@link #TellPatientConditionProgress} array.
         *
         *
         * @attr name com.calrevan.forum:trackColor
         */
        public static final int TellPatientConditionProgress_trackColor=6;
        /**
         * Attributes that can be used with a animatinview.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #animatinview_background_color com.calrevan.forum:background_color}</code></td><td></td></tr>
         * <tr><td><code>{@link #animatinview_content com.calrevan.forum:content}</code></td><td></td></tr>
         * <tr><td><code>{@link #animatinview_duration com.calrevan.forum:duration}</code></td><td></td></tr>
         * </table>
         * @see #animatinview_background_color
         * @see #animatinview_content
         * @see #animatinview_duration
         */
        public static final int[] animatinview={
            0x7f01004d, 0x7f01004e, 0x7f01004f
        };
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#background_color}
         * attribute's value can be found in the {@link #animatinview} array.
         *
         *
         * @attr name com.calrevan.forum:background_color
         */
        public static final int animatinview_background_color=1;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#content}
         * attribute's value can be found in the {@link #animatinview} array.
         *
         *
         * @attr name com.calrevan.forum:content
         */
        public static final int animatinview_content=2;
        /**
         * <p>This symbol is the offset where the {@link com.calrevan.forum.R.attr#duration}
         * attribute's value can be found in the {@link #animatinview} array.
         *
         *
         * @attr name com.calrevan.forum:duration
         */
        public static final int animatinview_duration=0;
    };
    public static final class style {
        public static final int ActivityTheme_Light_translucent=0x7f090002;
        public static final int NotificationTitle=0x7f090003;
        public static final int SwipeBackLayout=0x7f090004;
        public static final int Theme_NoActionBar_Translucent=0x7f090001;
        public static final int Trans_Theme=0x7f090006;
        public static final int actionbar_style=0x7f090007;
        public static final int actionbar_tab_style=0x7f090008;
        public static final int actionbar_tabbar_style=0x7f090009;
        public static final int base_line__fill_style=0x7f09000a;
        public static final int base_line__margin_style=0x7f09000b;
        public static final int custom_progress_dlg=0x7f09000d;
        public static final int edit_text_nomal_style=0x7f09000e;
        public static final int edit_text_password_style=0x7f09000f;
        public static final int forum_base_line__fill_style=0x7f090010;
        public static final int forum_eku_tab_style=0x7f090011;
        public static final int forum_text_nomal_style=0x7f090012;
        public static final int text_nomal_style=0x7f090013;
        public static final int text_nomal_sub_title_style=0x7f090014;
        public static final int text_nomal_sub_title_style_red=0x7f090015;
        public static final int text_nomal_title_style=0x7f090016;
    }
}
