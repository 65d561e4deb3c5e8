package com.calrevan.client;

public final class R {

	public static final class styleable {
		public static final int CircleFlowIndicator_activeColor = 0;
		public static final int CircleFlowIndicator_activeRadius = 8;
		public static final int CircleFlowIndicator_activeType = 6;
		public static final int CircleFlowIndicator_centered = 3;
		public static final int CircleFlowIndicator_circleSeparation = 7;
		public static final int CircleFlowIndicator_circleradius = 2;
		public static final int CircleFlowIndicator_fadeOut = 4;
		public static final int CircleFlowIndicator_inactiveColor = 1;
		public static final int CircleFlowIndicator_inactiveType = 5;
		public static final int CircleImageView_border_color = 1;
		public static final int CircleImageView_border_width = 0;
		public static final int CountDownProgress_circleColor = 2;
		public static final int CountDownProgress_radius = 0;
		public static final int CountDownProgress_ringColor = 3;
		public static final int CountDownProgress_ringColorbg = 4;
		public static final int CountDownProgress_strokeWidth = 1;
		public static final int CustomCheckMark_bgColor = 0;
		public static final int CustomCheckMark_paintWidth = 2;
		public static final int CustomCheckMark_runSpeed = 1;
		public static final int IntensifyImageView_scaleType = 0;
		public static final int NavigationTabStrip_nts_active_color = 11;
		public static final int NavigationTabStrip_nts_animation_duration = 9;
		public static final int NavigationTabStrip_nts_color = 0;
		public static final int NavigationTabStrip_nts_corners_radius = 8;
		public static final int NavigationTabStrip_nts_factor = 3;
		public static final int NavigationTabStrip_nts_gravity = 6;
		public static final int NavigationTabStrip_nts_inactive_color = 10;
		public static final int NavigationTabStrip_nts_size = 1;
		public static final int NavigationTabStrip_nts_titles = 4;
		public static final int NavigationTabStrip_nts_type = 5;
		public static final int NavigationTabStrip_nts_typeface = 7;
		public static final int NavigationTabStrip_nts_weight = 2;
		public static final int PullToRefreshListView_advanceItemNumber = 1;
		public static final int PullToRefreshListView_noMoreLoadText = 2;
		public static final int PullToRefreshListView_preload = 0;
		public static final int RippleBackground_rb_color = 0;
		public static final int RippleBackground_rb_duration = 3;
		public static final int RippleBackground_rb_radius = 2;
		public static final int RippleBackground_rb_rippleAmount = 4;
		public static final int RippleBackground_rb_scale = 5;
		public static final int RippleBackground_rb_strokeWidth = 1;
		public static final int RippleBackground_rb_type = 6;
		public static final int RoundedImageView_android_scaleType = 0;
		public static final int RoundedImageView_riv_border_color = 7;
		public static final int RoundedImageView_riv_border_width = 6;
		public static final int RoundedImageView_riv_corner_radius = 1;
		public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
		public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
		public static final int RoundedImageView_riv_corner_radius_top_left = 2;
		public static final int RoundedImageView_riv_corner_radius_top_right = 3;
		public static final int RoundedImageView_riv_mutate_background = 8;
		public static final int RoundedImageView_riv_oval = 9;
		public static final int RoundedImageView_riv_tile_mode = 10;
		public static final int RoundedImageView_riv_tile_mode_x = 11;
		public static final int RoundedImageView_riv_tile_mode_y = 12;
		public static final int SecondSelector_firstWidth = 0;
		public static final int SecondSelector_secondWidth = 1;
		public static final int StickyListHeadersListView_android_cacheColorHint = 14;
		public static final int StickyListHeadersListView_android_choiceMode = 17;
		public static final int StickyListHeadersListView_android_clipToPadding = 8;
		public static final int StickyListHeadersListView_android_divider = 15;
		public static final int StickyListHeadersListView_android_dividerHeight = 16;
		public static final int StickyListHeadersListView_android_drawSelectorOnTop = 10;
		public static final int StickyListHeadersListView_android_fadingEdgeLength = 7;
		public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 20;
		public static final int StickyListHeadersListView_android_fastScrollEnabled = 18;
		public static final int StickyListHeadersListView_android_listSelector = 9;
		public static final int StickyListHeadersListView_android_overScrollMode = 19;
		public static final int StickyListHeadersListView_android_padding = 1;
		public static final int StickyListHeadersListView_android_paddingBottom = 5;
		public static final int StickyListHeadersListView_android_paddingLeft = 2;
		public static final int StickyListHeadersListView_android_paddingRight = 4;
		public static final int StickyListHeadersListView_android_paddingTop = 3;
		public static final int StickyListHeadersListView_android_requiresFadingEdge = 21;
		public static final int StickyListHeadersListView_android_scrollbarStyle = 0;
		public static final int StickyListHeadersListView_android_scrollbars = 6;
		public static final int StickyListHeadersListView_android_scrollingCache = 12;
		public static final int StickyListHeadersListView_android_stackFromBottom = 11;
		public static final int StickyListHeadersListView_android_transcriptMode = 13;
		public static final int StickyListHeadersListView_hasStickyHeaders = 23;
		public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 24;
		public static final int StickyListHeadersListView_stickyListHeadersListViewStyle = 22;
		public static final int SuperTextView_st_error_image = 2;
		public static final int SuperTextView_st_marginLeft = 0;
		public static final int SuperTextView_st_marginRight = 1;
		public static final int SuperTextView_st_replaceholder_image = 3;
		public static final int SwipeBackLayout_edge_flag = 1;
		public static final int SwipeBackLayout_edge_size = 0;
		public static final int SwipeBackLayout_shadow_bottom = 4;
		public static final int SwipeBackLayout_shadow_left = 2;
		public static final int SwipeBackLayout_shadow_right = 3;
		public static final int TellPatientConditionProgress_centerColor = 5;
		public static final int TellPatientConditionProgress_mRingColor = 3;
		public static final int TellPatientConditionProgress_mRingColorbg = 4;
		public static final int TellPatientConditionProgress_mRingMaxRadius = 0;
		public static final int TellPatientConditionProgress_mStaticRadius = 2;
		public static final int TellPatientConditionProgress_mStrokeWidth = 1;
		public static final int TellPatientConditionProgress_trackColor = 6;
		public static final int ViewFlow_sidebuffer = 0;
		public static final int animatinview_background_color = 1;
		public static final int animatinview_content = 2;
		public static final int animatinview_duration = 0;

