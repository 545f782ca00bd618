/*
 * Resource IDs of string resources, all sharing the upper bytes 0x7f12. A field holds only the ID;
 * the text is fetched at run time through Resources.getString or Context.getString, which return
 * the version for the current locale when the app supplies one. Names run in string order with
 * rising values. Many repeat names from R$id or R$drawable with unrelated values.
 */
package cn.lorlevo.elephant.ai;

/**
 * As the fields are not final, they are not constant expressions and cannot label switch cases or
 * fill annotation elements that require constants.
 */
public final class R$string {
    /**
     * Worked example: ad_cancel is 0x7f12001b, which is type 0x12 and entry 0x001b, or 27. ad_ has
     * a title, a confirm, a cancel and two message strings, message and message_2.
     */
    public static int ad_cancel=0x7f12001b;
    public static int ad_confirm=0x7f12001c;
    public static int ad_message=0x7f12001d;
    public static int ad_message_2=0x7f12001e;
    public static int ad_title=0x7f12001f;
    public static int add_to_blacklist=0x7f120020;
    public static int age=0x7f120021;
    public static int age_desc=0x7f120022;
    public static int ai_app_no_limit=0x7f120023;
    public static int ai_apps=0x7f120024;
    public static int all=0x7f120025;
    public static int answer=0x7f120027;
    /**
     * app_name here is 0x7f120028, while R$id.app_name, 0x7f09005e, names a view, so setText needs
     * this one and findViewById the other.
     */
    public static int app_name=0x7f120028;
    public static int apps=0x7f12002b;
    public static int ask=0x7f12002c;
    public static int auto_translate=0x7f12002d;
    public static int blacklist_1=0x7f12002e;
    public static int blacklist_2=0x7f12002f;
    public static int cancel=0x7f120036;
    public static int cancel_throw=0x7f120037;
    public static int change_language_success=0x7f120038;
    public static int chat=0x7f12003c;
    public static int chat_greeting=0x7f12003d;
    public static int chatgpt=0x7f12003e;
    /**
     * chatgpt_3_5, chatgpt_4 and chatgpt_5 are separate strings from gpt_3_5, gpt_4 and gpt_5
     * further down, for example 0x7f12003f against 0x7f120084 for the first pair; each name
     * resolves to its own text.
     */
    public static int chatgpt_3_5=0x7f12003f;
    public static int chatgpt_4=0x7f120040;
    public static int chatgpt_4_support=0x7f120041;
    public static int chatgpt_5=0x7f120042;
    public static int chatgpt_5_support=0x7f120043;
    public static int chatgpt_hint=0x7f120044;
    public static int clear_chat_history=0x7f120045;
    public static int confirm=0x7f120059;
    public static int copied=0x7f12005a;
    public static int count_out=0x7f12005d;
    public static int dall_e_3=0x7f12005e;
    public static int dall_e_3_hint=0x7f12005f;
    /**
     * The delete_, remove_chat_ and review_ groups each have their own title, message, confirm and
     * cancel strings, so one dialog's wording can change without touching another's.
     */
    public static int delete_cancel=0x7f120062;
    public static int delete_confirm=0x7f120063;
    public static int delete_message=0x7f120064;
    public static int delete_title=0x7f120065;
    public static int drifting_bottle=0x7f120066;
    public static int exit=0x7f120069;
    public static int explore=0x7f12006b;
    public static int extra=0x7f12006d;
    public static int extra_title=0x7f12006e;
    public static int fill_when_copy=0x7f120074;
    public static int force_update_content=0x7f120075;
    public static int force_update_title=0x7f120076;
    /**
     * gcm_defaultSenderId, google_api_key, google_app_id, google_crash_reporting_api_key,
     * google_storage_bucket and project_id hold string resource IDs only; the values they point to
     * are in the string resources and are read through getString.
     */
    public static int gcm_defaultSenderId=0x7f120077;
    public static int gender=0x7f120078;
    public static int gender_desc=0x7f120079;
    public static int generate_image=0x7f12007a;
    public static int generate_question=0x7f12007b;
    public static int gold=0x7f12007c;
    public static int gold_terms=0x7f12007d;
    public static int gold_title=0x7f12007e;
    public static int google_api_key=0x7f12007f;
    public static int google_app_id=0x7f120080;
    public static int google_crash_reporting_api_key=0x7f120081;
    public static int google_storage_bucket=0x7f120082;
    public static int got_it=0x7f120083;
    public static int gpt_3_5=0x7f120084;
    public static int gpt_4=0x7f120085;
    public static int gpt_5=0x7f120086;
    /**
     * gpt_diff and gpt_diff_1 to gpt_diff_3 take consecutive entries 0x87 to 0x8a; the numbered
     * ones are separate strings, not parts of gpt_diff.
     */
    public static int gpt_diff=0x7f120087;
    public static int gpt_diff_1=0x7f120088;
    public static int gpt_diff_2=0x7f120089;
    public static int gpt_diff_3=0x7f12008a;
    public static int handling_order=0x7f12008e;
    public static int history=0x7f120090;
    /**
     * id is the name of a string resource, 0x7f120092, not a view ID; view IDs are in R$id.
     */
    public static int id=0x7f120092;
    public static int ignore=0x7f120093;
    public static int image=0x7f120094;
    public static int image_count=0x7f120095;
    public static int image_save_fail=0x7f120096;
    public static int image_saved=0x7f120097;
    public static int inapp_terms=0x7f120098;
    public static int item_already_owned=0x7f120099;
    public static int language=0x7f12009b;
    public static int limited_time_offer=0x7f1200ae;
    public static int limited_time_offer_desc=0x7f1200af;
    public static int load_apps_fail=0x7f1200b0;
    public static int loading=0x7f1200b1;
    public static int loading_ad=0x7f1200b2;
    public static int local_price=0x7f1200b3;
    public static int make_friends=0x7f1200c4;
    public static int me=0x7f1200db;
    public static int member_center=0x7f1200dc;
    public static int my_image_count=0x7f12011b;
    public static int new_message=0x7f12011f;
    public static int new_model=0x7f120120;
    public static int nickname=0x7f120121;
    public static int nickname_desc=0x7f120122;
    public static int no_ad=0x7f120123;
    public static int no_expire=0x7f120124;
    public static int no_history=0x7f120125;
    public static int not_empty_question=0x7f120126;
    public static int notification_message=0x7f120128;
    public static int order_fail=0x7f120134;
    public static int personal_info_title=0x7f12013a;
    public static int personal_info_title_2=0x7f12013b;
    public static int preferred_gender=0x7f120141;
    public static int preferred_gender_desc=0x7f120142;
    public static int privacy_policy=0x7f120143;
    public static int project_id=0x7f120144;
    public static int purchase=0x7f120191;
    public static int purchase_fail=0x7f120192;
    public static int purchase_successfully=0x7f120193;
    public static int question=0x7f120194;
    public static int question_details=0x7f120195;
    public static int question_no_limit=0x7f120196;
    public static int random_question_title=0x7f120197;
    public static int rate_us=0x7f120198;
    public static int reload=0x7f120199;
    public static int remove_chat_cancel=0x7f12019a;
    public static int remove_chat_confirm=0x7f12019b;
    public static int remove_chat_message=0x7f12019c;
    public static int remove_chat_title=0x7f12019d;
    public static int reply=0x7f12019e;
    public static int report=0x7f12019f;
    public static int required_fields=0x7f1201a0;
    public static int resend=0x7f1201a1;
    public static int resend_title=0x7f1201a2;
    public static int review_cancel=0x7f1201a3;
    public static int review_confirm=0x7f1201a4;
    public static int review_message=0x7f1201a5;
    public static int review_title=0x7f1201a6;
    public static int salvage_fail=0x7f1201ae;
    public static int salvage_one=0x7f1201af;
    public static int save_personal_info=0x7f1201b0;
    public static int saving=0x7f1201b1;
    public static int secret=0x7f1201b6;
    public static int select_model=0x7f1201b7;
    public static int settings=0x7f1201b8;
    public static int share=0x7f1201b9;
    public static int share_app=0x7f1201ba;
    public static int silver=0x7f1201bd;
    public static int silver_terms=0x7f1201be;
    public static int silver_title=0x7f1201bf;
    public static int slide_to_delete=0x7f1201c0;
    public static int sound=0x7f1201c1;
    public static int start_drifting_bottle=0x7f1201c2;
    /**
     * subs_desc_1 to subs_desc_4 are four consecutive strings, 0x7f1201c4 to 0x7f1201c7, each
     * fetched on its own.
     */
    public static int subs_desc_1=0x7f1201c4;
    public static int subs_desc_2=0x7f1201c5;
    public static int subs_desc_3=0x7f1201c6;
    public static int subs_desc_4=0x7f1201c7;
    public static int subscribe=0x7f1201c8;
    public static int subscribe_fail=0x7f1201c9;
    public static int subscribe_now=0x7f1201ca;
    public static int subscribe_successfully=0x7f1201cb;
    public static int subscription_terms=0x7f1201cc;
    public static int suggest_update_title=0x7f1201cd;
    public static int template_tip=0x7f1201cf;
    public static int terms_of_use=0x7f1201d0;
    public static int text=0x7f1201d1;
    public static int text_to_image=0x7f1201d2;
    public static int text_to_text=0x7f1201d3;
    public static int throw_back=0x7f1201d4;
    public static int throw_one=0x7f1201d5;
    public static int throw_out=0x7f1201d6;
    public static int translate_hint=0x7f1201d7;
    public static int try_it=0x7f1201d8;
    public static int try_pro=0x7f1201d9;
    public static int try_pro_content=0x7f1201da;
    public static int unsupported_message=0x7f1201e5;
    public static int update_fail=0x7f1201e6;
    public static int update_success=0x7f1201e7;
    public static int updating_friend_info=0x7f1201e8;
    public static int upgrade=0x7f1201e9;
    public static int using_context=0x7f1201ea;
    public static int using_skills=0x7f1201eb;
    public static int waiting_for_resp=0x7f1201ee;
    public static int word_count_no_limit=0x7f1201f0;
    public static int word_limit=0x7f1201f1;
    public static int you=0x7f1201f2;
    private R$string() {}
}
