/*
 * Resource IDs of layout files, all sharing the upper bytes 0x7f0c. Each value is what
 * LayoutInflater.inflate or Activity.setContentView takes to build a view tree from that layout.
 * The activity_, dialog_, fragment_ and item_ entries each form a run of consecutive values in
 * this listing.
 */
package cn.lorlevo.elephant.ai;

public final class R$layout {
    /**
     * Worked example: activity_capture is 0x7f0c001c, which is type 0x0c and entry 0x001c, or 28;
     * the 22 activity_ layouts take the consecutive entries 28 through 49.
     */
    public static int activity_capture=0x7f0c001c;
    public static int activity_chat=0x7f0c001d;
    public static int activity_chatgpt=0x7f0c001e;
    public static int activity_chatgpt_translate=0x7f0c001f;
    public static int activity_consume_record=0x7f0c0020;
    public static int activity_dall=0x7f0c0021;
    public static int activity_drifting_bottle=0x7f0c0022;
    public static int activity_fill_personal_info=0x7f0c0023;
    public static int activity_friend_info=0x7f0c0024;
    public static int activity_grant=0x7f0c0025;
    public static int activity_history=0x7f0c0026;
    public static int activity_main=0x7f0c0027;
    public static int activity_qrcode=0x7f0c0028;
    public static int activity_question=0x7f0c0029;
    public static int activity_question_image=0x7f0c002a;
    public static int activity_scan=0x7f0c002b;
    public static int activity_settings=0x7f0c002c;
    public static int activity_start=0x7f0c002d;
    public static int activity_subscription=0x7f0c002e;
    public static int activity_template=0x7f0c002f;
    public static int activity_test=0x7f0c0030;
    public static int activity_web_view=0x7f0c0031;
    /**
     * The eleven dialog_ layouts take entries 0x45 to 0x4f, that is 69 to 79.
     */
    public static int dialog_avatar=0x7f0c0045;
    public static int dialog_common=0x7f0c0046;
    public static int dialog_language=0x7f0c0047;
    public static int dialog_promo=0x7f0c0048;
    public static int dialog_promotion=0x7f0c0049;
    public static int dialog_salvage_bottle=0x7f0c004a;
    public static int dialog_select_language=0x7f0c004b;
    public static int dialog_show_large_image=0x7f0c004c;
    public static int dialog_test_account=0x7f0c004d;
    public static int dialog_throw_bottle=0x7f0c004e;
    public static int dialog_upgrade=0x7f0c004f;
    public static int fragment_apps=0x7f0c0051;
    public static int fragment_beach=0x7f0c0052;
    public static int fragment_chat=0x7f0c0053;
    public static int fragment_explore=0x7f0c0054;
    public static int fragment_history=0x7f0c0055;
    public static int fragment_me=0x7f0c0056;
    public static int item_answer=0x7f0c0058;
    /**
     * item_app, item_app_left, item_app_middle and item_app_right are four separate layouts with
     * consecutive IDs 0x7f0c0059 to 0x7f0c005c.
     */
    public static int item_app=0x7f0c0059;
    public static int item_app_left=0x7f0c005a;
    public static int item_app_middle=0x7f0c005b;
    public static int item_app_right=0x7f0c005c;
    public static int item_ask=0x7f0c005d;
    public static int item_avatar=0x7f0c005e;
    public static int item_blacklist=0x7f0c005f;
    public static int item_chat=0x7f0c0060;
    public static int item_coin_package=0x7f0c0061;
    public static int item_footer=0x7f0c0062;
    /**
     * item_friend_ and item_my_ each come in a text form and an unsupported form, four layouts in
     * all with distinct IDs.
     */
    public static int item_friend_text_message=0x7f0c0063;
    public static int item_friend_unsupported_message=0x7f0c0064;
    public static int item_history_template=0x7f0c0065;
    public static int item_image_answer=0x7f0c0066;
    public static int item_image_history_left=0x7f0c0067;
    public static int item_image_history_right=0x7f0c0068;
    public static int item_language=0x7f0c0069;
    public static int item_my_text_message=0x7f0c006a;
    public static int item_my_unsupported_message=0x7f0c006b;
    public static int item_pay_record=0x7f0c006c;
    public static int item_sku=0x7f0c006d;
    public static int item_spinner_chatgpt=0x7f0c006e;
    public static int item_spinner_language=0x7f0c006f;
    public static int item_template=0x7f0c0070;
    public static int item_template_holder_list=0x7f0c0071;
    public static int item_template_holder_text=0x7f0c0072;
    public static int item_text_history=0x7f0c0073;
    public static int item_time=0x7f0c0074;
    public static int item_tool=0x7f0c0075;
    /**
     * This layout ID, 0x7f0c0076, differs from the view ID R$id.loading_view, 0x7f090182; inflate
     * with this one and look views up with the other.
     */
    public static int loading_view=0x7f0c0076;
    public static int page_retry=0x7f0c00b1;
    private R$layout() {}
}
