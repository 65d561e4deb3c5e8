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
		static public final int str_setting_advice = 0x7f0702a8;
		static public final int str_setting_check_version = 0x7f0702a9;
		static public final int str_setting_evaluate = 0x7f0702aa;
		static public final int str_setting_evaluate_error = 0x7f0702ab;
		static public final int str_setting_have_new_version = 0x7f0702ac;
		static public final int str_setting_nickname = 0x7f0702ad;
		static public final int str_setting_no_new_version = 0x7f0702ae;
		static public final int str_setting_service = 0x7f0702af;
		static public final int str_setting_share_friends = 0x7f0702b0;
		static public final int str_setting_use = 0x7f0702b1;
		static public final int str_share = 0x7f0702b2;
		static public final int str_sys_error_data_error = 0x7f0702b3;
		static public final int str_sys_error_network_error = 0x7f0702b4;
		static public final int subscribe_face2face = 0x7f0702b5;
		static public final int subscribe_physical = 0x7f0702b6;
		static public final int subscribe_sms_bookable_hint = 0x7f0702b7;
		static public final int subscribe_sms_remind = 0x7f0702b8;
		static public final int subscribe_successs = 0x7f0702b9;
		static public final int subscription_msg_success_hint = 0x7f0702ba;
		static public final int subscription_msg_warn_hint = 0x7f0702bb;
		static public final int supplementary_explanation = 0x7f0702bc;
		static public final int suspected_problem = 0x7f0702bd;
		static public final int symptom_analysis = 0x7f0702be;
		static public final int symptoms_in_detail = 0x7f0702bf;
		static public final int symptoms_show = 0x7f0702c0;
		static public final int talk_expansion_face2face = 0x7f0702c1;
		static public final int talk_expansion_future = 0x7f0702c2;
		static public final int talk_expansion_medicine = 0x7f0702c3;
		static public final int tell_duration = 0x7f0702c4;
		static public final int temporarily_not_required = 0x7f0702c5;
		static public final int think_doctor = 0x7f0702c6;
		static public final int three_safeguards = 0x7f0702c7;
		static public final int through_number_query_detail = 0x7f0702c8;
		static public final int to_hospital_right_now = 0x7f0702c9;
		static public final int tomorrow_come = 0x7f0702ca;
		static public final int total_elapsed_time = 0x7f0702cb;
		static public final int trans_to_deal = 0x7f0702cc;
		static public final int true_doctor = 0x7f0702cd;
		static public final int try_agin = 0x7f0702ce;
		static public final int underway = 0x7f0702cf;
		static public final int usage_and_dosage = 0x7f0702d0;
		static public final int use_third_login = 0x7f0702d1;
		static public final int use_verification_login = 0x7f0702d2;
		static public final int user_reg1 = 0x7f0702d3;
		static public final int user_reg2 = 0x7f0702d4;
		static public final int very_sorry = 0x7f0702d5;
		static public final int view_diagnosis = 0x7f0702d6;
		static public final int view_drug_instruction = 0x7f0702d7;
		static public final int view_my_service = 0x7f0702d8;
		static public final int view_right_now = 0x7f0702d9;
		static public final int voice_verify = 0x7f0702da;
		static public final int wait_doctor_treatment = 0x7f0702db;
		static public final int wait_loc_success = 0x7f0702dc;
		static public final int waiting_room = 0x7f0702dd;
		static public final int want_to_withdraw = 0x7f0702de;
		static public final int wechat_comment_name = 0x7f0702df;
		static public final int weibo_login = 0x7f0702e0;
		static public final int weixin_pay = 0x7f0702e1;
		static public final int withdrawal = 0x7f0702e2;
		static public final int withdrawal_account = 0x7f0702e3;
		static public final int withdrawal_account_type = 0x7f0702e4;
		static public final int withdrawal_amount = 0x7f0702e5;
		static public final int withdrawal_arrival_time = 0x7f0702e6;
		static public final int withdrawal_complete_time = 0x7f0702e7;
		static public final int withdrawal_confirm = 0x7f0702e8;
		static public final int withdrawal_confirm_hint = 0x7f0702e9;
		static public final int withdrawal_confirm_subtitle = 0x7f0702ea;
		static public final int withdrawal_id = 0x7f0702eb;
		static public final int withdrawal_type = 0x7f0702ec;
		static public final int withdrawals_audit = 0x7f0702ed;
		static public final int withdrawals_complete = 0x7f0702ee;
		static public final int withdrawals_count = 0x7f0702ef;
		static public final int withdrawals_detail = 0x7f0702f0;
		static public final int withdrawals_failed = 0x7f0702f1;
		static public final int withdrawals_handle_to_two = 0x7f0702f2;
		static public final int write_contactor_way = 0x7f0702f3;
		static public final int wx = 0x7f0702f4;
		static public final int wx_login = 0x7f0702f5;
		static public final int wx_name = 0x7f0702f6;
		static public final int yes = 0x7f0702f7;
		static public final int yuan = 0x7f0702f8;
		static public final int zfb = 0x7f0702f9;
		static public final int zhifubao_pay = 0x7f0702fa;
	}

	public static final class id {
		public static final int account_helper_layout = 0x7f0b001c;
		public static final int activity_my_coupon_by_payfor = 0x7f0b0043;
		public static final int add_new_sick = 0x7f0b0073;
		public static final int add_pic_panel = 0x7f0b02b6;
		public static final int add_pic_view = 0x7f0b02b7;
		public static final int add_sick_info = 0x7f0b038d;
		public static final int advice_icon = 0x7f0b013b;
		public static final int agreement_reg_textview = 0x7f0b0434;
		public static final int all = 0x7f0b0019;
		public static final int audio_first_send_time = 0x7f0b04a6;
		public static final int audio_send_time = 0x7f0b04a7;
		public static final int audio_wrong_status = 0x7f0b0142;
		public static final int baby_layout = 0x7f0b03f5;
		public static final int bottom = 0x7f0b0012;
		public static final int boundary = 0x7f0b00a3;
		public static final int bs_scrollView = 0x7f0b0219;
		public static final int bt_time_quantum = 0x7f0b024b;
		public static final int btn = 0x7f0b0242;
		public static final int btn_accept = 0x7f0b01dd;
		public static final int btn_accept_follow_up = 0x7f0b0491;
		public static final int btn_app_start = 0x7f0b0253;
		public static final int btn_appointment_clinic = 0x7f0b016a;
		public static final int btn_big = 0x7f0b020a;
		public static final int btn_camera_preview_back = 0x7f0b0413;
		public static final int btn_camera_preview_finish = 0x7f0b0415;
		public static final int btn_cancel_submit = 0x7f0b01b3;
		public static final int btn_center = 0x7f0b0204;
		public static final int btn_change_account = 0x7f0b03c5;
		public static final int btn_close = 0x7f0b0487;
		public static final int btn_commit = 0x7f0b04bd;
		public static final int btn_commit_validate_code = 0x7f0b0435;
		public static final int btn_confirm = 0x7f0b0473;
		public static final int btn_contact_custom = 0x7f0b0429;
		public static final int btn_doctor_guide = 0x7f0b017f;
		public static final int btn_evaluate_submit = 0x7f0b003f;
		public static final int btn_finish = 0x7f0b01da;
		public static final int btn_free = 0x7f0b0138;
		public static final int btn_go_appmarket = 0x7f0b03ac;
		public static final int btn_go_diagnosis = 0x7f0b0391;
		public static final int btn_go_evaluate = 0x7f0b0069;
		public static final int btn_left = 0x7f0b0206;
		public static final int btn_message_item_delete = 0x7f0b02a6;
		public static final int btn_next_step = 0x7f0b01be;
		public static final int btn_next_step1 = 0x7f0b01c3;
		public static final int btn_pay = 0x7f0b0121;
		public static final int btn_pwd_login = 0x7f0b0306;
		public static final int btn_pwd_login_copy = 0x7f0b031d;
		public static final int btn_recharge_kangda_money = 0x7f0b03a9;
		public static final int btn_rediagnosis = 0x7f0b0137;
		public static final int btn_refuse = 0x7f0b01dc;
		public static final int btn_right = 0x7f0b0207;
		public static final int btn_save = 0x7f0b0115;
		public static final int btn_send = 0x7f0b01e9;
		public static final int btn_small = 0x7f0b0209;
		public static final int btn_start = 0x7f0b0485;
		public static final int btn_stop = 0x7f0b0486;
		public static final int btn_tab_last_publish_post = 0x7f0b0295;
		public static final int btn_tab_last_reply_post = 0x7f0b0294;
		public static final int btn_tab_my_collect_post = 0x7f0b0273;
		public static final int btn_tab_my_publish_post = 0x7f0b0276;
		public static final int btn_tab_reply_my_post = 0x7f0b0270;
		public static final int btn_tab_the_value_post = 0x7f0b0296;
		public static final int btn_talk_refuse_follow_up = 0x7f0b0490;
		public static final int btn_tomorrow_come = 0x7f0b04d6;
		public static final int btn_verification_login = 0x7f0b0312;
		public static final int btn_verification_login_copy = 0x7f0b032c;
		public static final int btn_view = 0x7f0b00ff;
		public static final int btn_wait_confirm = 0x7f0b04d7;
		public static final int cancel = 0x7f0b00ca;
		public static final int cancel_searching = 0x7f0b043b;
		public static final int cancle = 0x7f0b00c9;
		public static final int card_content_panel = 0x7f0b00e3;
		public static final int cause_select = 0x7f0b00d6;
		public static final int cb_filtrate_city = 0x7f0b007d;
		public static final int tv_evaluate_title=0x7f0b0066;
		public static final int tv_evaluate_type=0x7f0b006c;
		public static final int tv_face2face_msg_content=0x7f0b024d;
		public static final int tv_face2face_status=0x7f0b0221;
		public static final int tv_face2face_time=0x7f0b01f5;
		public static final int tv_face_to_face=0x7f0b02d2;
		public static final int tv_face_to_face_btn=0x7f0b0400;
		public static final int tv_favorable_hint=0x7f0b01cc;
		public static final int tv_favorable_name=0x7f0b0224;
		public static final int tv_feedback=0x7f0b0107;
		public static final int tv_footer=0x7f0b01ed;
		public static final int tv_forum_item_name=0x7f0b025b;
		public static final int tv_forum_item_num=0x7f0b025c;
		public static final int tv_forum_last_subject=0x7f0b025d;
		public static final int tv_good_field=0x7f0b018f;
		public static final int tv_goto_doctor_list=0x7f0b00c4;
		public static final int tv_handle_detail=0x7f0b0029;
		public static final int tv_handle_status=0x7f0b0028;
		public static final int tv_head_01=0x7f0b0058;
		public static final int tv_head_02=0x7f0b005e;
		public static final int tv_head_bind_number=0x7f0b034e;
		public static final int tv_header_divider=0x7f0b0451;
		public static final int tv_help_hint=0x7f0b0145;
		public static final int tv_hint=0x7f0b049b;
		public static final int tv_hint_skip_btn=0x7f0b02eb;
		public static final int tv_hint_skip_txt=0x7f0b02ea;
		public static final int tv_hint_text=0x7f0b045f;
		public static final int tv_hospital=0x7f0b01ad;
		public static final int tv_hospital_address=0x7f0b01f9;
		public static final int tv_hospital_grade=0x7f0b008a;
		public static final int tv_hospital_name=0x7f0b0089;
		public static final int tv_hospital_network_detail=0x7f0b0152;
		public static final int tv_hostpital_name=0x7f0b01a9;
		public static final int tv_hot_city=0x7f0b02de;
		public static final int tv_indicator_line=0x7f0b0279;
		public static final int tv_kangda_need_pay_money=0x7f0b03d7;
		public static final int tv_lable_1=0x7f0b04ce;
		public static final int tv_lable_2=0x7f0b04cf;
		public static final int tv_lable_3=0x7f0b04d0;
		public static final int tv_last_msg_time=0x7f0b0461;
		public static final int tv_layer=0x7f0b014b;
		public static final int tv_left_bottom_line=0x7f0b015e;
		public static final int tv_like_count=0x7f0b01ab;
		public static final int tv_line=0x7f0b008f;
		public static final int tv_line1=0x7f0b018a;
		public static final int tv_line2=0x7f0b0465;
		public static final int tv_line_confirm_psd=0x7f0b037d;
		public static final int tv_line_newpsd=0x7f0b037a;
		public static final int tv_line_oldpsd=0x7f0b0377;
		public static final int tv_line_top=0x7f0b0374;
		public static final int tv_live_video_status=0x7f0b01a1;
		public static final int tv_loading=0x7f0b02e2;
		public static final int tv_location_city=0x7f0b00b7;
		public static final int tv_main_text=0x7f0b045e;
		public static final int tv_map_name=0x7f0b022d;
		public static final int tv_me_my_balance_text=0x7f0b0359;
		public static final int tv_me_my_kangda_money_text=0x7f0b0355;
		public static final int tv_me_my_message_text=0x7f0b035c;
		public static final int tv_me_my_online_customer_service_text=0x7f0b036b;
		public static final int tv_me_username=0x7f0b034d;
		public static final int tv_meet_schedul_appointment_address=0x7f0b0234;
		public static final int tv_message_detail_content=0x7f0b03ab;
		public static final int tv_message_item_content=0x7f0b03b6;
		public static final int tv_message_item_time=0x7f0b03af;
		public static final int tv_message_item_title=0x7f0b03b3;
		public static final int tv_micorphone=0x7f0b048e;
		public static final int tv_mobile_no=0x7f0b011a;
		public static final int tv_money=0x7f0b04de;
		public static final int tv_more_praise=0x7f0b019d;
		public static final int tv_more_tool_title=0x7f0b006e;
		public static final int tv_msg_delete=0x7f0b0424;
		public static final int tv_msg_header=0x7f0b03e7;
		public static final int tv_msg_read=0x7f0b0423;
		public static final int tv_multipoint_work=0x7f0b016e;
		public static final int tv_my_collect_post=0x7f0b0274;
		public static final int tv_my_doctor=0x7f0b0360;
		public static final int tv_my_kangda_monmey_name=0x7f0b03a7;
		public static final int tv_my_personal_info=0x7f0b0352;
		public static final int tv_my_post_detail_collect=0x7f0b028f;
		public static final int tv_my_post_detail_refresh=0x7f0b0290;
		public static final int tv_my_post_detail_share=0x7f0b028e;
		public static final int tv_my_post_subject=0x7f0b0265;
		public static final int tv_my_publish_post=0x7f0b0277;
		public static final int tv_my_report_lable=0x7f0b0363;
		public static final int tv_name=0x7f0b01e5;
		public static final int tv_named_referral=0x7f0b0050;
		public static final int tv_need_price=0x7f0b012f;
		public static final int tv_new_psd=0x7f0b0378;
		public static final int tv_no_clinic_subscription_msg_warn=0x7f0b0147;
		public static final int tv_no_clinic_time_hint=0x7f0b0170;
		public static final int tv_no_clinic_time_hint1=0x7f0b0171;
		public static final int tv_no_data_content=0x7f0b00c2;
		public static final int tv_no_open_clinic_hint=0x7f0b0146;
		public static final int tv_object_name=0x7f0b044f;
		public static final int tv_ok=0x7f0b0468;
		public static final int tv_oldpsd=0x7f0b0375;
		public static final int tv_option=0x7f0b0174;
		public static final int tv_order_id=0x7f0b0455;
		public static final int tv_order_number=0x7f0b009c;
		public static final int tv_order_price_hint=0x7f0b01ce;
		public static final int tv_order_state=0x7f0b0456;
		public static final int tv_order_type=0x7f0b03f9;
		public static final int tv_order_type_txt=0x7f0b0454;
		public static final int tv_package_content=0x7f0b0396;
		public static final int tv_package_title=0x7f0b0395;
		public static final int tv_passive=0x7f0b0097;
		public static final int tv_pay_cancle=0x7f0b03e3;
		public static final int tv_pay_discount=0x7f0b0225;
		public static final int tv_pay_money=0x7f0b03ce;
		public static final int tv_pay_result=0x7f0b01d9;
		public static final int tv_pay_total_money=0x7f0b03cc;
		public static final int tv_payment_platform_name=0x7f0b04dc;
		public static final int tv_permission_tip=0x7f0b00cd;
		public static final int tv_permission_tip_title=0x7f0b00cc;
		public static final int tv_phone=0x7f0b042c;
		public static final int tv_physical=0x7f0b02d5;
		public static final int tv_place_hold=0x7f0b044d;
		public static final int tv_play_count=0x7f0b01aa;
		public static final int tv_play_time=0x7f0b03ea;
		public static final int tv_play_time_s=0x7f0b03ee;
		public static final int tv_positive=0x7f0b0096;
		public static final int tv_post_content=0x7f0b029d;
		public static final int tv_post_detail_content=0x7f0b0285;
		public static final int tv_post_detail_sender=0x7f0b027e;
		public static final int tv_post_detail_time=0x7f0b027f;
		public static final int tv_post_detail_titile=0x7f0b0282;
		public static final int tv_post_sender=0x7f0b02a1;
		public static final int tv_post_time=0x7f0b02a3;
		public static final int tv_post_title=0x7f0b029c;
		public static final int tv_praise_content=0x7f0b03fb;
		public static final int tv_praise_type=0x7f0b03f8;
		public static final int tv_pre_diagnosis=0x7f0b02cf;
		public static final int tv_preferential_name=0x7f0b0131;
		public static final int tv_preferential_price=0x7f0b0132;
		public static final int tv_price=0x7f0b04a5;
		public static final int tv_program_version=0x7f0b0119;
		public static final int tv_propomt=0x7f0b00b3;
		public static final int tv_pubdate=0x7f0b03fa;
		public static final int tv_publish=0x7f0b0417;
		public static final int tv_read_detail_num=0x7f0b0281;
		public static final int tv_read_num=0x7f0b02a4;
		public static final int tv_record_name=0x7f0b039e;
		public static final int tv_reduce_desc=0x7f0b0128;
		public static final int tv_reduce_name=0x7f0b0126;
		public static final int tv_referral_des=0x7f0b0428;
		public static final int tv_referral_title=0x7f0b0427;
		public static final int tv_refund_and_withdraw=0x7f0b0399;
		public static final int tv_registration_hint_other_line=0x7f0b01fe;
		public static final int tv_registration_type=0x7f0b01fd;
		public static final int tv_relocation=0x7f0b00b9;
		public static final int tv_remaining_money=0x7f0b03d4;
		public static final int tv_remaining_money_hint=0x7f0b03d3;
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
		public static final int tv_resend_face2face=0x7f0b023d;
		public static final int tv_resolving_power=0x7f0b011b;
		public static final int tv_result=0x7f0b0120;
		public static final int tv_right_bottom_line=0x7f0b0161;
		public static final int tv_screen_density=0x7f0b011c;
		public static final int tv_search_history=0x7f0b0083;
		public static final int tv_selected_object=0x7f0b0464;
		public static final int tv_send_btn=0x7f0b041e;
		public static final int tv_send_sms_code=0x7f0b0009;
		public static final int tv_send_sms_code_copy=0x7f0b0325;
		public static final int tv_send_voice_code=0x7f0b000a;
		public static final int tv_send_voice_code_copy=0x7f0b0326;
		public static final int tv_separator=0x7f0b004d;
		public static final int tv_server_dec=0x7f0b022b;
		public static final int tv_server_info=0x7f0b0235;
		public static final int tv_server_name=0x7f0b022a;
		public static final int tv_service_name=0x7f0b012e;
		public static final int tv_service_need_pay=0x7f0b044a;
		public static final int tv_setting=0x7f0b0436;
		public static final int tv_setting_version=0x7f0b0382;
		public static final int tv_shafa=0x7f0b02ae;
		public static final int tv_share=0x7f0b03f1;
		public static final int tv_space=0x7f0b0467;
		public static final int tv_split_content=0x7f0b0484;
		public static final int tv_split_title=0x7f0b0483;
		public static final int tv_status=0x7f0b0135;
		public static final int tv_status_title=0x7f0b0134;
		public static final int tv_step3=0x7f0b002e;
		public static final int tv_subscribe_sms_hint=0x7f0b0488;
		public static final int tv_subscription_msg_warn=0x7f0b0172;
		public static final int tv_suggest_number=0x7f0b0055;
		public static final int tv_sum=0x7f0b03a0;
		public static final int tv_tab_reply_my_post=0x7f0b0271;
		public static final int tv_take_image_camera=0x7f0b00b1;
		public static final int tv_take_image_gallery=0x7f0b00b0;
		public static final int tv_talk_head=0x7f0b0064;
		public static final int tv_text=0x7f0b0370;
		public static final int tv_the_last_reply=0x7f0b028a;
		public static final int tv_the_old_reply=0x7f0b0289;
		public static final int tv_time=0x7f0b01eb;
		public static final int tv_time_line_confirm_hint=0x7f0b0245;
		public static final int tv_time_line_confirm_transparent=0x7f0b0243;
		public static final int tv_time_line_phone_hint=0x7f0b024a;
		public static final int tv_time_line_phone_transparent=0x7f0b0249;
		public static final int tv_time_out_tip=0x7f0b04d3;
		public static final int tv_title=0x7f0b00fe;
		public static final int tv_to_set=0x7f0b0471;
		public static final int tv_today_reception_time=0x7f0b0092;
		public static final int tv_tomorrow_reception_time=0x7f0b0093;
		public static final int tv_top=0x7f0b04b9;
		public static final int tv_top_line=0x7f0b022f;
		public static final int tv_total_prices=0x7f0b023b;
		public static final int tv_tradeway_name=0x7f0b009b;
		public static final int tv_type=0x7f0b04e2;
		public static final int tv_unread_number=0x7f0b045c;
		public static final int tv_unread_point=0x7f0b045d;
		public static final int tv_use_third=0x7f0b0313;
		public static final int tv_use_third2=0x7f0b0307;
		public static final int tv_user_name=0x7f0b03f7;
		public static final int tv_user_praise_notice=0x7f0b019b;
		public static final int tv_user_text=0x7f0b04b7;
		public static final int tv_userinfo_mobile=0x7f0b03c2;
		public static final int tv_userinfo_nickname=0x7f0b03bf;
		public static final int tv_validate_code_code_name=0x7f0b0431;
		public static final int tv_validate_code_phone_name=0x7f0b042f;
		public static final int tv_validate_note=0x7f0b042e;
		public static final int tv_video_channel=0x7f0b01a4;
		public static final int tv_video_duration=0x7f0b01a2;
		public static final int tv_video_name=0x7f0b01a5;
		public static final int tv_video_resolution=0x7f0b019f;
		public static final int tv_voice=0x7f0b000b;
		public static final int tv_waiting_master_text=0x7f0b04cb;
		public static final int tv_waiting_second_text=0x7f0b04cc;
		public static final int tv_week=0x7f0b01e0;
		public static final int tv_weixinpay_need_pay_money=0x7f0b03e1;
		public static final int tv_withdraw_btn=0x7f0b039d;
		public static final int tv_withdrawals_count=0x7f0b04e5;
		public static final int un_read_point=0x7f0b0144;
		public static final int unit_label=0x7f0b049f;
		public static final int update_icon_imageView=0x7f0b04a0;
		public static final int update_progress=0x7f0b04a2;
		public static final int update_tip=0x7f0b04a1;
		public static final int useable_cout=0x7f0b00fb;
		public static final int user=0x7f0b0345;
		public static final int user_audio_duration=0x7f0b04ab;
		public static final int user_audio_play_anim=0x7f0b04ac;
		public static final int user_audio_source=0x7f0b04a8;
		public static final int user_img=0x7f0b04aa;
		public static final int user_layout=0x7f0b0344;
		public static final int user_medicine_icon=0x7f0b04b1;
		public static final int user_medicine_text=0x7f0b04b0;
		public static final int user_msg_medicine_layout=0x7f0b04af;
		public static final int user_point=0x7f0b0347;
		public static final int user_read_point=0x7f0b0185;
		public static final int user_reply_pic=0x7f0b02ad;
		public static final int user_text=0x7f0b0346;
		public static final int user_text_bg=0x7f0b04b5;
		public static final int v_line=0x7f0b02cc;
		public static final int verify_code_title=0x7f0b04bb;
		public static final int view=0x7f0b03e6;
		public static final int viewfinder_view=0x7f0b00ad;
		public static final int viewflow_img=0x7f0b02db;
		public static final int vp_content=0x7f0b02d9;
		public static final int vp_first_install_viewpager=0x7f0b024f;
		public static final int vp_forum_banner=0x7f0b026b;
		public static final int vp_home_banner=0x7f0b02f0;
		public static final int vs_doctor_accept_refuse=0x7f0b021e;
		public static final int vs_doctor_detail_no_video_layout=0x7f0b014e;
		public static final int vs_follow_up_talk_bar=0x7f0b0497;
		public static final int vs_guide=0x7f0b0348;
		public static final int vs_guide_confirm=0x7f0b020e;
		public static final int vs_guide_phone=0x7f0b020d;
		public static final int vs_has_clinic_module=0x7f0b015a;
		public static final int vs_no_clinic_module=0x7f0b015b;
		public static final int vs_order_status_bar_doc_info=0x7f0b01ac;
		public static final int vs_order_status_bar_hint=0x7f0b01c7;
		public static final int vs_user_next=0x7f0b021d;
		public static final int waiting_step2_anim=0x7f0b04c9;
		public static final int waiting_step_progress=0x7f0b04cd;
		public static final int webview=0x7f0b02bf;
	}

	public static final class raw {
		public static final int video_combine_fin = 0x7f060000;
	}

	public static final class mipmap {
		public static final int ic_launcher = 0x7f030000;
	}

	public static final class layout {
		public static final int account_helper_layout = 0x7f040000;
		public static final int activity_comm_preview = 0x7f040001;
		public static final int activity_complaint = 0x7f040002;
		public static final int activity_complaint_detail = 0x7f040003;
		public static final int activity_doctor_praise = 0x7f040004;
		public static final int activity_evaluate = 0x7f040005;
		public static final int activity_kb_refund = 0x7f040006;
		public static final int activity_my_complaint = 0x7f040007;
		public static final int activity_my_coupon_by_payfor = 0x7f040008;
		public static final int activity_prediagnosis_end = 0x7f040009;
		public static final int activity_prediagnosis_end_header = 0x7f04000a;
		public static final int activity_select_prediagnosis_service = 0x7f04000b;
		public static final int activity_select_prediagnosis_service_head = 0x7f04000c;
		public static final int activity_submit_complaint = 0x7f04000d;
		public static final int add_new_sick_layout = 0x7f04000e;
		public static final int aiding_item = 0x7f04000f;
		public static final int all_doctor_fragment = 0x7f040010;
		public static final int all_doctor_list_item = 0x7f040011;
		public static final int appraise_guide_dialog_layout = 0x7f040012;
		public static final int artificial_withdrawals_detail = 0x7f040013;
		public static final int call_phone_dialog = 0x7f040014;
		public static final int capture = 0x7f040015;
		public static final int check_pay_status_dialoging = 0x7f040016;
		public static final int choose_get_imge_type_dialog = 0x7f040017;
		public static final int city_header = 0x7f040018;
		public static final int city_list_activity = 0x7f040019;
		public static final int city_list_fragment = 0x7f04001a;
		public static final int city_list_head = 0x7f04001b;
		public static final int city_list_item = 0x7f04001c;
		public static final int clinic_introduce_dialog_layout = 0x7f04001d;
		public static final int clinic_introduce_layout = 0x7f04001e;
		public static final int clinic_introduce_popup_layout = 0x7f04001f;
		public static final int common_base_dialog_layout = 0x7f040020;
		public static final int common_confirm_cancel_dialog_layout = 0x7f040021;
		public static final int common_confirm_cancel_dialog_margin_layout = 0x7f040022;
		public static final int common_dialog_layout = 0x7f040023;
		public static final int common_dialog_permission_layout = 0x7f040024;
		public static final int common_dialog_two_btn_layout = 0x7f040025;
		public static final int common_diversity_content_dialog_layout = 0x7f040026;
		public static final int common_title = 0x7f040027;
		public static final int common_title_webview = 0x7f040028;
		public static final int complaint_cause_item = 0x7f040029;
		public static final int complaint_mycomplaint_list_item = 0x7f04002a;
		public static final int coupon_by_payfor_layout_item = 0x7f04002b;
		public static final int coupon_card = 0x7f04002c;
		public static final int coupon_exchange_layout = 0x7f04002d;
		public static final int coupon_me_stub = 0x7f04002e;
		public static final int coupon_my_coupon_activity = 0x7f04002f;
		public static final int coupon_my_coupon_history_activity = 0x7f040030;
		public static final int coupon_my_coupon_item = 0x7f040031;
		public static final int coupon_router_history_tip = 0x7f040032;
		public static final int coupon_singleton_content_item = 0x7f040033;
		public static final int coupon_unuesable_tip_layout = 0x7f040034;
		public static final int coupon_useable_tip = 0x7f040035;
		public static final int custom_admissions = 0x7f040036;
		public static final int custom_progress_dlg = 0x7f040037;
		public static final int custom_share_layout = 0x7f040038;
		public static final int customer_service_activity = 0x7f040039;
		public static final int customer_service_listview_item = 0x7f04003a;
		public static final int develop_settings_activity = 0x7f04003b;
		public static final int diagnosis_pay_fragment = 0x7f04003c;
		public static final int diagnosis_pay_out = 0x7f04003d;
		public static final int diagnosis_record_layout = 0x7f04003e;
		public static final int doctor_audio_message_layout = 0x7f04003f;
		public static final int doctor_detail_diagnose_layout = 0x7f040040;
		public static final int doctor_detail_new = 0x7f040041;
		public static final int doctor_detail_no_video_layout = 0x7f040042;
		public static final int doctor_detail_schedule_layout = 0x7f040043;
		public static final int doctor_filtrate_condition_item = 0x7f040044;
		public static final int doctor_filtrate_popup_layout = 0x7f040045;
		public static final int doctor_fragment_guide_pop_layout = 0x7f040046;
		public static final int doctor_image_message_layout = 0x7f040047;
		public static final int doctor_info_layout = 0x7f040048;
		public static final int doctor_introduce_fragment = 0x7f040049;
		public static final int doctor_list_filtrate_item = 0x7f04004a;
		public static final int doctor_medicine_layout = 0x7f04004b;
		public static final int doctor_msg_text_layout = 0x7f04004c;
		public static final int doctor_praise_fragment = 0x7f04004d;
		public static final int doctor_video_item = 0x7f04004e;
		public static final int evaluate_doctor_info = 0x7f04004f;
		public static final int face2face_activity_cancel_order = 0x7f040050;
		public static final int face2face_add_contact_activity = 0x7f040051;
		public static final int face2face_add_contactor_common = 0x7f040052;
		public static final int face2face_cancel_reason_item = 0x7f040053;
		public static final int face2face_choice_contactor_layout = 0x7f040054;
		public static final int face2face_clinic_order_status_bar_hint = 0x7f040055;
		public static final int face2face_common_countdown_layout = 0x7f040056;
		public static final int face2face_confirm_order_fragment = 0x7f040057;
		public static final int face2face_doctor_buttom = 0x7f040058;
		public static final int face2face_doctor_detail_day_schedule_item = 0x7f040059;
		public static final int face2face_evaluation_reason_activity = 0x7f04005a;
		public static final int face2face_face_dial_back_dialog = 0x7f04005b;
		public static final int face2face_face_state = 0x7f04005c;
		public static final int face2face_face_to_face_detail_activity = 0x7f04005d;
		public static final int face2face_face_to_face_launch_common = 0x7f04005e;
		public static final int face2face_face_to_face_pay_common = 0x7f04005f;
		public static final int face2face_launch_activity = 0x7f040060;
		public static final int face2face_launch_common = 0x7f040061;
		public static final int face2face_lv_face2face_cancle_rule_item = 0x7f040062;
		public static final int face2face_lv_face2face_favorable_item = 0x7f040063;
		public static final int face2face_lv_face2face_launch_contact_item = 0x7f040064;
		public static final int face2face_lv_face2face_launch_doctor_server_item = 0x7f040065;
		public static final int face2face_map_dialog = 0x7f040066;
		public static final int face2face_map_item = 0x7f040067;
		public static final int face2face_meeting_hospital_address_layout = 0x7f040068;
		public static final int face2face_order_state_activity = 0x7f040069;
		public static final int face2face_pay_state = 0x7f04006a;
		public static final int face2face_schedul_time_layout = 0x7f04006b;
		public static final int face2face_time_line_guide_confirm_layout = 0x7f04006c;
		public static final int face2face_time_line_guide_phone_layout = 0x7f04006d;
		public static final int face2face_time_quantum_item = 0x7f04006e;
		public static final int face2face_user_buttom = 0x7f04006f;
		public static final int face_to_face_begin_end_msg_item = 0x7f040070;
		public static final int first_install_anim_activity = 0x7f040071;
		public static final int first_install_page_a = 0x7f040072;
		public static final int first_install_page_b = 0x7f040073;
		public static final int first_install_page_c = 0x7f040074;
		public static final int forum_ace_pack_item = 0x7f040075;
		public static final int forum_choose_get_imge_type_dialog = 0x7f040076;
		public static final int forum_form_grid_item = 0x7f040077;
		public static final int forum_forum_layout = 0x7f040078;
		public static final int forum_fragment = 0x7f040079;
		public static final int forum_fragment_my_post_reply_item = 0x7f04007a;
		public static final int forum_fragment_post = 0x7f04007b;
		public static final int forum_grid_item_headview = 0x7f04007c;
		public static final int forum_last_ding_post_fragment = 0x7f04007d;
		public static final int forum_my_collect_post_activity = 0x7f04007e;
		public static final int forum_my_post_list_fragment = 0x7f04007f;
		public static final int forum_my_reply_post_activity = 0x7f040080;
		public static final int forum_post_content_listview_item = 0x7f040081;
		public static final int forum_post_detail_activity = 0x7f040082;
		public static final int forum_post_list_fragment = 0x7f040083;
		public static final int forum_post_listview_item = 0x7f040084;
		public static final int forum_post_reply_listview_item = 0x7f040085;
		public static final int forum_posting_activity_layout = 0x7f040086;
		public static final int forum_reply_activity_layout = 0x7f040087;
		public static final int forum_reply_post_dlg = 0x7f040088;
		public static final int fragment_into_community = 0x7f040089;
		public static final int fragment_question = 0x7f04008a;
		public static final int historical_service_layout = 0x7f04008b;
		public static final int home_publish_bacground_layout = 0x7f04008c;
		public static final int hot_city_item = 0x7f04008d;
		public static final int include_state_viewstub = 0x7f04008e;
		public static final int kb_refund_direction_item = 0x7f04008f;
		public static final int layout_floating_layer = 0x7f040090;
		public static final int layout_multi_images = 0x7f040091;
		public static final int layout_single_image = 0x7f040092;
		public static final int layout_title = 0x7f040093;
		public static final int listview_status_view = 0x7f040094;
		public static final int login_activity = 0x7f040095;
		public static final int login_layout = 0x7f040096;
		public static final int login_layout_copy = 0x7f040097;
		public static final int logo_activity = 0x7f040098;
		public static final int main_commuity_guide = 0x7f040099;
		public static final int main_entrace_layout = 0x7f04009a;
		public static final int me_fragment = 0x7f04009b;
		public static final int me_fragment_item = 0x7f04009c;
		public static final int medicine_introduction_item = 0x7f04009d;
		public static final int medicine_introduction_layout = 0x7f04009e;
		public static final int modify_user_password = 0x7f04009f;
		public static final int modify_username_activity = 0x7f0400a0;
		public static final int more_activity = 0x7f0400a1;
		public static final int msg_add_sick_info_layout = 0x7f0400a2;
		public static final int msg_customer_prompt = 0x7f0400a3;
		public static final int msg_doctor_info_common = 0x7f0400a4;
		public static final int msg_doctor_suggest_package = 0x7f0400a5;
		public static final int my_balance_layout = 0x7f0400a6;
		public static final int my_balance_list_item = 0x7f0400a7;
		public static final int my_doctor_activity = 0x7f0400a8;
		public static final int my_doctor_list_item = 0x7f0400a9;
		public static final int my_kangda_money_activity = 0x7f0400aa;
		public static final int my_message_detail_activity = 0x7f0400ab;
		public static final int my_message_list_fragment = 0x7f0400ac;
		public static final int my_message_list_item = 0x7f0400ad;
		public static final int my_personal_info = 0x7f0400ae;
		public static final int network_error_top_view = 0x7f0400af;
		public static final int null_view = 0x7f0400b0;
		public static final int order_ext_info = 0x7f0400b1;
		public static final int order_ext_info_bottom = 0x7f0400b2;
		public static final int pay_activity = 0x7f0400b3;
		public static final int pay_cancle_layout = 0x7f0400b4;
		public static final int pay_detail = 0x7f0400b5;
		public static final int pay_dialoging = 0x7f0400b6;
		public static final int pay_order_info = 0x7f0400b7;
		public static final int pay_success_or_fail_dialog = 0x7f0400b8;
		public static final int pay_success_share = 0x7f0400b9;
		public static final int perfect_prediagnosis_info_layout = 0x7f0400ba;
		public static final int praise_item = 0x7f0400bb;
		public static final int pre_diagnosis_pay = 0x7f0400bc;
		public static final int prediagnosis_expansion_operation = 0x7f0400bd;
		public static final int prediagnosis_expansion_operation_item = 0x7f0400be;
		public static final int prediagnosis_order_status_bar_doc_info = 0x7f0400bf;
		public static final int prediagnosis_order_status_bar_hint = 0x7f0400c0;
		public static final int preview_audio_layout = 0x7f0400c1;
		public static final int preview_camera_image_activity = 0x7f0400c2;
		public static final int question_main_layout = 0x7f0400c3;
		public static final int read_message_fragment = 0x7f0400c4;
		public static final int recording_dialog = 0x7f0400c5;
		public static final int referral_des_head = 0x7f0400c6;
		public static final int refund_detail = 0x7f0400c7;
		public static final int refund_withdrawals_detail_item = 0x7f0400c8;
		public static final int reg_fragment_activity = 0x7f0400c9;
		public static final int reg_validate_code_fragment = 0x7f0400ca;
		public static final int request_permission_layout = 0x7f0400cb;
		public static final int scan_qrcode_fail = 0x7f0400cc;
		public static final int search_city_fragment = 0x7f0400cd;
		public static final int search_medicine_item = 0x7f0400ce;
		public static final int search_medicine_layout = 0x7f0400cf;
		public static final int second_selector_option_item = 0x7f0400d0;
		public static final int second_selector_view = 0x7f0400d1;
		public static final int select_service_type_item = 0x7f0400d2;
		public static final int send_customer_service_msg = 0x7f0400d3;
		public static final int service_filtrate_object_item = 0x7f0400d4;
		public static final int service_filtrate_object_popup = 0x7f0400d5;
		public static final int service_list_common_item = 0x7f0400d6;
		public static final int service_list_layout = 0x7f0400d7;
		public static final int service_type_select_guid_01 = 0x7f0400d8;
		public static final int service_type_select_guid_02 = 0x7f0400d9;
		public static final int service_type_select_guide = 0x7f0400da;
		public static final int set_city_dialog = 0x7f0400db;
		public static final int set_pwd_activity = 0x7f0400dc;
		public static final int sick_info_operation = 0x7f0400dd;
		public static final int sick_list_item = 0x7f0400de;
		public static final int sick_list_last_item = 0x7f0400df;
		public static final int sicklist_layout = 0x7f0400e0;
		public static final int split_order_hear = 0x7f0400e1;
		public static final int statistics_layout = 0x7f0400e2;
		public static final int subscribe_sms_layout = 0x7f0400e3;
		public static final int swipeback_layout = 0x7f0400e4;
		public static final int system_msg_layout = 0x7f0400e5;
		public static final int talk_diagnosis_layout = 0x7f0400e6;
		public static final int talk_follow_up_bar = 0x7f0400e7;
		public static final int talk_layout_activity = 0x7f0400e8;
		public static final int talk_list_empty_head_layout = 0x7f0400e9;
		public static final int talk_status = 0x7f0400ea;
		public static final int tell_patient_condition_layout = 0x7f0400eb;
		public static final int tell_patient_condition_toast = 0x7f0400ec;
		public static final int timeout_reply_layout = 0x7f0400ed;
		public static final int underway_service_layout = 0x7f0400ee;
		public static final int unit_tag = 0x7f0400ef;
		public static final int update_notification_layout = 0x7f0400f0;
		public static final int use_coupon_layout = 0x7f0400f1;
		public static final int user_audio_message_layout = 0x7f0400f2;
		public static final int user_msg_medicine_layout = 0x7f0400f3;
		public static final int user_photo_audio_message_layout = 0x7f0400f4;
		public static final int user_photo_message_layout = 0x7f0400f5;
		public static final int user_record_anim_layout = 0x7f0400f6;
		public static final int user_text_message_layout = 0x7f0400f7;
		public static final int vedio_image_layout = 0x7f0400f8;
		public static final int verify_code_layout = 0x7f0400f9;
		public static final int view_null = 0x7f0400fa;
		public static final int voice_dialog = 0x7f0400fb;
		public static final int waiting_room = 0x7f0400fc;
		public static final int waiting_room_setp_layout = 0x7f0400fd;
		public static final int waiting_room_waiting = 0x7f0400fe;
		public static final int webview_layout = 0x7f0400ff;
		public static final int withdrawal_confirm_activity = 0x7f040100;
		public static final int withdrawal_confirm_list_item = 0x7f040101;
		public static final int withdrawal_layout = 0x7f040102;
		public static final int withdrawals_child_layout = 0x7f040103;
		public static final int withdrawals_group_layout = 0x7f040104;
		public static final int withdraws_detail = 0x7f040105;
	}

	public static final class drawable {
		public static final int actionbar_tab_indicator=0x7f020000;
		public static final int advertising_portrait=0x7f020001;
		public static final int allow_location_pic=0x7f020002;
		public static final int allow_microphone_pic=0x7f020003;
		public static final int balance_hint_icon=0x7f020004;
		public static final int balance_norecord_pic=0x7f020005;
		public static final int balance_progress_alipay_icon=0x7f020006;
		public static final int balance_progress_done_icon=0x7f020007;
		public static final int balance_progress_failure_icon=0x7f020008;
		public static final int balance_progress_get_bg=0x7f020009;
		public static final int balance_progress_money_icon=0x7f02000a;
		public static final int balance_progress_not=0x7f02000b;
		public static final int balance_progress_wait_icon=0x7f02000c;
		public static final int balance_progress_wechat_icon=0x7f02000d;
		public static final int balance_report_bg=0x7f02000e;
		public static final int balance_reportout_pic=0x7f02000f;
		public static final int base_item_selector=0x7f020010;
		public static final int black_circle_btn_nor=0x7f020011;
		public static final int black_circle_btn_press=0x7f020012;
		public static final int black_circle_selector=0x7f020013;
		public static final int bodypart_btn_selector=0x7f020014;
		public static final int camera_bg_btn_selector=0x7f020015;
		public static final int camera_btn_bg=0x7f020016;
		public static final int camera_btn_nor=0x7f020017;
		public static final int camera_btn_press=0x7f020018;
		public static final int camera_del_btn=0x7f020019;
		public static final int camera_icon1_btn_nor=0x7f02001a;
		public static final int camera_icon1_btn_press=0x7f02001b;
		public static final int camera_icon2_btn_nor=0x7f02001c;
		public static final int camera_icon2_btn_press=0x7f02001d;
		public static final int camera_icon3_btn_nor=0x7f02001e;
		public static final int camera_icon3_btn_press=0x7f02001f;
		public static final int camera_icon4_btn_nor=0x7f020020;
		public static final int camera_icon4_btn_press=0x7f020021;
		public static final int camera_icon5_btn_nor=0x7f020022;
		public static final int camera_icon5_btn_press=0x7f020023;
		public static final int camera_icon_bg=0x7f020024;
		public static final int camera_voice_btn_selector=0x7f020025;
		public static final int camera_voice_icon_nor=0x7f020026;
		public static final int camera_voice_icon_press=0x7f020027;
		public static final int checkbox_btn_hl=0x7f020028;
		public static final int checkbox_btn_nor=0x7f020029;
		public static final int circle_white=0x7f02002a;
		public static final int citygps_line_btn=0x7f02002b;
		public static final int citygps_line_btn_nor=0x7f02002c;
		public static final int citygps_line_btn_press=0x7f02002d;
		public static final int citygps_relocation_icon=0x7f02002e;
		public static final int citygps_search_icon=0x7f02002f;
		public static final int citygps_site_icon=0x7f020030;
		public static final int citygps_wrong_icon=0x7f020031;
		public static final int common_round_white_btn=0x7f020032;
		public static final int community_btn_selector=0x7f020033;
		public static final int consult_add_icon=0x7f020034;
		public static final int consult_close_icon=0x7f020035;
		public static final int consult_del_icon=0x7f020036;
		public static final int consult_del_icon_press=0x7f020037;
		public static final int consult_edit_icon=0x7f020038;
		public static final int consult_edit_icon_press=0x7f020039;
		public static final int consult_female_hl=0x7f02003a;
		public static final int consult_female_nor=0x7f02003b;
		public static final int consult_male_hl=0x7f02003c;
		public static final int consult_male_nor=0x7f02003d;
		public static final int consult_milk_icon=0x7f02003e;
		public static final int consult_none_pic=0x7f02003f;
		public static final int consult_opinion_btn_selector=0x7f020040;
		public static final int consult_opinion_icon=0x7f020041;
		public static final int consult_opinion_icon_press=0x7f020042;
		public static final int consult_quote_l_icon=0x7f020043;
		public static final int consult_quote_r_icon=0x7f020044;
		public static final int consult_service_prompt=0x7f020045;
		public static final int consult_service_time=0x7f020046;
		public static final int consult_thermo_icon=0x7f020047;
		public static final int consult_wait_icon=0x7f020048;
		public static final int consult_wrong_icon=0x7f020049;
		public static final int contacts_input_box=0x7f02004a;
		public static final int dash_line=0x7f02004b;
		public static final int default_banner_pic=0x7f02004c;
		public static final int default_pic_b=0x7f02004d;
		public static final int department_bg=0x7f02004e;
		public static final int diagnosis_conversation_decibel_1=0x7f02004f;
		public static final int diagnosis_conversation_decibel_2=0x7f020050;
		public static final int diagnosis_conversation_decibel_3=0x7f020051;
		public static final int diagnosis_conversation_decibel_4=0x7f020052;
		public static final int diagnosis_conversation_decibel_5=0x7f020053;
		public static final int diagnosis_conversation_decibel_6=0x7f020054;
		public static final int diagnosis_conversation_decibel_7=0x7f020055;
		public static final int diagnosis_conversation_decibel_8=0x7f020056;
		public static final int diagnosis_conversation_delete_pic=0x7f020057;
		public static final int diagnosis_conversation_number_1=0x7f020058;
		public static final int diagnosis_conversation_number_2=0x7f020059;
		public static final int diagnosis_conversation_number_3=0x7f02005a;
		public static final int diagnosis_conversation_number_4=0x7f02005b;
		public static final int diagnosis_conversation_number_5=0x7f02005c;
		public static final int diagnosis_conversation_number_6=0x7f02005d;
		public static final int diagnosis_conversation_number_7=0x7f02005e;
		public static final int diagnosis_conversation_number_8=0x7f02005f;
		public static final int diagnosis_conversation_number_9=0x7f020060;
		public static final int dialog_close_selector=0x7f020061;
		public static final int div_line_gray=0x7f020062;
		public static final int doc_back_icon=0x7f020063;
		public static final int doc_baike_arrow=0x7f020064;
		public static final int doc_clinic_help_close_btn=0x7f020065;
		public static final int doc_clinic_help_icon=0x7f020066;
		public static final int doc_detail_location_icon=0x7f020067;
		public static final int doc_detail_share_icon=0x7f020068;
		public static final int doc_down_arrow=0x7f020069;
		public static final int doc_filtrate_options=0x7f02006a;
		public static final int doc_follow_lab=0x7f02006b;
		public static final int doc_ftof_detail_bg=0x7f02006c;
		public static final int doc_ftof_label=0x7f02006d;
		public static final int doc_hoslevel_box=0x7f02006e;
		public static final int doc_list_bg=0x7f02006f;
		public static final int doc_msg_sub_icon=0x7f020070;
		public static final int doc_playvideo_btn_nor=0x7f020071;
		public static final int doc_playvideo_btn_press=0x7f020072;
		public static final int doc_unfollow_lab=0x7f020073;
		public static final int doc_up_arrow=0x7f020074;
		public static final int doc_video_watermark=0x7f020075;
		public static final int docstudy_live_icon=0x7f020076;
		public static final int doctor_audio_anim=0x7f020077;
		public static final int doctor_btn_selector=0x7f020078;
		public static final int doctor_detail_attention_btn_nor=0x7f020079;
		public static final int doctor_detail_attention_btn_press=0x7f02007a;
		public static final int doctor_detail_tag_background=0x7f02007b;
		public static final int doctor_filtrate_arrow_selector=0x7f02007c;
		public static final int doctor_filtrate_item_selector=0x7f02007d;
		public static final int doctor_pop_filtrate_color_selector=0x7f02007e;
		public static final int download=0x7f02007f;
		public static final int evaluate_submit_btn_nor=0x7f020080;
		public static final int evaluate_submit_btn_selector=0x7f020081;
		public static final int ext_src_selector=0x7f020082;
		public static final int face2face_add_contact_selector=0x7f020083;
		public static final int face2face_advertising_portrait=0x7f020084;
		public static final int face2face_contact_add_icon=0x7f020085;
		public static final int face2face_doc_msg_sub_icon=0x7f020086;
		public static final int face2face_evaluate_bad_icon=0x7f020087;
		public static final int face2face_evaluate_good_icon=0x7f020088;
		public static final int face2face_evaluate_input_box=0x7f020089;
		public static final int face2face_evaluate_reason_send_selector=0x7f02008a;
		public static final int face2face_evaluate_submit_btn_nor=0x7f02008b;
		public static final int face2face_evaluate_submit_btn_press = 0x7f02008c;
		public static final int face2face_forum_sort_tab = 0x7f02008d;
		public static final int face2face_ftof_call_icon = 0x7f02008e;
		public static final int face2face_ftof_dashed_line = 0x7f02008f;
		public static final int face2face_ftof_meetadd_bg = 0x7f020090;
		public static final int face2face_ftof_meetadd_icon = 0x7f020091;
		public static final int face2face_ftof_needreg_icon = 0x7f020092;
		public static final int face2face_ftof_service_icon = 0x7f020093;
		public static final int face2face_ftof_site_icon = 0x7f020094;
		public static final int face2face_ftof_time_icon = 0x7f020095;
		public static final int face2face_ftof_timeline_bg = 0x7f020096;
		public static final int face2face_ftof_timeline_line = 0x7f020097;
		public static final int face2face_ftof_timeline_point = 0x7f020098;
		public static final int face2face_goto_brownness_icon = 0x7f020099;
		public static final int face2face_gray_frame = 0x7f02009a;
		public static final int face2face_grey_arraw = 0x7f02009b;
		public static final int face2face_grey_border_grey_bg = 0x7f02009c;
		public static final int face2face_grey_refuse_btn_selector = 0x7f02009d;
		public static final int face2face_guide_bg = 0x7f02009e;
		public static final int face2face_guide_pop_arrow_b = 0x7f02009f;
		public static final int face2face_guide_pop_arrow_c = 0x7f0200a0;
		public static final int face2face_guide_pop_pic = 0x7f0200a1;
		public static final int face2face_list_icon_goto_gray = 0x7f0200a2;
		public static final int face2face_login_input_del_btn = 0x7f0200a3;
		public static final int face2face_pay_done_icon = 0x7f0200a4;
		public static final int face2face_phone_dial_back = 0x7f0200a5;
		public static final int face2face_pink_frame = 0x7f0200a6;
		public static final int face2face_rectangle_pink_bg = 0x7f0200a7;
		public static final int face2face_refund_rule_backgond_shape = 0x7f0200a8;
		public static final int face2face_refund_rule_selector = 0x7f0200a9;
		public static final int face2face_selected_green = 0x7f0200aa;
		public static final int face2face_succeed_icon = 0x7f0200ab;
		public static final int face2face_time_selected_btn = 0x7f0200ac;
		public static final int face2face_time_unselected_btn_nor = 0x7f0200ad;
		public static final int face2face_toggle_btn = 0x7f0200ae;
		public static final int face2face_toggle_btn_checked = 0x7f0200af;
		public static final int face2face_toggle_btn_unchecked = 0x7f0200b0;
		public static final int face2face_vertical_dash_line = 0x7f0200b1;
		public static final int face2face_while_circle = 0x7f0200b2;
		public static final int face_default = 0x7f0200b3;
		public static final int face_doc_128 = 0x7f0200b4;
		public static final int face_doc_88 = 0x7f0200b5;
		public static final int face_doc_men_icon_90 = 0x7f0200b6;
		public static final int face_doc_women_icon_90 = 0x7f0200b7;
		public static final int favorited_selected_selector = 0x7f0200b8;
		public static final int female_btn_selector = 0x7f0200b9;
		public static final int float_box = 0x7f0200ba;
		public static final int float_faile_icon = 0x7f0200bb;
		public static final int float_loading_icon = 0x7f0200bc;
		public static final int float_success_icon = 0x7f0200bd;
		public static final int forum_banner_point_hl = 0x7f0200be;
		public static final int forum_banner_point_nor = 0x7f0200bf;
		public static final int forum_bottom_btn_vertical_line = 0x7f0200c0;
		public static final int forum_btn_selector = 0x7f0200c1;
		public static final int forum_cancefavorite_btn = 0x7f0200c2;
		public static final int forum_cancefavorite_btn_press = 0x7f0200c3;
		public static final int forum_cancel_favorate_btn_selector = 0x7f0200c4;
		public static final int forum_circle_white = 0x7f0200c5;
		public static final int forum_consult_feature_a_icon = 0x7f0200c6;
		public static final int forum_consult_feature_b_icon = 0x7f0200c7;
		public static final int forum_consult_feature_c_icon = 0x7f0200c8;
		public static final int forum_default_pic_b = 0x7f0200c9;
		public static final int forum_default_pic_m = 0x7f0200ca;
		public static final int forum_discover_forum_icon = 0x7f0200cb;
		public static final int forum_discover_goto_icon = 0x7f0200cc;
		public static final int forum_div_bg = 0x7f0200cd;
		public static final int forum_div_line_gray = 0x7f0200ce;
		public static final int forum_eye_icon = 0x7f0200cf;
		public static final int forum_favorites_button_selctor = 0x7f0200d0;
		public static final int forum_favorites_checkbox_selctor = 0x7f0200d1;
		public static final int forum_favorites_icon = 0x7f0200d2;
		public static final int forum_favorites_icon_hl = 0x7f0200d3;
		public static final int forum_favorites_icon_press = 0x7f0200d4;
		public static final int forum_favorites_img = 0x7f0200d5;
		public static final int forum_input_box_white = 0x7f0200d6;
		public static final int forum_list_bg = 0x7f0200d7;
		public static final int forum_list_default_img = 0x7f0200d8;
		public static final int forum_listview_item_selector = 0x7f0200d9;
		public static final int forum_msgnone_pic = 0x7f0200da;
		public static final int forum_newreply_bg = 0x7f0200db;
		public static final int forum_pic_fail_square = 0x7f0200dc;
		public static final int forum_post_bg = 0x7f0200dd;
		public static final int forum_recommend_icon = 0x7f0200de;
		public static final int forum_refresh_btn_selector = 0x7f0200df;
		public static final int forum_refresh_icon = 0x7f0200e0;
		public static final int forum_refresh_icon_press = 0x7f0200e1;
		public static final int forum_reply_default_img = 0x7f0200e2;
		public static final int forum_reply_icon = 0x7f0200e3;
		public static final int forum_share_btn_selector = 0x7f0200e4;
		public static final int forum_share_icon = 0x7f0200e5;
		public static final int forum_share_icon_press = 0x7f0200e6;
		public static final int forum_sort_tab = 0x7f0200e7;
		public static final int forum_tab_btn_hl = 0x7f0200e8;
		public static final int forum_tab_btn_nor = 0x7f0200e9;
		public static final int forum_tab_btn_press = 0x7f0200ea;
		public static final int forum_tab_indicator = 0x7f0200eb;
		public static final int forum_top_icon = 0x7f0200ec;
		public static final int forum_topost_addimg_btn = 0x7f0200ed;
		public static final int forum_topost_close_btn = 0x7f0200ee;
		public static final int ftof_needreg_icon = 0x7f0200ef;
		public static final int glass_anime0000 = 0x7f0200f0;
		public static final int glass_anime0001 = 0x7f0200f1;
		public static final int glass_anime0002 = 0x7f0200f2;
		public static final int glass_anime0003 = 0x7f0200f3;
		public static final int glass_anime0004 = 0x7f0200f4;
		public static final int glass_anime0005 = 0x7f0200f5;
		public static final int glass_anime0006 = 0x7f0200f6;
		public static final int glass_anime0007 = 0x7f0200f7;
		public static final int glass_anime0008 = 0x7f0200f8;
		public static final int glass_anime0009 = 0x7f0200f9;
		public static final int glass_anime0010 = 0x7f0200fa;
		public static final int glass_anime0011 = 0x7f0200fb;
		public static final int glass_anime0012 = 0x7f0200fc;
		public static final int glass_anime0013 = 0x7f0200fd;
		public static final int glass_anime0014 = 0x7f0200fe;
		public static final int glass_anime0015 = 0x7f0200ff;
		public static final int glass_anime0016 = 0x7f020100;
		public static final int glass_anime0017 = 0x7f020101;
		public static final int glass_anime0018 = 0x7f020102;
		public static final int glass_anime0019 = 0x7f020103;
		public static final int glass_anime0020 = 0x7f020104;
		public static final int glass_anime0021 = 0x7f020105;
		public static final int glass_anime0022 = 0x7f020106;
		public static final int glass_anime0023 = 0x7f020107;
		public static final int glass_anime0024 = 0x7f020108;
		public static final int glass_anime0025 = 0x7f020109;
		public static final int glass_anime0026 = 0x7f02010a;
		public static final int glass_anime0027 = 0x7f02010b;
		public static final int glass_anime0028 = 0x7f02010c;
		public static final int glass_anime0029 = 0x7f02010d;
		public static final int global_back_icon = 0x7f02010e;
		public static final int global_goto_arrow = 0x7f02010f;
		public static final int global_input_close_btn = 0x7f020110;
		public static final int goto_brownness_icon = 0x7f020111;
		public static final int goto_red_icon = 0x7f020112;
		public static final int gray_arrow_img = 0x7f020113;
		public static final int gray_frame = 0x7f020114;
		public static final int green_white_selector = 0x7f020115;
		public static final int grey_arraw = 0x7f020116;
		public static final int grey_attention_btn_selector = 0x7f020117;
		public static final int grey_border = 0x7f020118;
		public static final int grey_frame_while_btn_selector = 0x7f020119;
		public static final int grey_rounded_rectangle = 0x7f02011a;
		public static final int grey_side_white_background_shape = 0x7f02011b;
		public static final int guide_bg = 0x7f02011c;
		public static final int guide_pop_arrow_a = 0x7f02011d;
		public static final int guide_pop_arrow_b = 0x7f02011e;
		public static final int guide_pop_arrow_c = 0x7f02011f;
		public static final int guide_pop_pic = 0x7f020120;
		public static final int help_icon = 0x7f020121;
		public static final int hint_services_pic = 0x7f020122;
		public static final int home_city_btn_selector = 0x7f020123;
		public static final int home_diagnose_bg = 0x7f020124;
		public static final int home_diagnose_btn = 0x7f020125;
		public static final int home_diagnose_btn_nor = 0x7f020126;
		public static final int home_diagnose_btn_press = 0x7f020127;
		public static final int home_my_order_selector = 0x7f020128;
		public static final int home_nav_l_btn_nor = 0x7f020129;
		public static final int home_nav_l_btn_press = 0x7f02012a;
		public static final int home_nav_r_btn_nor = 0x7f02012b;
		public static final int home_nav_r_btn_press = 0x7f02012c;
		public static final int home_new_message_selector = 0x7f02012d;
		public static final int home_newreply_btn = 0x7f02012e;
		public static final int home_newreply_btn_arrow_dowm = 0x7f02012f;
		public static final int home_newreply_btn_nor_a = 0x7f020130;
		public static final int home_newreply_btn_nor_b = 0x7f020131;
		public static final int home_newreply_btn_press_a = 0x7f020132;
		public static final int home_newreply_btn_press_b = 0x7f020133;
		public static final int home_none_citypic = 0x7f020134;
		public static final int home_none_dotline = 0x7f020135;
		public static final int home_notnet_pic = 0x7f020136;
		public static final int home_shadow = 0x7f020137;
		public static final int home_title_icon = 0x7f020138;
		public static final int hospital_btn_selector = 0x7f020139;
		public static final int ic_evaluate_bad_hl = 0x7f02013a;
		public static final int ic_evaluate_bad_nor = 0x7f02013b;
		public static final int ic_evaluate_good = 0x7f02013c;
		public static final int ic_evaluate_good_hl = 0x7f02013d;
		public static final int ic_evaluate_good_nor = 0x7f02013e;
		public static final int ic_evaluate_input_box = 0x7f02013f;
		public static final int ic_evaluate_submit_btn_nor = 0x7f020140;
		public static final int ic_evaluate_submit_btn_press = 0x7f020141;
		public static final int ic_global_back_icon = 0x7f020142;
		public static final int ic_home_camera_btn_nor = 0x7f020143;
		public static final int ic_home_camera_btn_press = 0x7f020144;
		public static final int ic_home_cloud = 0x7f020145;
		public static final int ic_home_del_btn_nor = 0x7f020146;
		public static final int ic_home_del_btn_press = 0x7f020147;
		public static final int ic_home_hospital = 0x7f020148;
		public static final int ic_home_newreply_btn_nor = 0x7f020149;
		public static final int ic_home_newreply_btn_press = 0x7f02014a;
		public static final int ic_home_newreply_default = 0x7f02014b;
		public static final int ic_home_site = 0x7f02014c;
		public static final int ic_home_start_btn_nor = 0x7f02014d;
		public static final int ic_home_start_btn_press = 0x7f02014e;
		public static final int ic_home_white_point = 0x7f02014f;
		public static final int ic_launcher = 0x7f020150;
		public static final int ic_point_24 = 0x7f020151;
		public static final int ic_proposal_lab = 0x7f020152;
		public static final int ic_tab_acepack_btn_hl = 0x7f020153;
		public static final int ic_tab_acepack_btn_nor = 0x7f020154;
		public static final int ic_tool_aiding = 0x7f020155;
		public static final int ico_coupon_pastdue = 0x7f020156;
		public static final int ico_coupon_used = 0x7f020157;
		public static final int ico_select = 0x7f020158;
		public static final int ico_select_nor = 0x7f020159;
		public static final int img_coupon_imaginaryline = 0x7f02015a;
		public static final int img_coupon_logo = 0x7f02015b;
		public static final int img_coupon_logo_grey = 0x7f02015c;
		public static final int img_coupon_semicircle_above = 0x7f02015d;
		public static final int img_coupon_semicircle_below = 0x7f02015e;
		public static final int img_coupon_semicircle_below_grey = 0x7f02015f;
		public static final int img_hint_pay = 0x7f020160;
		public static final int install_anim_a = 0x7f020161;
		public static final int install_anim_b = 0x7f020162;
		public static final int install_anim_c = 0x7f020163;
		public static final int intro_btn = 0x7f020164;
		public static final int intro_btn_nor = 0x7f020165;
		public static final int intro_btn_press = 0x7f020166;
		public static final int laboratory_btn_selector = 0x7f020167;
		public static final int launchscreen = 0x7f020168;
		public static final int line_red_btn_nor = 0x7f020169;
		public static final int line_red_btn_press = 0x7f02016a;
		public static final int line_red_btn_selector = 0x7f02016b;
		public static final int line_white_btn = 0x7f02016c;
		public static final int line_white_btn_nor = 0x7f02016d;
		public static final int line_white_btn_press = 0x7f02016e;
		public static final int list_icon_goto_gray = 0x7f02016f;
		public static final int listview_item_selector = 0x7f020170;
		public static final int ll_black_corner = 0x7f020171;
		public static final int loading_down_icon = 0x7f020172;
		public static final int loading_down_logo = 0x7f020173;
		public static final int loading_error_img = 0x7f020174;
		public static final int loading_up_icon = 0x7f020175;
		public static final int login_input_del_btn = 0x7f020176;
		public static final int login_line_bg = 0x7f020177;
		public static final int login_msgcode_icon = 0x7f020178;
		public static final int login_msgcode_icon_nor = 0x7f020179;
		public static final int login_msgcode_icon_press = 0x7f02017a;
		public static final int login_option_btn_nor = 0x7f02017b;
		public static final int login_option_btn_press = 0x7f02017c;
		public static final int login_password_hide_btn = 0x7f02017d;
		public static final int login_password_icon = 0x7f02017e;
		public static final int login_password_icon_nor = 0x7f02017f;
		public static final int login_password_icon_press = 0x7f020180;
		public static final int login_password_show_btn = 0x7f020181;
		public static final int login_phone_icon = 0x7f020182;
		public static final int login_phone_icon_nor = 0x7f020183;
		public static final int login_phone_icon_press = 0x7f020184;
		public static final int login_qq_btn_nor = 0x7f020185;
		public static final int login_qq_btn_press = 0x7f020186;
		public static final int login_qq_trans_btn_nor = 0x7f020187;
		public static final int login_qq_trans_btn_press = 0x7f020188;
		public static final int login_tip_checkbox = 0x7f020189;
		public static final int login_weibo_btn_nor = 0x7f02018a;
		public static final int login_weibo_btn_press = 0x7f02018b;
		public static final int login_wx_btn_nor = 0x7f02018c;
		public static final int login_wx_btn_nor_press = 0x7f02018d;
		public static final int logo_activity_background = 0x7f02018e;
		public static final int male_btn_selector = 0x7f02018f;
		public static final int map_location = 0x7f020190;
		public static final int medication_btn_selector = 0x7f020191;
		public static final int mei = 0x7f020192;
		public static final int mei_s_pic = 0x7f020193;
		public static final int message_bg = 0x7f020194;
		public static final int msg_actbar_btn = 0x7f020195;
		public static final int msg_actbar_btn_press = 0x7f020196;
		public static final int msg_camera_icon = 0x7f020197;
		public static final int msg_camera_white_icon = 0x7f020198;
		public static final int msg_date_bg = 0x7f020199;
		public static final int msg_del_btn = 0x7f02019a;
		public static final int msg_del_btn_press = 0x7f02019b;
		public static final int msg_delete_selector = 0x7f02019c;
		public static final int msg_drug_pink_icon = 0x7f02019d;
		public static final int msg_drug_white_icon = 0x7f02019e;
		public static final int msg_evaluate_icon = 0x7f02019f;
		public static final int msg_face2face_service = 0x7f0201a0;
		public static final int msg_green_ghostbtn = 0x7f0201a1;
		public static final int msg_green_ghostbtn_press = 0x7f0201a2;
		public static final int msg_more_beto_btn = 0x7f0201a3;
		public static final int msg_more_face2face_btn = 0x7f0201a4;
		public static final int msg_more_face2face_btn_press = 0x7f0201a5;
		public static final int msg_more_plusdrug_btn = 0x7f0201a6;
		public static final int msg_more_plusdrug_btn_press = 0x7f0201a7;
		public static final int msg_notes_bg = 0x7f0201a8;
		public static final int msg_photo_selector = 0x7f0201a9;
		public static final int msg_play_btn = 0x7f0201aa;
		public static final int msg_plus_icon = 0x7f0201ab;
		public static final int msg_plus_icon_hl = 0x7f0201ac;
		public static final int msg_plus_white_icon = 0x7f0201ad;
		public static final int msg_point = 0x7f0201ae;
		public static final int msg_search_medicines = 0x7f0201af;
		public static final int msg_show_selector = 0x7f0201b0;
		public static final int msg_talk_doctor_bg = 0x7f0201b1;
		public static final int msg_talk_doctor_function_bg = 0x7f0201b2;
		public static final int msg_talk_pink_icon_1 = 0x7f0201b3;
		public static final int msg_talk_pink_icon_2 = 0x7f0201b4;
		public static final int msg_talk_pink_icon_3 = 0x7f0201b5;
		public static final int msg_talk_user_bg = 0x7f0201b6;
		public static final int msg_talk_white_icon = 0x7f0201b7;
		public static final int msg_talk_white_icon_1 = 0x7f0201b8;
		public static final int msg_talk_white_icon_2 = 0x7f0201b9;
		public static final int msg_tick = 0x7f0201ba;
		public static final int msg_voice_icon = 0x7f0201bb;
		public static final int msg_wrong_icon = 0x7f0201bc;
		public static final int mycomplaint_done_icon = 0x7f0201bd;
		public static final int mycomplaint_inpro_icon = 0x7f0201be;
		public static final int nav_home_bar = 0x7f0201bf;
		public static final int nav_input_box = 0x7f0201c0;
		public static final int nav_input_del = 0x7f0201c1;
		public static final int nav_input_del_press = 0x7f0201c2;
		public static final int nav_packup_icon = 0x7f0201c3;
		public static final int new_message_pic = 0x7f0201c4;
		public static final int new_point_s = 0x7f0201c5;
		public static final int not_network_try_again_selector = 0x7f0201c6;
		public static final int num_point = 0x7f0201c7;
		public static final int option_bg = 0x7f0201c8;
		public static final int option_btn_hl = 0x7f0201c9;
		public static final int option_btn_nor = 0x7f0201ca;
		public static final int option_single_btn_hl = 0x7f0201cb;
		public static final int option_single_btn_nor = 0x7f0201cc;
		public static final int option_single_btn_press = 0x7f0201cd;
		public static final int order_analyse_icon = 0x7f0201ce;
		public static final int order_appoint_icon = 0x7f0201cf;
		public static final int order_consult_icon = 0x7f0201d0;
		public static final int order_day_icon = 0x7f0201d1;
		public static final int order_draft_icon = 0x7f0201d2;
		public static final int order_night_icon = 0x7f0201d3;
		public static final int order_outpatient_icon_new = 0x7f0201d4;
		public static final int order_phyex_icon = 0x7f0201d5;
		public static final int order_question_icon = 0x7f0201d6;
		public static final int order_service_icon = 0x7f0201d7;
		public static final int order_status_night_icon = 0x7f0201d8;
		public static final int order_status_service_icon = 0x7f0201d9;
		public static final int order_status_successful_icon = 0x7f0201da;
		public static final int order_status_wait_icon = 0x7f0201db;
		public static final int order_target_pulldown_icon = 0x7f0201dc;
		public static final int order_wait_icon = 0x7f0201dd;
		public static final int other_btn_selector = 0x7f0201de;
		public static final int other_message_bg = 0x7f0201df;
		public static final int pay_alipay_icon = 0x7f0201e0;
		public static final int pay_close_icon = 0x7f0201e1;
		public static final int pay_discount_b_tag = 0x7f0201e2;
		public static final int pay_discount_c_tag = 0x7f0201e3;
		public static final int pay_kangda_icon = 0x7f0201e4;
		public static final int pay_weixin_icon = 0x7f0201e5;
		public static final int personal_balance_icon = 0x7f0201e6;
		public static final int personal_bg = 0x7f0201e7;
		public static final int personal_checkin_btn_nor = 0x7f0201e8;
		public static final int personal_checkin_btn_press = 0x7f0201e9;
		public static final int personal_checkin_icon = 0x7f0201ea;
		public static final int personal_coupon_icon = 0x7f0201eb;
		public static final int personal_detail_icon = 0x7f0201ec;
		public static final int personal_doc_icon = 0x7f0201ed;
		public static final int personal_head_bg = 0x7f0201ee;
		public static final int personal_msg_del_btn = 0x7f0201ef;
		public static final int personal_msg_icon = 0x7f0201f0;
		public static final int personal_package_icon = 0x7f0201f1;
		public static final int personal_phone_arrow = 0x7f0201f2;
		public static final int personal_phyexpeport_icon = 0x7f0201f3;
		public static final int personal_post_icon = 0x7f0201f4;
		public static final int personal_qr_icon = 0x7f0201f5;
		public static final int personal_service_icon = 0x7f0201f6;
		public static final int personal_setting_icon = 0x7f0201f7;
		public static final int personal_wallet_icon = 0x7f0201f8;
		public static final int pink_frame = 0x7f0201f9;
		public static final int pink_side_pink_background_shape = 0x7f0201fa;
		public static final int pink_side_white_background_shape = 0x7f0201fb;
		public static final int pink_white_selector = 0x7f0201fc;
		public static final int play_btn_selector = 0x7f0201fd;
		public static final int point_24 = 0x7f0201fe;
		public static final int point_anime0000 = 0x7f0201ff;
		public static final int point_anime0001 = 0x7f020200;
		public static final int point_anime0002 = 0x7f020201;
		public static final int point_anime0003 = 0x7f020202;
		public static final int point_anime0004 = 0x7f020203;
		public static final int point_anime0005 = 0x7f020204;
		public static final int point_anime0006 = 0x7f020205;
		public static final int point_anime0007 = 0x7f020206;
		public static final int point_anime0008 = 0x7f020207;
		public static final int point_anime0009 = 0x7f020208;
		public static final int point_anime0010 = 0x7f020209;
		public static final int point_anime0011 = 0x7f02020a;
		public static final int point_anime0012 = 0x7f02020b;
		public static final int point_anime0013 = 0x7f02020c;
		public static final int point_anime0014 = 0x7f02020d;
		public static final int point_anime0015 = 0x7f02020e;
		public static final int point_anime0016 = 0x7f02020f;
		public static final int point_anime0017 = 0x7f020210;
		public static final int point_anime0018 = 0x7f020211;
		public static final int point_anime0019 = 0x7f020212;
		public static final int point_anime0020 = 0x7f020213;
		public static final int point_anime0021 = 0x7f020214;
		public static final int point_anime0022 = 0x7f020215;
		public static final int point_anime0023 = 0x7f020216;
		public static final int point_anime0024 = 0x7f020217;
		public static final int pop_app_bot_bg = 0x7f020218;
		public static final int pop_app_top_bg = 0x7f020219;
		public static final int pop_app_top_pic = 0x7f02021a;
		public static final int popup_box = 0x7f02021b;
		public static final int popup_close_btn = 0x7f02021c;
		public static final int popup_close_btn_press = 0x7f02021d;
		public static final int progress_done_icon = 0x7f02021e;
		public static final int progress_done_point = 0x7f02021f;
		public static final int progress_inpro_icon = 0x7f020220;
		public static final int progress_inpro_point = 0x7f020221;
		public static final int progress_notdone_point = 0x7f020222;
		public static final int pulldown_icon_off = 0x7f020223;
		public static final int pulldown_icon_on = 0x7f020224;
		public static final int pulldown_sel_icon = 0x7f020225;
		public static final int qq_login_btn_selector = 0x7f020226;
		public static final int qr_scanline = 0x7f020227;
		public static final int question_camera_btn_selector = 0x7f020228;
		public static final int question_delete_btn_selector = 0x7f020229;
		public static final int question_mark_icon = 2130838058;
		public static final int question_start_btn_selector = 2130838059;
		public static final int record_anim_drawable = 2130838060;
		public static final int red_small_btn_nor = 2130838061;
		public static final int replenish_btn = 2130838062;
		public static final int router_button_shape = 2130838063;
		public static final int scrollbar_handle_vertical = 2130838064;
		public static final int search_canceled_selector = 2130838065;
		public static final int search_icon = 2130838066;
		public static final int seemore_icon = 2130838067;
		public static final int select_prognostic_pic = 2130838068;
		public static final int select_service_guide_item_selector = 2130838069;
		public static final int select_service_guide_item_shape = 2130838070;
		public static final int seltype_consult_dot_pic = 2130838071;
		public static final int seltype_consult_guide_1_pic = 2130838072;
		public static final int seltype_consult_guide_2_pic = 2130838073;
		public static final int seltype_consult_guide_btn = 2130838074;
		public static final int send_btn_not = 2130838075;
		public static final int set_del_icon = 2130838076;
		public static final int seven_black_bg = 2130838077;
		public static final int shadow_bottom = 2130838078;
		public static final int shadow_left = 2130838079;
		public static final int shadow_right = 2130838080;
		public static final int shape_card = 2130838081;
		public static final int shape_card_button = 2130838082;
		public static final int shape_complaint_box_layout = 2130838083;
		public static final int shape_coupon_card_border = 2130838084;
		public static final int shape_coupon_exchange_button = 2130838085;
		public static final int shape_radius = 2130838086;
		public static final int shape_service_taglabel = 2130838087;
		public static final int shape_time_box = 2130838088;
		public static final int share_pengyou_btn_nor = 2130838089;
		public static final int share_pengyou_btn_press = 2130838090;
		public static final int sick_chosen_selector = 2130838091;
		public static final int sick_delector_selector = 2130838092;
		public static final int sick_modify_selector = 2130838093;
		public static final int sick_selected_btn_selector = 2130838094;
		public static final int ssdk_auth_title_back = 2130838095;
		public static final int ssdk_back_arr = 2130838096;
		public static final int ssdk_logo = 2130838097;
		public static final int ssdk_oks_classic_check_checked = 2130838098;
		public static final int ssdk_oks_classic_check_default = 2130838099;
		public static final int ssdk_oks_classic_platform_cell_back = 2130838100;
		public static final int ssdk_oks_classic_platfrom_cell_back_nor = 2130838181;
		public static final int ssdk_oks_classic_platfrom_cell_back_sel = 2130838182;
		public static final int ssdk_oks_classic_progressbar = 2130838101;
		public static final int ssdk_oks_classic_qq = 2130838102;
		public static final int ssdk_oks_classic_qzone = 2130838103;
		public static final int ssdk_oks_classic_sinaweibo = 2130838104;
		public static final int ssdk_oks_classic_wechat = 2130838105;
		public static final int ssdk_oks_classic_wechatfavorite = 2130838106;
		public static final int ssdk_oks_classic_wechatmoments = 2130838107;
		public static final int ssdk_oks_ptr_ptr = 2130838108;
		public static final int ssdk_title_div = 2130838109;
		public static final int start_btn = 2130838110;
		public static final int start_btn_nor = 2130838111;
		public static final int start_btn_press = 2130838112;
		public static final int start_camera_btn = 2130838113;
		public static final int start_camera_btn_nor = 2130838114;
		public static final int start_camera_btn_press = 2130838115;
		public static final int start_close_btn = 2130838116;
		public static final int start_close_btn_nor = 2130838117;
		public static final int start_close_btn_press = 2130838118;
		public static final int start_del_btn = 2130838119;
		public static final int start_del_btn_nor = 2130838120;
		public static final int start_del_btn_press = 2130838121;
		public static final int start_mic_icon = 2130838122;
		public static final int tab_doc_btn_hl = 2130838123;
		public static final int tab_doc_btn_nor = 2130838124;
		public static final int tab_home_btn_hl = 2130838125;
		public static final int tab_home_btn_nor = 2130838126;
		public static final int tab_nearby_btn_hl = 2130838127;
		public static final int tab_nearby_btn_nor = 2130838128;
		public static final int tab_personal_btn_hl = 2130838129;
		public static final int tab_personal_btn_nor = 2130838130;
		public static final int take_img_second_bar_btn_bg = 2130838131;
		public static final int talk_bg_selector = 2130838132;
		public static final int talk_camera_btn_selctor = 2130838133;
		public static final int talk_src_selector = 2130838134;
		public static final int talklist_btn_selector = 2130838135;
		public static final int tell_condition_play_btn = 2130838136;
		public static final int tell_condition_play_btn_s = 2130838137;
		public static final int tell_condition_send_btn = 2130838138;
		public static final int tell_condition_send_btn_press = 2130838139;
		public static final int tell_condition_stop_btn = 2130838140;
		public static final int tell_condition_stop_btn_s = 2130838141;
		public static final int tell_condition_toast = 2130838142;
		public static final int tell_patient_condition_send_selector = 2130838143;
		public static final int toast_box = 2130838144;
		public static final int tool_prepregnant_icon = 2130838145;
		public static final int transparent = 2130838183;
		public static final int user_audio_anim = 2130838146;
		public static final int user_btn_selector = 2130838147;
		public static final int video_channel_background = 2130838148;
		public static final int video_combine = 2130838149;
		public static final int video_default_pic = 2130838150;
		public static final int video_duration_background = 2130838151;
		public static final int video_neek_know_tip_background = 2130838152;
		public static final int video_resolution_background = 2130838153;
		public static final int video_status_background = 2130838154;
		public static final int voice = 2130838155;
		public static final int voice_press = 2130838156;
		public static final int waiting_analysis_condition_bg = 2130838157;
		public static final int waiting_bottom_bar = 2130838158;
		public static final int waiting_docanalyse_icon = 2130838159;
		public static final int waiting_point_get_icon = 2130838160;
		public static final int waiting_point_not_icon = 2130838161;
		public static final int waiting_room_analysis_condition = 2130838162;
		public static final int waiting_room_step2_anim = 2130838163;
		public static final int waiting_room_step_bg = 2130838164;
		public static final int waiting_services_pic = 2130838165;
		public static final int wallet_currency_icon = 2130838166;
		public static final int wallet_give_bg = 2130838167;
		public static final int wallet_help_icon = 2130838168;
		public static final int wallet_history_icon = 2130838169;
		public static final int wallet_recharge_icon = 2130838170;
		public static final int wallet_refund_icon = 2130838171;
		public static final int webview_progress_color = 2130838172;
		public static final int weibo_login_btn_selector = 2130838173;
		public static final int weixin_login_btn_selector = 2130838174;
		public static final int while_plus_icon = 2130838175;
		public static final int while_rounded_rectangle = 2130838176;
		public static final int white_btn_nor = 2130838177;
		public static final int white_btn_press = 2130838178;
		public static final int wx_comment_share_bg = 2130838179;
		public static final int wx_friends_share_bg = 2130838180;
	}

	public static final class anim {
		public static final int activity_enter_bottom_to_top = 2131034112;
		public static final int activity_exit_top_to_bottom = 2131034113;
		public static final int alpha_show = 2131034114;
		public static final int anim_center = 2131034115;
		public static final int forum_collect_anim = 2131034116;
		public static final int message_show_anim = 2131034117;
		public static final int rotate = 2131034118;
	}

	public static final class attr {
		public static final int SwipeBackLayoutStyle = 2130771968;
		public static final int activeColor = 2130771969;
		public static final int activeRadius = 2130771977;
		public static final int activeType = 2130771975;
		public static final int advanceItemNumber = 2130772002;
		public static final int background_color = 2130772046;
		public static final int bgColor = 2130771985;
		public static final int border_color = 2130771979;
		public static final int border_width = 2130771978;
		public static final int centerColor = 2130772042;
		public static final int centered = 2130771972;
		public static final int circleColor = 2130771982;
		public static final int circleSeparation = 2130771976;
		public static final int circleradius = 2130771971;
		public static final int content = 2130772047;
		public static final int duration = 2130772045;
		public static final int edge_flag = 2130772033;
		public static final int edge_size = 2130772032;
		public static final int fadeOut = 2130771973;
		public static final int firstWidth = 2130772023;
		public static final int hasStickyHeaders = 2130772026;
		public static final int inactiveColor = 2130771970;
		public static final int inactiveType = 2130771974;
		public static final int isDrawingListUnderStickyHeader = 2130772027;
		public static final int mRingColor = 2130772040;
		public static final int mRingColorbg = 2130772041;
		public static final int mRingMaxRadius = 2130772037;
		public static final int mStaticRadius = 2130772039;
		public static final int mStrokeWidth = 2130772038;
		public static final int noMoreLoadText = 2130772003;
		public static final int nts_active_color = 2130772000;
		public static final int nts_animation_duration = 2130771998;
		public static final int nts_color = 2130771989;
		public static final int nts_corners_radius = 2130771997;
		public static final int nts_factor = 2130771992;
		public static final int nts_gravity = 2130771995;
		public static final int nts_inactive_color = 2130771999;
		public static final int nts_size = 2130771990;
		public static final int nts_titles = 2130771993;
		public static final int nts_type = 2130771994;
		public static final int nts_typeface = 2130771996;
		public static final int nts_weight = 2130771991;
		public static final int paintWidth = 2130771987;
		public static final int preload = 2130772001;
		public static final int radius = 2130771980;
		public static final int rb_color = 2130772004;
		public static final int rb_duration = 2130772007;
		public static final int rb_radius = 2130772006;
		public static final int rb_rippleAmount = 2130772008;
		public static final int rb_scale = 2130772009;
		public static final int rb_strokeWidth = 2130772005;
		public static final int rb_type = 2130772010;
		public static final int ringColor = 2130771983;
		public static final int ringColorbg = 2130771984;
		public static final int riv_border_color = 2130772017;
		public static final int riv_border_width = 2130772016;
		public static final int riv_corner_radius = 2130772011;
		public static final int riv_corner_radius_bottom_left = 2130772014;
		public static final int riv_corner_radius_bottom_right = 2130772015;
		public static final int riv_corner_radius_top_left = 2130772012;
		public static final int riv_corner_radius_top_right = 2130772013;
		public static final int riv_mutate_background = 2130772018;
		public static final int riv_oval = 2130772019;
		public static final int riv_tile_mode = 2130772020;
		public static final int riv_tile_mode_x = 2130772021;
		public static final int riv_tile_mode_y = 2130772022;
		public static final int runSpeed = 2130771986;
		public static final int scaleType = 2130771988;
		public static final int secondWidth = 2130772024;
		public static final int shadow_bottom = 2130772036;
		public static final int shadow_left = 2130772034;
		public static final int shadow_right = 2130772035;
		public static final int sidebuffer = 2130772044;
		public static final int st_error_image = 2130772030;
		public static final int st_marginLeft = 2130772028;
		public static final int st_marginRight = 2130772029;
		public static final int st_replaceholder_image = 2130772031;
		public static final int stickyListHeadersListViewStyle = 2130772025;
		public static final int strokeWidth = 2130771981;
		public static final int trackColor = 2130772043;
	}

	public static final class color {
		public static final int add_contact_bg = 2131361792;
		public static final int base_color = 2131361793;
		public static final int base_line_color = 2131361794;
		public static final int base_line_color_2 = 2131361795;
		public static final int base_press_color = 2131361796;
		public static final int begin_diag_bg_click_color = 2131361797;
		public static final int black = 2131361798;
		public static final int black_dark = 2131361799;
		public static final int black_dark_alph_0 = 2131361800;
		public static final int card_normal_color = 2131361801;
		public static final int card_normal_subtitle_color = 2131361802;
		public static final int card_normal_tip_title_bgcolor = 2131361803;
		public static final int card_normal_title_color = 2131361804;
		public static final int card_seal_color = 2131361805;
		public static final int common_bg = 2131361806;
		public static final int count_down_bg = 2131361807;
		public static final int count_down_text = 2131361808;
		public static final int department_bg = 2131361809;
		public static final int divider_color = 2131361810;
		public static final int divider_line = 2131361811;
		public static final int doc_detail_black = 2131361812;
		public static final int doc_list_hospital_and_title = 2131361813;
		public static final int doctor_filtrate_condition = 2131361814;
		public static final int doctor_filtrate_condition_item_pressed = 2131361815;
		public static final int doctor_filtrate_line = 2131361816;
		public static final int doctor_filtrate_popup_shade = 2131361817;
		public static final int doctor_list_divider = 2131361818;
		public static final int eku_tab_nomal_color = 2131361819;
		public static final int evaluare_black = 2131361820;
		public static final int evaluare_blue = 2131361821;
		public static final int face2face_add_contact_bg = 2131361822;
		public static final int face2face_alpha_percent25_white = 2131361823;
		public static final int face2face_alpha_percent75_white = 2131361824;
		public static final int face2face_blue = 2131361825;
		public static final int face2face_cancle_rule_grey = 2131361826;
		public static final int face2face_contact_is_default = 2131361827;
		public static final int face2face_doctor_list_divider = 2131361828;
		public static final int face2face_grey = 2131361829;
		public static final int face2face_light_red = 2131361830;
		public static final int face2face_login_bg_color = 2131361831;
		public static final int face2face_pay_dark = 2131361832;
		public static final int face2face_poor_evaluate = 2131361833;
		public static final int face2face_subtitile_color = 2131361834;
		public static final int face2face_time_grey = 2131361835;
		public static final int face2face_time_line_grey = 2131361836;
		public static final int fail_load_image_bg = 2131361837;
		public static final int forum_colorAccent = 2131361838;
		public static final int forum_colorPrimary = 2131361839;
		public static final int forum_colorPrimaryDark = 2131361840;
		public static final int forum_common_bg = 2131361841;
		public static final int forum_diagnosis_dialog_object_select_item_color = 2131361842;
		public static final int forum_diagnosis_dialog_object_text_color = 2131361843;
		public static final int forum_diagnosis_dialog_object_unselect_item_color = 2131361844;
		public static final int forum_divider_color = 2131361845;
		public static final int forum_eku_tab_nomal_color = 2131361846;
		public static final int forum_face2face_grey = 2131361847;
		public static final int forum_fail_load_image_bg = 2131361848;
		public static final int forum_line_color = 2131361849;
		public static final int forum_selected_color = 2131361850;
		public static final int forum_setting_text_color = 2131361851;
		public static final int forum_subtitile_color = 2131361852;
		public static final int forum_tab_text = 2131361902;
		public static final int forum_title_text_color = 2131361853;
		public static final int gray = 2131361854;
		public static final int grayish = 2131361855;
		public static final int green = 2131361856;
		public static final int green_drawable = 2131361857;
		public static final int grey = 2131361858;
		public static final int grey_dark = 2131361859;
		public static final int guide_bg = 2131361860;
		public static final int half_white_drawable = 2131361861;
		public static final int hard_grey = 2131361862;
		public static final int home_btn_hint = 2131361863;
		public static final int home_btn_title = 2131361864;
		public static final int home_center_bg_color = 2131361865;
		public static final int light_grey = 2131361866;
		public static final int light_pink = 2131361867;
		public static final int lightgreen = 2131361868;
		public static final int line_color = 2131361869;
		public static final int login_bg_color = 2131361870;
		public static final int msg_detail_text = 2131361871;
		public static final int msg_item_content = 2131361872;
		public static final int my_balance_refund = 2131361873;
		public static final int my_current_balance_grey = 2131361874;
		public static final int my_face2face_hospital = 2131361875;
		public static final int need_know_bg = 2131361876;
		public static final int new_bar_bg = 2131361877;
		public static final int pay_grey = 2131361878;
		public static final int pink = 2131361879;
		public static final int regist_text_color = 2131361880;
		public static final int regist_tip_a_color = 2131361881;
		public static final int result_view = 2131361882;
		public static final int rippelColor = 2131361883;
		public static final int second_selector_bg = 2131361884;
		public static final int second_selector_line = 2131361885;
		public static final int select_service_divider = 2131361886;
		public static final int selected_color = 2131361887;
		public static final int service_filtrate_obj_item = 2131361888;
		public static final int seven_black = 2131361889;
		public static final int sky_bule = 2131361890;
		public static final int tell_ring_color1 = 2131361891;
		public static final int tell_ring_color2 = 2131361892;
		public static final int time_line_vertical_line = 2131361893;
		public static final int transparent = 2131361894;
		public static final int video_resolution = 2131361895;
		public static final int viewfinder_mask = 2131361896;
		public static final int waiting_room_master_text = 2131361897;
		public static final int waiting_room_second_text = 2131361898;
		public static final int waiting_step_text_fource = 2131361899;
		public static final int warm_yellow = 2131361900;
		public static final int white = 2131361901;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 2131230768;
		public static final int activity_vertical_margin = 2131230776;
		public static final int base_edit_text_h = 2131230777;
		public static final int base_margin = 2131230778;
		public static final int base_margin_left = 2131230779;
		public static final int btn_height2 = 2131230780;
		public static final int btn_width = 2131230781;
		public static final int city_location_padding = 2131230782;
		public static final int common_title_height = 2131230722;
		public static final int common_title_size = 2131230723;
		public static final int cumtom_adimission_margin_bottom = 2131230724;
		public static final int current_balance_bottom = 2131230764;
		public static final int current_balance_middle = 2131230765;
		public static final int current_balance_top = 2131230766;
		public static final int detail_bottom_bar_h = 2131230783;
		public static final int detail_radio_margin = 2131230725;
		public static final int dialog_btn_size = 2131230784;
		public static final int dialog_content_size = 2131230785;
		public static final int dialog_margin_window_left = 2131230786;
		public static final int dialog_margin_window_right = 2131230787;
		public static final int doc10_margin_top = 2131230726;
		public static final int doc9_margin_top = 2131230727;
		public static final int doctor_list_text = 2131230728;
		public static final int face2face_order_status_bar = 2131230788;
		public static final int face2face_registration_spacing = 2131230789;
		public static final int face_detail_btn_size = 2131230729;
		public static final int forum_activity_horizontal_margin = 2131230790;
		public static final int forum_activity_vertical_margin = 2131230791;
		public static final int forum_base_margin_left = 2131230792;
		public static final int forum_form_grid_item_margin_right = 2131230793;
		public static final int forum_forum_grid_item_icon_width = 2131230794;
		public static final int forum_forum_grid_item_margin_left = 2131230795;
		public static final int forum_post_detail_margin_left = 2131230796;
		public static final int forum_post_detail_sender_img = 2131230797;
		public static final int forum_post_detail_sender_img_margin_r = 2131230798;
		public static final int forum_post_sender_img = 2131230799;
		public static final int forum_post_sender_img_margin_r = 2131230800;
		public static final int forum_post_sender_name_margin_r = 2131230801;
		public static final int home_center_banner_h = 2131230720;
		public static final int intro_start_btn = 2131230730;
		public static final int my_balance_empty_page = 2131230767;
		public static final int my_current_balance = 2131230802;
		public static final int my_message_item_margin_left = 2131230731;
		public static final int my_message_item_margin_top = 2131230732;
		public static final int no_data_page_margin_m = 2131230733;
		public static final int no_data_page_margin_s = 2131230734;
		public static final int no_data_page_margin_t = 2131230735;
		public static final int no_doctor_margin_top = 2131230721;
		public static final int order_status_bar = 2131230803;
		public static final int post_detail_margin_left = 2131230804;
		public static final int post_item_drawable_padding = 2131230805;
		public static final int post_item_drawagble_margin = 2131230806;
		public static final int post_item_line_margin = 2131230807;
		public static final int post_item_margin_top = 2131230808;
		public static final int posting_pading = 2131230809;
		public static final int question_record_margin_top = 2131230810;
		public static final int question_tv_margin_top = 2131230736;
		public static final int record_dialog_width = 2131230737;
		public static final int reply_box_h = 2131230811;
		public static final int reply_box_top_h = 2131230812;
		public static final int reply_edit_box_top_h = 2131230813;
		public static final int rippleRadius = 2131230814;
		public static final int rippleStrokeWidth = 2131230815;
		public static final int select_branch_padding = 2131230738;
		public static final int select_branch_text = 2131230739;
		public static final int setting_item_h = 2131230740;
		public static final int setting_margin_left = 2131230741;
		public static final int tab_center_bg_height = 2131230742;
		public static final int tab_center_height = 2131230743;
		public static final int tab_center_iv_height = 2131230744;
		public static final int tab_community_height = 2131230745;
		public static final int tab_community_weight = 2131230746;
		public static final int tab_height = 2131230747;
		public static final int take_img_button_bar_h = 2131230748;
		public static final int take_img_button_bar_margin_left = 2131230749;
		public static final int take_img_button_second_bar = 2131230750;
		public static final int talk_record_anim_height = 2131230816;
		public static final int tell_btn_height = 2131230817;
		public static final int tell_tv2_margin_top = 2131230751;
		public static final int tell_tv2_margin_top2 = 2131230752;
		public static final int tell_tv_margin_top = 2131230753;
		public static final int tell_tv_space = 2131230754;
		public static final int text_size_10 = 2131230755;
		public static final int text_size_11 = 2131230756;
		public static final int text_size_12 = 2131230757;
		public static final int text_size_13 = 2131230758;
		public static final int text_size_14 = 2131230759;
		public static final int text_size_14_new = 2131230818;
		public static final int text_size_15 = 2131230819;
		public static final int text_size_16 = 2131230820;
		public static final int text_size_18 = 2131230760;
		public static final int text_size_20 = 2131230761;
		public static final int text_size_22 = 2131230762;
		public static final int third_login_height = 2131230763;
		public static final int waiting_mark_top = 2131230769;
		public static final int waiting_master_text_top_1 = 2131230770;
		public static final int waiting_master_text_top_2 = 2131230771;
		public static final int waiting_night_text_margin_top = 2131230821;
		public static final int waiting_operation_height = 2131230822;
		public static final int waiting_play_margin_bottom = 2131230823;
		public static final int waiting_progress_top = 2131230772;
		public static final int waiting_radar_pic = 2131230824;
		public static final int waiting_top_1 = 2131230773;
		public static final int waiting_top_2 = 2131230774;
		public static final int waiting_top_animtion2 = 2131230775;
		public static final int waiting_white_day_margin_bottom = 2131230825;
	}

}