		public static final int[] CircleFlowIndicator = new int[] {
			0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
			0x7f010008, 0x7f010009
		};

		public static final int[] CircleImageView = new int[] {
			0x7f01000a, 0x7f01000b
		};

		public static final int[] CountDownProgress = new int[] {
			0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010
		};

		public static final int[] CustomCheckMark = new int[] {
			0x7f010011, 0x7f010012, 0x7f010013
		};

		public static final int[] IntensifyImageView = new int[] {
			0x7f010014
		};

		public static final int[] NavigationTabStrip = new int[] {
			0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
			0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020
		};

		public static final int[] PullToRefreshListView = new int[] {
			0x7f010021, 0x7f010022, 0x7f010023
		};

		public static final int[] RippleBackground = new int[] {
			0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029,
			0x7f01002a
		};

		public static final int[] RoundedImageView = new int[] {
			0x0101011d, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f,
			0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035,
			0x7f010036
		};

		public static final int[] SecondSelector = new int[] {
			0x7f010037, 0x7f010038
		};

		public static final int[] StickyListHeadersListView = new int[] {
			0x0101007f, 0x010100d5, 0x010100d6, 0x010100d7, 0x010100d8, 0x010100d9,
			0x010100de, 0x010100e0, 0x010100eb, 0x010100fb, 0x010100fc, 0x010100fd,
			0x010100fe, 0x01010100, 0x01010101, 0x01010129, 0x0101012a, 0x0101012b,
			0x01010226, 0x010102c1, 0x01010335, 0x010103a5, 0x7f010039, 0x7f01003a,
			0x7f01003b
		};

