package com.torsatra.googleplay.resources;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int ssdk_sina_web_title_id = 2131296565;
        public static final int ssdk_sms_id_clCountry = 2131296566;
        public static final int ssdk_sms_id_et_put_identify = 2131296567;
        public static final int ssdk_sms_id_ivSearch = 2131296568;
        public static final int ssdk_sms_id_iv_clear = 2131296569;
        public static final int ssdk_sms_id_llSearch = 2131296570;
        public static final int ssdk_sms_id_llTitle = 2131296571;
        public static final int ssdk_sms_id_ll_back = 2131296572;
        public static final int ssdk_sms_id_tv_title = 2131296573;

        private id() {
        }
    }

    public static final class drawable {
        public static final int app_icon = 2131165320;
        public static final int notify_icon_small = 2131165466;
        public static final int ssdk_auth_title_back = 2131165468;
        public static final int ssdk_back_arr = 2131165469;
        public static final int ssdk_logo = 2131165470;
        public static final int ssdk_oks_classic_alipay = 2131165471;
        public static final int ssdk_oks_classic_alipaymoments = 2131165472;
        public static final int ssdk_oks_classic_bluetooth = 2131165473;
        public static final int ssdk_oks_classic_check_checked = 2131165474;
        public static final int ssdk_oks_classic_check_default = 2131165475;
        public static final int ssdk_oks_classic_dingding = 2131165476;
        public static final int ssdk_oks_classic_douban = 2131165477;
        public static final int ssdk_oks_classic_dropbox = 2131165478;
        public static final int ssdk_oks_classic_email = 2131165479;
        public static final int ssdk_oks_classic_evernote = 2131165480;
        public static final int ssdk_oks_classic_facebook = 2131165481;
        public static final int ssdk_oks_classic_facebookmessenger = 2131165482;
        public static final int ssdk_oks_classic_flickr = 2131165483;
        public static final int ssdk_oks_classic_foursquare = 2131165484;
        public static final int ssdk_oks_classic_googleplus = 2131165485;
        public static final int ssdk_oks_classic_instagram = 2131165486;
        public static final int ssdk_oks_classic_instapaper = 2131165487;
        public static final int ssdk_oks_classic_kaixin = 2131165488;
        public static final int ssdk_oks_classic_kakaostory = 2131165489;
        public static final int ssdk_oks_classic_kakaotalk = 2131165490;
        public static final int ssdk_oks_classic_laiwang = 2131165491;
        public static final int ssdk_oks_classic_laiwangmoments = 2131165492;
        public static final int ssdk_oks_classic_line = 2131165493;
        public static final int ssdk_oks_classic_linkedin = 2131165494;
        public static final int ssdk_oks_classic_meipai = 2131165495;
        public static final int ssdk_oks_classic_mingdao = 2131165496;
        public static final int ssdk_oks_classic_pinterest = 2131165497;
        public static final int ssdk_oks_classic_platform_cell_back = 2131165498;
        public static final int ssdk_oks_classic_platfrom_cell_back_nor = 2131165499;
        public static final int ssdk_oks_classic_platfrom_cell_back_sel = 2131165500;
        public static final int ssdk_oks_classic_pocket = 2131165501;
        public static final int ssdk_oks_classic_progressbar = 2131165502;
        public static final int ssdk_oks_classic_qq = 2131165503;
        public static final int ssdk_oks_classic_qzone = 2131165504;
        public static final int ssdk_oks_classic_renren = 2131165505;
        public static final int ssdk_oks_classic_shortmessage = 2131165506;
        public static final int ssdk_oks_classic_sinaweibo = 2131165507;
        public static final int ssdk_oks_classic_telegram = 2131165508;
        public static final int ssdk_oks_classic_tencentweibo = 2131165509;
        public static final int ssdk_oks_classic_tumblr = 2131165510;
        public static final int ssdk_oks_classic_twitter = 2131165511;
        public static final int ssdk_oks_classic_vkontakte = 2131165512;
        public static final int ssdk_oks_classic_wechat = 2131165513;
        public static final int ssdk_oks_classic_wechatfavorite = 2131165514;
        public static final int ssdk_oks_classic_wechatmoments = 2131165515;
        public static final int ssdk_oks_classic_whatsapp = 2131165516;
        public static final int ssdk_oks_classic_yixin = 2131165517;
        public static final int ssdk_oks_classic_yixinmoments = 2131165518;
        public static final int ssdk_oks_classic_youdao = 2131165519;
        public static final int ssdk_oks_classic_youtube = 2131165520;
        public static final int ssdk_oks_ptr_ptr = 2131165521;
        public static final int ssdk_title_div = 2131165522;
        public static final int ssdk_weibo_common_shadow_top = 2131165523;
        public static final int ssdk_weibo_empty_failed = 2131165524;
        public static final int ssdk_weibo_retry_btn_default = 2131165525;
        public static final int ssdk_weibo_retry_btn_press = 2131165526;
        public static final int ssdk_weibo_retry_btn_selector = 2131165527;

        private drawable() {
        }
    }

    public static final class string {
        public static final int action_settings = 2131820571;
        public static final int app_name = 2131820627;
        public static final int hello_world = 2131820686;
        public static final int ssdk_alipay = 2131820708;
        public static final int ssdk_alipay_client_inavailable = 2131820709;
        public static final int ssdk_alipaymoments = 2131820710;
        public static final int ssdk_bluetooth = 2131820711;
        public static final int ssdk_dingding = 2131820712;
        public static final int ssdk_dont_keep_activitys_client = 2131820713;
        public static final int ssdk_douban = 2131820714;
        public static final int ssdk_dropbox = 2131820715;
        public static final int ssdk_email = 2131820716;
        public static final int ssdk_evernote = 2131820717;
        public static final int ssdk_facebook = 2131820718;
        public static final int ssdk_facebookmessenger = 2131820719;
        public static final int ssdk_facebookmessenger_client_inavailable = 2131820720;
        public static final int ssdk_flickr = 2131820721;
        public static final int ssdk_foursquare = 2131820722;
        public static final int ssdk_gender_female = 2131820723;
        public static final int ssdk_gender_male = 2131820724;
        public static final int ssdk_google_plus_client_inavailable = 2131820725;
        public static final int ssdk_googleplus = 2131820726;
        public static final int ssdk_instagram = 2131820727;
        public static final int ssdk_instagram_client_inavailable = 2131820728;
        public static final int ssdk_instapager_email_or_password_incorrect = 2131820729;
        public static final int ssdk_instapager_login_html = 2131820730;
        public static final int ssdk_instapaper = 2131820731;
        public static final int ssdk_instapaper_email = 2131820732;
        public static final int ssdk_instapaper_login = 2131820733;
        public static final int ssdk_instapaper_logining = 2131820734;
        public static final int ssdk_instapaper_pwd = 2131820735;
        public static final int ssdk_kaixin = 2131820736;
        public static final int ssdk_kakaostory = 2131820737;
        public static final int ssdk_kakaostory_client_inavailable = 2131820738;
        public static final int ssdk_kakaotalk = 2131820739;
        public static final int ssdk_kakaotalk_client_inavailable = 2131820740;
        public static final int ssdk_laiwang = 2131820741;
        public static final int ssdk_laiwang_client_inavailable = 2131820742;
        public static final int ssdk_laiwangmoments = 2131820743;
        public static final int ssdk_line = 2131820744;
        public static final int ssdk_line_client_inavailable = 2131820745;
        public static final int ssdk_linkedin = 2131820746;
        public static final int ssdk_meipai = 2131820747;
        public static final int ssdk_mingdao = 2131820748;
        public static final int ssdk_mingdao_share_content = 2131820749;
        public static final int ssdk_neteasemicroblog = 2131820750;
        public static final int ssdk_oks_cancel = 2131820751;
        public static final int ssdk_oks_confirm = 2131820752;
        public static final int ssdk_oks_contacts = 2131820753;
        public static final int ssdk_oks_multi_share = 2131820754;
        public static final int ssdk_oks_pull_to_refresh = 2131820755;
        public static final int ssdk_oks_refreshing = 2131820756;
        public static final int ssdk_oks_release_to_refresh = 2131820757;
        public static final int ssdk_oks_share = 2131820758;
        public static final int ssdk_oks_share_canceled = 2131820759;
        public static final int ssdk_oks_share_completed = 2131820760;
        public static final int ssdk_oks_share_failed = 2131820761;
        public static final int ssdk_oks_sharing = 2131820762;
        public static final int ssdk_pinterest = 2131820763;
        public static final int ssdk_pinterest_client_inavailable = 2131820764;
        public static final int ssdk_plurk = 2131820765;
        public static final int ssdk_pocket = 2131820766;
        public static final int ssdk_qq = 2131820767;
        public static final int ssdk_qq_client_inavailable = 2131820768;
        public static final int ssdk_qzone = 2131820769;
        public static final int ssdk_renren = 2131820770;
        public static final int ssdk_share_to_facebook = 2131820771;
        public static final int ssdk_share_to_googleplus = 2131820772;
        public static final int ssdk_share_to_mingdao = 2131820773;
        public static final int ssdk_share_to_qq = 2131820774;
        public static final int ssdk_share_to_qzone = 2131820775;
        public static final int ssdk_share_to_qzone_default = 2131820776;
        public static final int ssdk_share_to_youtube = 2131820777;
        public static final int ssdk_shortmessage = 2131820778;
        public static final int ssdk_sina_web_close = 2131820779;
        public static final int ssdk_sina_web_login_title = 2131820780;
        public static final int ssdk_sina_web_net_error = 2131820781;
        public static final int ssdk_sina_web_refresh = 2131820782;
        public static final int ssdk_sina_web_title = 2131820783;
        public static final int ssdk_sinaweibo = 2131820784;
        public static final int ssdk_sms_btn_next = 2131820785;
        public static final int ssdk_sms_btn_sende_voice = 2131820786;
        public static final int ssdk_sms_btn_submit = 2131820787;
        public static final int ssdk_sms_china = 2131820788;
        public static final int ssdk_sms_choose_country = 2131820789;
        public static final int ssdk_sms_code = 2131820790;
        public static final int ssdk_sms_country_search = 2131820791;
        public static final int ssdk_sms_dialog_btn_back = 2131820792;
        public static final int ssdk_sms_dialog_btn_cancel = 2131820793;
        public static final int ssdk_sms_dialog_btn_login = 2131820794;
        public static final int ssdk_sms_dialog_btn_ok = 2131820795;
        public static final int ssdk_sms_dialog_btn_sure = 2131820796;
        public static final int ssdk_sms_dialog_btn_wait = 2131820797;
        public static final int ssdk_sms_dialog_close_identify_page = 2131820798;
        public static final int ssdk_sms_dialog_confirm_des = 2131820799;
        public static final int ssdk_sms_dialog_confirm_title = 2131820800;
        public static final int ssdk_sms_dialog_error_code = 2131820801;
        public static final int ssdk_sms_dialog_error_des = 2131820802;
        public static final int ssdk_sms_dialog_error_desc_100 = 2131820803;
        public static final int ssdk_sms_dialog_error_desc_101 = 2131820804;
        public static final int ssdk_sms_dialog_error_desc_102 = 2131820805;
        public static final int ssdk_sms_dialog_error_desc_103 = 2131820806;
        public static final int ssdk_sms_dialog_error_desc_104 = 2131820807;
        public static final int ssdk_sms_dialog_error_desc_105 = 2131820808;
        public static final int ssdk_sms_dialog_error_desc_106 = 2131820809;
        public static final int ssdk_sms_dialog_error_desc_107 = 2131820810;
        public static final int ssdk_sms_dialog_error_desc_108 = 2131820811;
        public static final int ssdk_sms_dialog_error_desc_109 = 2131820812;
        public static final int ssdk_sms_dialog_error_title = 2131820813;
        public static final int ssdk_sms_dialog_login_success = 2131820814;
        public static final int ssdk_sms_dialog_net_error = 2131820815;
        public static final int ssdk_sms_dialog_send_success = 2131820816;
        public static final int ssdk_sms_dialog_smart_dec = 2131820817;
        public static final int ssdk_sms_dialog_smart_title = 2131820818;
        public static final int ssdk_sms_dialog_system_error = 2131820819;
        public static final int ssdk_sms_dialog_voice_text = 2131820820;
        public static final int ssdk_sms_input_code_hint = 2131820821;
        public static final int ssdk_sms_input_phone_hint = 2131820822;
        public static final int ssdk_sms_input_voice_code = 2131820823;
        public static final int ssdk_sms_login = 2131820824;
        public static final int ssdk_sms_phone = 2131820825;
        public static final int ssdk_sms_send_again = 2131820826;
        public static final int ssdk_sms_top_identify_text = 2131820827;
        public static final int ssdk_sms_top_text = 2131820828;
        public static final int ssdk_sms_zone = 2131820829;
        public static final int ssdk_sohumicroblog = 2131820830;
        public static final int ssdk_sohusuishenkan = 2131820831;
        public static final int ssdk_symbol_ellipsis = 2131820832;
        public static final int ssdk_telegram = 2131820833;
        public static final int ssdk_telegram_client_inavailable = 2131820834;
        public static final int ssdk_tencentweibo = 2131820835;
        public static final int ssdk_tumblr = 2131820836;
        public static final int ssdk_twitter = 2131820837;
        public static final int ssdk_use_login_button = 2131820838;
        public static final int ssdk_vkontakte = 2131820839;
        public static final int ssdk_website = 2131820840;
        public static final int ssdk_wechat = 2131820841;
        public static final int ssdk_wechat_client_inavailable = 2131820842;
        public static final int ssdk_wechatfavorite = 2131820843;
        public static final int ssdk_wechatmoments = 2131820844;
        public static final int ssdk_weibo_oauth_regiseter = 2131820845;
        public static final int ssdk_weibo_upload_content = 2131820846;
        public static final int ssdk_whatsapp = 2131820847;
        public static final int ssdk_whatsapp_client_inavailable = 2131820848;
        public static final int ssdk_yixin = 2131820849;
        public static final int ssdk_yixin_client_inavailable = 2131820850;
        public static final int ssdk_yixinmoments = 2131820851;
        public static final int ssdk_youdao = 2131820852;
        public static final int ssdk_youtube = 2131820853;

        private string() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2132017154;

        private xml() {
        }
    }
}
