/*
 * Resource IDs of the drawable resources, one static int per drawable. Every value shares the
 * upper bytes 0x7f07, which are the package and type parts of an Android resource ID. The values
 * differ only in the low 16-bit entry index. The fields are listed by name in string order and
 * their values rise in the same order, so a value tells nothing about what the image shows.
 */
package cn.lorlevo.elephant.ai;

/**
 * The fields are public static but not final, so they are not constant expressions in Java and
 * cannot serve as case labels in a switch; compare them with if and == instead.
 */
public final class R$drawable {
    /**
     * Worked example: 0x7f07009a splits into package 0x7f, type 0x07 and entry 0x009a, which is
     * 154; every other field here differs from it only in that last part.
     */
    public static int aoteman=0x7f07009a;
    public static int bg_age_dropdown=0x7f07009d;
    public static int bg_app=0x7f07009e;
    /**
     * bg_app and bg_app_1 are separate entries, 0x7f07009e and 0x7f07009f; the suffix makes a
     * distinct resource with its own ID, not a variant of bg_app.
     */
    public static int bg_app_1=0x7f07009f;
    public static int bg_avatar=0x7f0700a0;
    public static int bg_avatar_dialog=0x7f0700a1;
    public static int bg_back=0x7f0700a2;
    public static int bg_back_white_20=0x7f0700a3;
    public static int bg_beach=0x7f0700a4;
    public static int bg_blacklist=0x7f0700a5;
    public static int bg_bottle_count=0x7f0700a6;
    public static int bg_bottle_editor=0x7f0700a7;
    public static int bg_btn_bottle_cancel=0x7f0700a8;
    public static int bg_btn_bottle_confirm=0x7f0700a9;
    public static int bg_btn_cancel=0x7f0700aa;
    public static int bg_btn_recharge=0x7f0700ab;
    public static int bg_btn_salvage=0x7f0700ac;
    public static int bg_btn_throw=0x7f0700ad;
    public static int bg_button=0x7f0700ae;
    public static int bg_button_17dp=0x7f0700af;
    public static int bg_button_25dp=0x7f0700b0;
    public static int bg_button_28dp=0x7f0700b1;
    public static int bg_button_28dp_disabled=0x7f0700b2;
    public static int bg_button_gold_28dp=0x7f0700b3;
    public static int bg_button_inapp_28dp=0x7f0700b4;
    public static int bg_button_subscribe_now=0x7f0700b5;
    public static int bg_cancel_button=0x7f0700b6;
    public static int bg_chat_answer=0x7f0700b7;
    public static int bg_chat_ask=0x7f0700b8;
    public static int bg_chatgpt=0x7f0700b9;
    public static int bg_coin_package=0x7f0700ba;
    public static int bg_coin_package_frame_checked=0x7f0700bb;
    public static int bg_common_dialog=0x7f0700bc;
    public static int bg_common_spinner=0x7f0700bd;
    public static int bg_dalle3=0x7f0700be;
    public static int bg_diff=0x7f0700bf;
    public static int bg_discount=0x7f0700c0;
    public static int bg_edit=0x7f0700c1;
    public static int bg_edit_text=0x7f0700c2;
    public static int bg_editor=0x7f0700c3;
    public static int bg_et_12=0x7f0700c4;
    public static int bg_et_20=0x7f0700c5;
    public static int bg_et_acc_and_pwd=0x7f0700c6;
    public static int bg_et_chatgpt=0x7f0700c7;
    public static int bg_explore=0x7f0700c8;
    public static int bg_friend_info_menu=0x7f0700c9;
    public static int bg_friend_message=0x7f0700ca;
    public static int bg_function=0x7f0700cb;
    public static int bg_function_bottom=0x7f0700cc;
    public static int bg_function_top=0x7f0700cd;
    public static int bg_gender=0x7f0700ce;
    public static int bg_gender_selected=0x7f0700cf;
    public static int bg_gpt_age=0x7f0700d0;
    public static int bg_gpt_dropdown=0x7f0700d1;
    public static int bg_gpt_spinner=0x7f0700d2;
    public static int bg_half_corner=0x7f0700d3;
    public static int bg_history=0x7f0700d4;
    public static int bg_history_template=0x7f0700d5;
    public static int bg_icon=0x7f0700d6;
    public static int bg_image_count=0x7f0700d7;
    public static int bg_item_subs_gold_checked=0x7f0700d8;
    public static int bg_item_subs_gold_normal=0x7f0700d9;
    public static int bg_item_subs_image_checked=0x7f0700da;
    public static int bg_item_subs_image_normal=0x7f0700db;
    public static int bg_item_subs_silver_checked=0x7f0700dc;
    public static int bg_item_subs_silver_normal=0x7f0700dd;
    public static int bg_item_tool=0x7f0700de;
    public static int bg_language=0x7f0700df;
    public static int bg_language_dropdown=0x7f0700e0;
    public static int bg_language_spinner=0x7f0700e1;
    public static int bg_loading_ad=0x7f0700e2;
    public static int bg_loading_tip=0x7f0700e3;
    public static int bg_loading_view=0x7f0700e4;
    public static int bg_message_count=0x7f0700e5;
    public static int bg_minor=0x7f0700e6;
    public static int bg_minor_20=0x7f0700e7;
    public static int bg_my_message=0x7f0700e8;
    public static int bg_new_model=0x7f0700e9;
    public static int bg_primary_button=0x7f0700ea;
    public static int bg_promotion_content=0x7f0700eb;
    public static int bg_promotion_dialog=0x7f0700ec;
    public static int bg_random_question=0x7f0700ed;
    public static int bg_recharge=0x7f0700ee;
    public static int bg_snack_bar=0x7f0700ef;
    public static int bg_subscript=0x7f0700f0;
    public static int bg_template_checked=0x7f0700f1;
    public static int bg_template_normal=0x7f0700f2;
    public static int bg_update_dialog=0x7f0700f3;
    public static int bg_upgrade=0x7f0700f4;
    public static int bg_user=0x7f0700f5;
    public static int bg_wechat_login=0x7f0700f6;
    public static int big_bot=0x7f0700f7;
    public static int big_bot_alpha=0x7f0700f8;
    public static int big_logo=0x7f0700f9;
    public static int bot=0x7f0700fa;
    /**
     * bot_path_animator_vector (0x7f0700fb) and R$animator.bot_path (0x7f020000) are distinct IDs
     * of distinct resource types; one cannot stand in for the other when a drawable or an animator
     * is loaded.
     */
    public static int bot_path_animator_vector=0x7f0700fb;
    /**
     * bottle_1 to bottle_3 also exist in R$id with other values, for example R$id.bottle_1 is
     * 0x7f090078 against 0x7f0700fc here; the type byte, 0x07 or 0x09, keeps the two apart, so the
     * class must match the call that takes the ID.
     */
    public static int bottle_1=0x7f0700fc;
    public static int bottle_2=0x7f0700fd;
    public static int bottle_3=0x7f0700fe;
    public static int btn_send=0x7f070107;
    public static int btn_send_disable=0x7f070108;
    public static int complete_bottle=0x7f07011c;
    public static int crown=0x7f07011d;
    public static int cursor=0x7f07011e;
    public static int cursor_bottle=0x7f07011f;
    /**
     * Names sort as strings, so default_avatar_10 to default_avatar_14 sit between
     * default_avatar_1 and default_avatar_2. default_avatar_1 is 0x7f070120, and default_avatar_1
     * + 1 gives 0x7f070121, which is default_avatar_10. Picking the n-th avatar by adding n to the
     * first ID therefore does not follow the number in the name; each avatar has to be named by
     * its own field.
     */
    public static int default_avatar_1=0x7f070120;
    public static int default_avatar_10=0x7f070121;
    public static int default_avatar_11=0x7f070122;
    public static int default_avatar_12=0x7f070123;
    public static int default_avatar_13=0x7f070124;
    public static int default_avatar_14=0x7f070125;
    public static int default_avatar_2=0x7f070126;
    public static int default_avatar_3=0x7f070127;
    public static int default_avatar_4=0x7f070128;
    public static int default_avatar_5=0x7f070129;
    public static int default_avatar_6=0x7f07012a;
    public static int default_avatar_7=0x7f07012b;
    public static int default_avatar_8=0x7f07012c;
    /**
     * The fourteen avatar fields span 0x7f070120 to 0x7f07012d, fourteen consecutive entries with
     * no other drawable between them.
     */
    public static int default_avatar_9=0x7f07012d;
    public static int divider_history_record=0x7f070133;
    public static int divider_message=0x7f070134;
    public static int divider_template=0x7f070135;
    /**
     * dynamic_crown and crown are different drawables, and R$id.dynamic_crown (0x7f0900f5) is a
     * view ID that shares this name but not this value, 0x7f070136.
     */
    public static int dynamic_crown=0x7f070136;
    public static int gold_background=0x7f07013a;
    public static int gpt_ai=0x7f07013d;
    public static int gpt_path_animator_vector=0x7f07013e;
    /**
     * half_beach has a namesake in R$id, 0x7f090135, just as bottle_1 does.
     */
    public static int half_beach=0x7f07013f;
    /**
     * Digits sort before letters, which is why ic_46_driftingbottle comes first among the ic_
     * entries, ahead of ic_add.
     */
    public static int ic_46_driftingbottle=0x7f070140;
    public static int ic_add=0x7f070141;
    public static int ic_add_avatar=0x7f070142;
    public static int ic_add_unable=0x7f070143;
    public static int ic_agree=0x7f070144;
    public static int ic_agree_checked=0x7f070145;
    public static int ic_ai=0x7f070146;
    public static int ic_app_normal=0x7f070147;
    public static int ic_app_selected=0x7f070148;
    public static int ic_arrow_left=0x7f07014b;
    public static int ic_arrow_right=0x7f07014c;
    public static int ic_arrows=0x7f07014d;
    public static int ic_avatar=0x7f07014e;
    public static int ic_avatar_holder=0x7f07014f;
    public static int ic_back=0x7f070150;
    public static int ic_beach_normal=0x7f070151;
    public static int ic_beach_selected=0x7f070152;
    public static int ic_bot_path=0x7f070153;
    public static int ic_camera=0x7f070154;
    public static int ic_chat=0x7f070155;
    public static int ic_chat_fill=0x7f070156;
    public static int ic_chatgpt=0x7f070157;
    public static int ic_chatgpt3=0x7f070158;
    public static int ic_chatgpt4=0x7f070159;
    public static int ic_checked=0x7f07015a;
    public static int ic_close=0x7f07015d;
    public static int ic_close_2=0x7f07015e;
    public static int ic_computer=0x7f07015f;
    public static int ic_copy=0x7f070160;
    public static int ic_crown=0x7f070161;
    public static int ic_dalle3=0x7f070162;
    public static int ic_del=0x7f070163;
    public static int ic_delete=0x7f070164;
    public static int ic_disagree=0x7f070165;
    public static int ic_disagree_checked=0x7f070166;
    public static int ic_down=0x7f070167;
    public static int ic_download=0x7f070168;
    public static int ic_download_2=0x7f070169;
    public static int ic_draw=0x7f07016a;
    public static int ic_draw_fill=0x7f07016b;
    public static int ic_drift_bottle=0x7f07016c;
    public static int ic_explore_normal=0x7f07016d;
    public static int ic_explore_selected=0x7f07016e;
    public static int ic_female=0x7f07016f;
    public static int ic_female_selected=0x7f070170;
    public static int ic_forward=0x7f070171;
    public static int ic_gold=0x7f070172;
    public static int ic_gpt4=0x7f070173;
    public static int ic_gpt_fill=0x7f070174;
    public static int ic_gpt_normal=0x7f070175;
    public static int ic_gpt_path=0x7f070176;
    public static int ic_gpt_selected=0x7f070177;
    public static int ic_history=0x7f070178;
    public static int ic_image=0x7f070179;
    public static int ic_image_fail=0x7f07017a;
    public static int ic_image_loading=0x7f07017b;
    public static int ic_indicator_gold=0x7f07017c;
    public static int ic_indicator_image=0x7f07017d;
    public static int ic_indicator_silver=0x7f07017e;
    /**
     * ic_launcher_background is the only ic_launcher entry in this class; R$mipmap.ic_launcher,
     * 0x7f0f0000, belongs to another resource type with type byte 0x0f.
     */
    public static int ic_launcher_background=0x7f070180;
    public static int ic_load_fail=0x7f070181;
    public static int ic_male=0x7f070185;
    public static int ic_male_selected=0x7f070186;
    public static int ic_me=0x7f070187;
    public static int ic_me_fill=0x7f070188;
    public static int ic_message_normal=0x7f070189;
    public static int ic_message_selected=0x7f07018a;
    public static int ic_midjourney=0x7f07018b;
    public static int ic_mine_normal=0x7f07018c;
    public static int ic_mine_selected=0x7f07018d;
    public static int ic_more=0x7f07018e;
    public static int ic_muyu=0x7f070193;
    public static int ic_never_expire=0x7f070194;
    public static int ic_no_ad=0x7f070195;
    public static int ic_no_limit=0x7f070196;
    public static int ic_no_novel=0x7f070197;
    public static int ic_person=0x7f070198;
    public static int ic_picture=0x7f070199;
    public static int ic_privacy=0x7f07019a;
    public static int ic_pro=0x7f07019b;
    public static int ic_progress_bar=0x7f07019c;
    public static int ic_promo_box=0x7f07019d;
    public static int ic_rate_us=0x7f07019e;
    public static int ic_reduce=0x7f07019f;
    public static int ic_reduce_unable=0x7f0701a0;
    public static int ic_refresh=0x7f0701a1;
    public static int ic_report=0x7f0701a2;
    public static int ic_scan=0x7f0701a3;
    public static int ic_selected=0x7f0701a5;
    public static int ic_send_fail=0x7f0701a6;
    public static int ic_settings=0x7f0701a7;
    public static int ic_share_app=0x7f0701a8;
    public static int ic_silver=0x7f0701a9;
    public static int ic_skills=0x7f0701aa;
    public static int ic_sku_checked=0x7f0701ab;
    public static int ic_sku_normal=0x7f0701ac;
    public static int ic_star_coin=0x7f0701ad;
    /**
     * The left, middle and right handles each exist in more than one named form:
     * ic_text_select_handle_left, _left_1 and _left_2 are 0x7f0701ae to 0x7f0701b0, and they are
     * three separate entries as far as the ID goes.
     */
    public static int ic_text_select_handle_left=0x7f0701ae;
    public static int ic_text_select_handle_left_1=0x7f0701af;
    public static int ic_text_select_handle_left_2=0x7f0701b0;
    public static int ic_text_select_handle_middle=0x7f0701b1;
    public static int ic_text_select_handle_middle_2=0x7f0701b2;
    public static int ic_text_select_handle_right=0x7f0701b3;
    public static int ic_text_select_handle_right_1=0x7f0701b4;
    public static int ic_text_select_handle_right_2=0x7f0701b5;
    public static int ic_triangle_left=0x7f0701b6;
    public static int ic_triangle_right=0x7f0701b7;
    public static int ic_uncheck=0x7f0701b8;
    public static int ic_user=0x7f0701b9;
    public static int ic_wechat=0x7f0701ba;
    public static int ic_wordcount=0x7f0701bb;
    /**
     * image_fail (0x7f0701bd) and ic_image_fail (0x7f07017a) are different entries, as are
     * image_loading and ic_image_loading; the ic_ prefix is part of the name, and the two must not
     * be swapped.
     */
    public static int image_background=0x7f0701bc;
    public static int image_fail=0x7f0701bd;
    public static int image_loading=0x7f0701be;
    public static int major_background=0x7f0701ca;
    public static int minor_background=0x7f0701d5;
    /**
     * R$id.net is 0x7f0901d2 while this drawable is 0x7f0701fc; the shared name gives no shared
     * value.
     */
    public static int net=0x7f0701fc;
    public static int rb_language_checked=0x7f070251;
    public static int rb_language_normal=0x7f070252;
    public static int refresh=0x7f070253;
    public static int robot=0x7f070254;
    public static int rocket=0x7f070255;
    /**
     * sl_bg_gender and the sl_rb_ entries are drawables, but sl_switch_thumb and sl_switch_track,
     * with the same prefix, live in R$color. A lookup must go through the class that holds the
     * name.
     */
    public static int sl_bg_gender=0x7f070256;
    public static int sl_rb_apps=0x7f070257;
    public static int sl_rb_beach=0x7f070258;
    public static int sl_rb_bottom_text=0x7f070259;
    public static int sl_rb_explore=0x7f07025a;
    public static int sl_rb_female=0x7f07025b;
    public static int sl_rb_gender_text=0x7f07025c;
    public static int sl_rb_gpt=0x7f07025d;
    public static int sl_rb_language=0x7f07025e;
    public static int sl_rb_male=0x7f07025f;
    public static int sl_rb_message=0x7f070260;
    public static int sl_rb_mine=0x7f070261;
    public static int sl_rb_subscription_text=0x7f070262;
    public static int sl_template=0x7f070263;
    public static int stationery=0x7f070264;
    public static int trash_1=0x7f070268;
    public static int trash_2=0x7f070269;
    public static int trash_3=0x7f07026a;
    /**
     * The private constructor keeps the class from being instantiated; it serves only as a holder
     * of static fields.
     */
    private R$drawable() {}
}