		public static final int[] SuperTextView = new int[] {
			0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f
		};

		public static final int[] SwipeBackLayout = new int[] {
			0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044
		};

		public static final int[] TellPatientConditionProgress = new int[] {
			0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a,
			0x7f01004b
		};

		public static final int[] ViewFlow = new int[] {
			0x7f01004c
		};

		public static final int[] animatinview = new int[] {
			0x7f01004d, 0x7f01004e, 0x7f01004f
		};
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f090000;

		public static final int Theme_NoActionBar_Translucent = 0x7f090001;

		public static final int ActivityTheme_Light_translucent = 0x7f090002;

		public static final int NotificationTitle = 0x7f090003;

		public static final int SwipeBackLayout = 0x7f090004;

		public static final int Theme_Start = 0x7f090005;

		public static final int Trans_Theme = 0x7f090006;

		public static final int actionbar_style = 0x7f090007;

		public static final int actionbar_tab_style = 0x7f090008;

		public static final int actionbar_tabbar_style = 0x7f090009;

		public static final int base_line__fill_style = 0x7f09000a;

		public static final int base_line__margin_style = 0x7f09000b;

		public static final int custom_pay_progress_dlg = 0x7f09000c;

		public static final int custom_progress_dlg = 0x7f09000d;

		public static final int edit_text_nomal_style = 0x7f09000e;

		public static final int edit_text_password_style = 0x7f09000f;

		public static final int forum_base_line__fill_style = 0x7f090010;

		public static final int forum_eku_tab_style = 0x7f090011;

		public static final int forum_text_nomal_style = 0x7f090012;

		public static final int text_nomal_style = 0x7f090013;

		public static final int text_nomal_sub_title_style = 0x7f090014;

		public static final int text_nomal_sub_title_style_red = 0x7f090015;

		public static final int text_nomal_title_style = 0x7f090016;
	}

	public static final class string {
		public static final int add_contacter=0x7f07005f;

		public static final int add_order_confirm_title=0x7f070060;

		public static final int advice=0x7f070061;

		public static final int affirm=0x7f070062;

		public static final int after_say=0x7f070063;

		public static final int afternoon=0x7f070064;

		public static final int all=0x7f070065;

		public static final int android_version=0x7f070066;

		public static final int app_name=0x7f070067;

		public static final int app_version=0x7f070068;

		public static final int apply_refund=0x7f070069;

		public static final int apply_withdrawals=0x7f07006a;

		public static final int appoint_diagnose=0x7f07006b;

		public static final int appointment_diagnosis=0x7f07006c;

		public static final int appointment_ta_meet=0x7f07006d;

		public static final int appointment_time_and_address_hint=0x7f07006e;

		public static final int appraise_title=0x7f07006f;

		public static final int artificial_withdrawals=0x7f070070;

		public static final int ask_questions=0x7f070071;

		public static final int audit_failure=0x7f070072;

		public static final int baby_situation=0x7f070073;

		public static final int balance_of_payments=0x7f070074;

		public static final int bank_card=0x7f070075;

		public static final int bind_mobile_notice=0x7f070076;

		public static final int bind_phone=0x7f070077;

		public static final int bottom_btn_change_doctor=0x7f070078;

		public static final int bottom_btn_check_new_prediagnosis=0x7f070079;

		public static final int bottom_btn_referral=0x7f07007a;

		public static final int btn_cancel=0x7f07007b;

		public static final int btn_confirm=0x7f07007c;

		public static final int call=0x7f07007d;

		public static final int calling=0x7f07007e;

		public static final int can_be_withdrawal_amount=0x7f07007f;

		public static final int can_not_loc_city=0x7f070080;

		public static final int cancel=0x7f070000;

		public static final int cancel_face_content=0x7f070081;

		public static final int cancel_order=0x7f070082;

		public static final int cancle_diagnosis_order_hint=0x7f070083;

		public static final int cancle_server=0x7f070084;

