/*
 * View IDs assigned in layouts, one static int per ID, all sharing the upper bytes 0x7f09. Code
 * finds a view by passing one of these values to findViewById on an inflated view or activity.
 * Many names repeat names in R$drawable, R$string and R$layout. The declared values never match
 * across these classes, because each resource type has its own type byte.
 */
package cn.lorlevo.elephant.ai;

/**
 * Because the fields are not final, a switch on a view's getId() cannot use them as case labels;
 * code has to compare them with if and == instead.
 */
public final class R$id {
    /**
     * Worked example: account is 0x7f090030, which is package 0x7f, type 0x09 and entry 0x0030, or
     * 48.
     */
    public static int account=0x7f090030;
    public static int ad_loading_view=0x7f090047;
    public static int add_to_blacklist=0x7f090049;
    public static int age=0x7f09004c;
    public static int agree=0x7f09004d;
    public static int answer=0x7f090056;
    public static int answer_image=0x7f090057;
    public static int answer_text=0x7f090058;
    public static int app_desc=0x7f09005b;
    public static int app_icon=0x7f09005c;
    public static int app_list=0x7f09005d;
    /**
     * R$string.app_name (0x7f120028) has the same name, but only this value, 0x7f09005e, can match
     * a view's ID, so findViewById needs this one and setText the other.
     */
    public static int app_name=0x7f09005e;
    public static int ask=0x7f090061;
    public static int avatar=0x7f090068;
    public static int avatar_list=0x7f090069;
    public static int back=0x7f09006a;
    public static int bg_checked=0x7f090070;
    public static int bg_frame_checked=0x7f090071;
    public static int blacklist=0x7f090072;
    public static int block=0x7f090073;
    public static int bot_fill=0x7f090076;
    public static int bot_path=0x7f090077;
    /**
     * bottle_1 to bottle_3 also name drawables; R$drawable.bottle_1 is 0x7f0700fc, so setting an
     * image and finding the view take fields from two different classes.
     */
    public static int bottle_1=0x7f090078;
    public static int bottle_2=0x7f090079;
    public static int bottle_3=0x7f09007a;
    public static int bottom_radio_group=0x7f09007e;
    public static int browsing_history_list=0x7f090088;
    public static int cancel=0x7f090091;
    public static int chat_list=0x7f09009e;
    /**
     * chatgpt, chatgpt_4 and chatgpt_5 are three distinct view IDs, 0x7f09009f to 0x7f0900a1,
     * matching names in R$string that carry other values, such as R$string.chatgpt_4 at
     * 0x7f120040.
     */
    public static int chatgpt=0x7f09009f;
    public static int chatgpt_4=0x7f0900a0;
    public static int chatgpt_5=0x7f0900a1;
    public static int check=0x7f0900a2;
    public static int checked_icon=0x7f0900a5;
    public static int close=0x7f0900ad;
    public static int cn=0x7f0900af;
    public static int coin=0x7f0900b0;
    public static int confirm=0x7f0900b4;
    public static int container=0x7f0900b7;
    public static int content=0x7f0900b8;
    public static int copy=0x7f0900bf;
    public static int copy_answer=0x7f0900c0;
    public static int copy_question=0x7f0900c1;
    public static int country=0x7f0900c4;
    public static int current_language=0x7f0900c9;
    public static int dall=0x7f0900cd;
    public static int dall_e_3=0x7f0900ce;
    public static int de=0x7f0900d1;
    public static int delete=0x7f0900d6;
    public static int delete_message=0x7f0900d7;
    public static int disagree=0x7f0900e6;
    public static int discount=0x7f0900e7;
    public static int download=0x7f0900e9;
    public static int drifting_bottle=0x7f0900f2;
    public static int dynamic_crown=0x7f0900f5;
    public static int edit_text=0x7f0900fc;
    public static int editor=0x7f0900fd;
    public static int en=0x7f090100;
    public static int es=0x7f090105;
    public static int fill=0x7f09010a;
    public static int footer=0x7f09011c;
    public static int footer_progress_bar=0x7f09011d;
    public static int fr=0x7f09011f;
    public static int friend_nickname=0x7f090122;
    public static int gender=0x7f090125;
    /**
     * gold and silver each have their own _image_text, _indicator, _rights, _text and _word_count
     * IDs, and inapp has all of these except _word_count. For gold these run from 0x7f090129 to
     * 0x7f09012e, so each tier's views are reached through separate fields rather than by an
     * offset from the first.
     */
    public static int gold=0x7f090129;
    public static int gold_image_text=0x7f09012a;
    public static int gold_indicator=0x7f09012b;
    public static int gold_rights=0x7f09012c;
    public static int gold_text=0x7f09012d;
    public static int gold_word_count=0x7f09012e;
    public static int half_beach=0x7f090135;
    public static int history=0x7f090139;
    public static int history_list=0x7f09013a;
    public static int hold_bottles=0x7f09013b;
    /**
     * icon here is 0x7f090140, while R$font.icon is 0x7f080000; only this one identifies a view.
     */
    public static int icon=0x7f090140;
    public static int image=0x7f090147;
    public static int image_count=0x7f090148;
    public static int inapp=0x7f090151;
    public static int inapp_image_text=0x7f090152;
    public static int inapp_indicator=0x7f090153;
    public static int inapp_rights=0x7f090154;
    public static int inapp_text=0x7f090155;
    public static int info_container=0x7f090159;
    public static int it=0x7f09015c;
    public static int items=0x7f090160;
    public static int ja=0x7f090169;
    public static int ko=0x7f09016c;
    public static int language=0x7f09016e;
    public static int language_list=0x7f09016f;
    public static int latest_message=0x7f090170;
    public static int load_fail=0x7f09017f;
    public static int loading_text=0x7f090181;
    /**
     * R$layout.loading_view, 0x7f0c0076, names a whole layout; this value, 0x7f090182, is the one
     * a view carries as its ID and the one findViewById takes.
     */
    public static int loading_view=0x7f090182;
    public static int login=0x7f090184;
    public static int message=0x7f0901a4;
    public static int message_count=0x7f0901a5;
    public static int message_list=0x7f0901a6;
    public static int my_image_count=0x7f0901ca;
    public static int net=0x7f0901d2;
    public static int new_message=0x7f0901d6;
    public static int next_ai=0x7f0901d7;
    public static int nickname=0x7f0901d8;
    public static int nl=0x7f0901d9;
    public static int no_result=0x7f0901dc;
    public static int original_price=0x7f0901f7;
    public static int page_container=0x7f0901fc;
    public static int pager=0x7f0901fd;
    public static int personal_info=0x7f090209;
    public static int pre_gender=0x7f09020e;
    public static int price=0x7f090215;
    public static int privacy_policy=0x7f090216;
    public static int prompt=0x7f09021a;
    public static int pt=0x7f09022b;
    public static int pwd=0x7f09022c;
    public static int qrcode=0x7f09022d;
    public static int question=0x7f09022e;
    public static int rate_us=0x7f090230;
    public static int rb_apps=0x7f090232;
    public static int rb_explore=0x7f090233;
    /**
     * The rb_g_ and rb_pg_ sets, each with female, male and secret, are six separate IDs,
     * 0x7f090234 to 0x7f09023a with rb_me between them, so each view has to be looked up by its
     * own field.
     */
    public static int rb_g_female=0x7f090234;
    public static int rb_g_male=0x7f090235;
    public static int rb_g_secret=0x7f090236;
    public static int rb_me=0x7f090237;
    public static int rb_pg_female=0x7f090238;
    public static int rb_pg_male=0x7f090239;
    public static int rb_pg_secret=0x7f09023a;
    public static int recharge_package=0x7f09023b;
    public static int reload=0x7f090241;
    public static int remaining_word_count=0x7f090242;
    public static int reply=0x7f090244;
    public static int report=0x7f090245;
    public static int require=0x7f090247;
    public static int retry=0x7f090249;
    public static int retry_page=0x7f09024a;
    public static int rg_g=0x7f09024d;
    public static int rg_pg=0x7f09024e;
    public static int root=0x7f090254;
    public static int rs=0x7f09025b;
    public static int salvage_one=0x7f09025d;
    public static int salvage_one_count=0x7f09025e;
    public static int save=0x7f09025f;
    public static int scan=0x7f090265;
    public static int scanner=0x7f090266;
    public static int select_avatar=0x7f090279;
    public static int send=0x7f09027e;
    public static int send_fail=0x7f09027f;
    public static int send_progress_bar=0x7f090280;
    public static int settings=0x7f090281;
    public static int share_app=0x7f090282;
    public static int silver=0x7f090289;
    public static int silver_image_text=0x7f09028a;
    public static int silver_indicator=0x7f09028b;
    public static int silver_rights=0x7f09028c;
    public static int silver_text=0x7f09028d;
    public static int silver_word_count=0x7f09028e;
    public static int skills=0x7f090290;
    public static int sku=0x7f090293;
    public static int sku_list=0x7f090294;
    public static int snackbar=0x7f090296;
    public static int sound=0x7f09029c;
    public static int space=0x7f09029e;
    public static int spinner=0x7f0902a1;
    public static int spinner_lang=0x7f0902a2;
    public static int start=0x7f0902ad;
    public static int subscribe=0x7f0902ba;
    public static int subscribe_now=0x7f0902bb;
    public static int subscript=0x7f0902bc;
    public static int subscription=0x7f0902bd;
    public static int tab_layout=0x7f0902c2;
    public static int template_list=0x7f0902d0;
    public static int template_name=0x7f0902d1;
    public static int term=0x7f0902d2;
    public static int test_account=0x7f0902d3;
    public static int text=0x7f0902d4;
    public static int throw_back=0x7f0902e7;
    public static int throw_one=0x7f0902e8;
    public static int throw_one_count=0x7f0902e9;
    public static int throw_out=0x7f0902ea;
    public static int time=0x7f0902eb;
    public static int title=0x7f0902ec;
    public static int tool=0x7f0902f2;
    public static int tw=0x7f09030f;
    public static int unread_count=0x7f090317;
    public static int upgrade=0x7f090319;
    public static int user_id=0x7f09031b;
    public static int vip=0x7f090328;
    public static int vip_icon=0x7f090329;
    public static int web_view=0x7f09032c;
    public static int word_count=0x7f090332;
    public static int word_count_limit=0x7f090333;
    /**
     * The constructor is private so the class is never instantiated; its fields are read
     * statically.
     */
    private R$id() {}
}