		public static final int cannot_connect_to_network=0x7f070085;

		public static final int cannot_receive_verify=0x7f070086;

		public static final int change_to_free_question=0x7f070087;

		public static final int check_more=0x7f070088;

		public static final int check_one_unpay=0x7f070089;

		public static final int check_refund=0x7f07008a;

		public static final int check_refund_detail=0x7f07008b;

		public static final int clinic_cancle_order_hint=0x7f07008c;

		public static final int clinic_server_agreement=0x7f07008d;

		public static final int close=0x7f07008e;

		public static final int comment_1_to_1=0x7f07008f;

		public static final int comment_can_refund=0x7f070090;

		public static final int comment_real_doctor=0x7f070091;

		public static final int commit=0x7f070092;

		public static final int commit_eval=0x7f070093;

		public static final int commit_exit=0x7f070094;

		public static final int commit_no_pay=0x7f070095;

		public static final int complain=0x7f070096;

		public static final int complaint_cause=0x7f070097;

		public static final int complaint_cause_supplement=0x7f070098;

		public static final int complaint_edit_hint=0x7f070099;

		public static final int complaint_handle_detail_status1=0x7f07009a;

		public static final int complaint_handling=0x7f07009b;

		public static final int complaint_has_handled=0x7f07009c;

		public static final int complaint_lable=0x7f07009d;

		public static final int complaint_oberver_label=0x7f07009e;

		public static final int complaint_object=0x7f07009f;

		public static final int complaint_object_label=0x7f0700a0;

		public static final int complaint_reason=0x7f0700a1;

		public static final int complaint_result_label=0x7f0700a2;

		public static final int complaint_submit_hint=0x7f0700a3;

		public static final int complaint_supp_label=0x7f0700a4;

		public static final int complaint_supplement=0x7f0700a5;

		public static final int complaint_time=0x7f0700a6;

		public static final int completed=0x7f0700a7;

		public static final int confirm=0x7f0700a8;

		public static final int confirm_account_info=0x7f0700a9;

		public static final int confirm_change=0x7f0700aa;

		public static final int confirm_order_title=0x7f0700ab;

		public static final int confirm_password=0x7f0700ac;

		public static final int confirm_pay=0x7f0700ad;

		public static final int confirm_select_medicine=0x7f0700ae;

		public static final int connection_symbol=0x7f0700af;

		public static final int continue_appoint=0x7f0700b0;

		public static final int continue_pay=0x7f0700b1;

		public static final int coupon_card_content_tip=0x7f0700b2;

		public static final int coupon_card_content_tip1=0x7f0700b3;

		public static final int coupon_card_content_tip2=0x7f0700b4;

		public static final int coupon_card_content_tip3=0x7f0700b5;

		public static final int coupon_history_coupon_title=0x7f0700b7;

		public static final int coupon_my_coupon_right_title=0x7f0700b8;

		public static final int coupon_my_coupon_title=0x7f0700b9;

		public static final int coupon_desc = 0x7f0700b6;

		public static final int coupon_name = 0x7f0700ba;

		public static final int current_balance = 0x7f0700bb;

		public static final int current_loc=0x7f0700bc;

		public static final int current_no_message = 0x7f0700bd;

		public static final int current_object = 0x7f0700be;

		public static final int custom_number=0x7f0700bf;

		public static final int custom_reply=0x7f0700c0;

		public static final int customer_service = 0x7f0700c1;

		public static final int customer_service_change=0x7f0700c2;

		public static final int day = 0x7f0700c3;

		public static final int delete_audio=0x7f0700c4;

		public static final int delete_audio_and_image=0x7f0700c5;

		public static final int delete_draft = 0x7f0700c6;

		public static final int delete_question = 0x7f0700c7;

		public static final int device_number=0x7f0700c8;

		public static final int diag_count_pay=0x7f0700c9;

		public static final int diag_pay = 0x7f0700ca;

		public static final int diag_pay_total = 0x7f0700cb;

		public static final int diagnosis_again = 0x7f0700cc;

		public static final int diagnosis_price = 0x7f0700cd;

		public static final int discount_price = 0x7f0700ce;

		public static final int doc_clinical_year=0x7f0700cf;

		public static final int doc_face = 0x7f0700d0;

		public static final int doc_face_nolabel = 0x7f0700d1;

		public static final int doc_fast_diagnosis = 0x7f0700d2;

		public static final int doc_fast_diagnosis_nolabel = 0x7f0700d3;

		public static final int doc_name_diagnosis = 0x7f0700d4;

		public static final int doc_name_diagnosis_nolabel = 0x7f0700d5;

		public static final int doctor = 0x7f0700d6;

		public static final int doctor_advice = 0x7f0700d7;

		public static final int doctor_attention = 0x7f0700d8;

		public static final int doctor_busy = 0x7f0700d9;

		public static final int doctor_cancel_attention = 0x7f0700da;

		public static final int doctor_clinical_experience_hint=0x7f0700db;

		public static final int doctor_department_hint=0x7f0700dc;

		public static final int doctor_diagnosis=0x7f0700dd;

		public static final int doctor_exclusive_secret=0x7f0700de;

		public static final int doctor_filtrate_options_all_city=0x7f0700df;

		public static final int doctor_filtrate_options_all_date=0x7f0700e0;

		public static final int doctor_filtrate_options_all_department=0x7f0700e1;

		public static final int doctor_hosipital_baike=0x7f0700e2;

		public static final int doctor_introduce_hint=0x7f0700e3;

		public static final int doctor_introduction=0x7f0700e4;

		public static final int doctor_list_clinic=0x7f0700e5;

		public static final int doctor_list_clinical_year=0x7f0700e6;

		public static final int doctor_list_filtrate_none_btn_txt=0x7f0700e7;

		public static final int doctor_list_filtrate_none_hint=0x7f0700e8;

		public static final int doctor_list_reception=0x7f0700e9;

		public static final int doctor_title_hint=0x7f0700ea;

		public static final int doctor_treatment=0x7f0700eb;

		public static final int doctor_user_appraise_hint=0x7f0700ec;

		public static final int double_pay=0x7f0700ed;

		public static final int drug_will_show_here=0x7f0700ee;

		public static final int enable_coupon_count=0x7f0700ef;

		public static final int enter_name_of_drug=0x7f0700f0;

		public static final int evaluate_back=0x7f0700f1;

		public static final int evaluate_bad=0x7f0700f2;

		public static final int evaluate_description=0x7f0700f3;

		public static final int evaluate_good=0x7f0700f4;

		public static final int evaluate_submit=0x7f0700f5;

		public static final int evaluate_submit_net_err = 0x7f0700f6;

		public static final int evaluate_submit_no_evaluate = 0x7f0700f7;

		public static final int evaluate_success = 0x7f0700f8;

		public static final int evaluate_supplement=0x7f0700f9;

		public static final int evaluate_title=0x7f0700fa;

		public static final int expect_time=0x7f0700fb;

		public static final int face2face_activity_cancel_title=0x7f0700fc;

		public static final int face2face_add_contacter=0x7f0700fd;

		public static final int face2face_app_name=0x7f0700fe;

		public static final int face2face_apply_cancel=0x7f0700ff;

		public static final int face2face_appointment_success=0x7f070100;

		public static final int face2face_auditing=0x7f070101;

		public static final int face2face_cancel_input_hint=0x7f070102;

		public static final int face2face_cancel_other_reason_should_input=0x7f070103;

		public static final int face2face_cancel_reason_should_select=0x7f070104;

		public static final int face2face_cancel_reason_submit_confirm_cancel=0x7f070105;

		public static final int face2face_cancel_reason_submit_confirm_content=0x7f070106;

		public static final int face2face_cancel_reason_submit_confirm_ok=0x7f070107;

		public static final int face2face_cancel_reason_submit_title=0x7f070108;

		public static final int face2face_cancel_reason_title=0x7f070109;

		public static final int face2face_cancel_rule_hint=0x7f07010a;

		public static final int face2face_cancel_submit=0x7f07010b;

		public static final int face2face_cancel_submit_success=0x7f07010c;

		public static final int face2face_cancle=0x7f07010d;

		public static final int face2face_check_refund_detail=0x7f07010e;

		public static final int face2face_clinic_agreement_hint=0x7f07010f;

		public static final int face2face_clinic_appointment_explain_hint=0x7f070110;

		public static final int face2face_clinic_cancel_rule_hint=0x7f070111;

		public static final int face2face_clinic_cancle_order_hint=0x7f070112;

		public static final int face2face_clinic_server_agreement=0x7f070113;

		public static final int face2face_commit_eval=0x7f070114;

		public static final int face2face_confirm_appointment=0x7f070115;

		public static final int face2face_contact_name_hint=0x7f070116;

		public static final int face2face_face_accept=0x7f070117;

		public static final int face2face_face_bad_eval=0x7f070118;

		public static final int face2face_face_call_doctor=0x7f070119;

		public static final int face2face_face_call_failed=0x7f07011a;

		public static final int face2face_face_call_kangda_custom=0x7f07011b;

		public static final int face2face_face_calling=0x7f07011c;

		public static final int face2face_face_cancel_appeal=0x7f07011d;

		public static final int face2face_face_cancel_appeal_success=0x7f07011e;

		public static final int face2face_face_confirm_end_meet=0x7f07011f;

		public static final int face2face_face_confirm_meet=0x7f070120;

		public static final int face2face_face_contact_doctor=0x7f070121;

		public static final int face2face_face_contacter_hint=0x7f070122;

		public static final int face2face_face_contacter_hint2=0x7f070123;

		public static final int face2face_face_detail=0x7f070124;

		public static final int face2face_face_dial=0x7f070125;
		
		public static final int face2face_face_dial_back=0x7f070126;

		public static final int face2face_face_end_meet_success=0x7f070127;

		public static final int face2face_face_eval_no_content=0x7f070128;

		public static final int face2face_face_eval_success=0x7f070129;

		public static final int face2face_face_get_last_data=0x7f07012a;

		public static final int face2face_face_good_eval=0x7f07012b;

		public static final int face2face_face_refuse=0x7f07012c;

		public static final int face2face_face_schedul_time_address_hint=0x7f07012d;

		public static final int face2face_face_service_hint=0x7f07012e;

		public static final int face2face_face_start_off=0x7f07012f;

		public static final int face2face_face_start_off_success=0x7f070130;

		public static final int face2face_face_submiting=0x7f070131;

		public static final int face2face_face_to_referral=0x7f070132;

		public static final int face2face_favorable=0x7f070133;

		public static final int face2face_has_selected=0x7f070134;

		public static final int face2face_input_contact_name=0x7f070135;

		public static final int face2face_input_contact_phone=0x7f070136;

		public static final int face2face_input_correct_number=0x7f070137;

		public static final int face2face_input_your_code=0x7f070138;

		public static final int face2face_kb_refund_verify_code=0x7f070139;

		public static final int face2face_location_error_goto_modify=0x7f07013a;

		public static final int face2face_meeting_address=0x7f07013b;

		public static final int face2face_pay_result=0x7f07013c;

		public static final int face2face_phone_number=0x7f07013d;

		public static final int face2face_please_select_map=0x7f07013e;

		public static final int face2face_prediagnose_feedback=0x7f07013f;

		public static final int face2face_refundment=0x7f070140;

		public static final int face2face_reschedule=0x7f070141;

		public static final int face2face_select_appointment_time=0x7f070142;

		public static final int face2face_server_info=0x7f070143;

		public static final int face2face_str_contact_type=0x7f070144;

		public static final int face2face_str_evaluate=0x7f070145;

		public static final int face2face_str_setting_service=0x7f070146;

		public static final int face2face_subscription_msg=0x7f070147;

		public static final int face2face_subscription_msg_success_hint=0x7f070148;

		public static final int face2face_subscription_msg_warn_hint=0x7f070149;
	}

}
