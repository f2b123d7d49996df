package huawei.widget.hwresources;

public final class R {

    public static final class attr {

        public static final int hwColumnEnabled = 2130968881;
    }

    public static final class color {

        public static final int emui_accent = 2131099920;

        public static final int emui_accent_dark = 2131099921;

        public static final int emui_accent_inverse = 2131099922;

        public static final int emui_accent_inverse_dark = 2131099923;

        public static final int emui_accent_inverse_translucent = 2131099924;

        public static final int emui_accent_pressed = 2131099925;

        public static final int emui_accent_pressed_dark = 2131099926;

        public static final int emui_accent_pressed_translucent = 2131099927;

        public static final int emui_accent_translucent = 2131099928;

        public static final int emui_black = 2131099929;

        public static final int emui_button_default = 2131099931;

        public static final int emui_button_default_dark = 2131099932;

        public static final int emui_button_default_disabled = 2131099933;

        public static final int emui_button_default_disabled_dark = 2131099934;

        public static final int emui_button_default_disabled_translucent = 2131099935;

        public static final int emui_button_default_translucent = 2131099936;

        public static final int emui_card_bg = 2131099937;

        public static final int emui_card_bg_dark = 2131099938;

        public static final int emui_card_bg_translucent = 2131099939;

        public static final int emui_clickeffic_default_color = 2131099940;

        public static final int emui_clickeffic_default_color_dark = 2131099941;

        public static final int emui_clickeffic_default_color_translucent = 2131099942;

        public static final int emui_color_1 = 2131099943;

        public static final int emui_color_10 = 2131099944;

        public static final int emui_color_10_dark = 2131099945;

        public static final int emui_color_10_translucent = 2131099946;

        public static final int emui_color_11 = 2131099947;

        public static final int emui_color_11_dark = 2131099948;

        public static final int emui_color_11_translucent = 2131099949;

        public static final int emui_color_1_dark = 2131099950;

        public static final int emui_color_1_translucent = 2131099951;

        public static final int emui_color_2 = 2131099952;

        public static final int emui_color_2_dark = 2131099953;

        public static final int emui_color_2_translucent = 2131099954;

        public static final int emui_color_3 = 2131099955;

        public static final int emui_color_3_dark = 2131099956;

        public static final int emui_color_3_translucent = 2131099957;

        public static final int emui_color_4 = 2131099958;

        public static final int emui_color_4_dark = 2131099959;

        public static final int emui_color_4_translucent = 2131099960;

        public static final int emui_color_5 = 2131099961;

        public static final int emui_color_5_dark = 2131099962;

        public static final int emui_color_5_translucent = 2131099963;

        public static final int emui_color_6 = 2131099964;

        public static final int emui_color_6_dark = 2131099965;

        public static final int emui_color_6_translucent = 2131099966;

        public static final int emui_color_7 = 2131099967;

        public static final int emui_color_7_dark = 2131099968;

        public static final int emui_color_7_translucent = 2131099969;

        public static final int emui_color_8 = 2131099970;

        public static final int emui_color_8_dark = 2131099971;

        public static final int emui_color_8_translucent = 2131099972;

        public static final int emui_color_9 = 2131099973;

        public static final int emui_color_9_dark = 2131099974;

        public static final int emui_color_9_translucent = 2131099975;

        public static final int emui_color_bg = 2131099976;

        public static final int emui_color_bg_dark = 2131099977;

        public static final int emui_color_bg_floating = 2131099978;

        public static final int emui_color_bg_translucent = 2131099979;

        public static final int emui_color_connected = 2131099980;

        public static final int emui_color_connected_dark = 2131099981;

        public static final int emui_color_connected_translucent = 2131099982;

        public static final int emui_color_divider_horizontal = 2131099983;

        public static final int emui_color_divider_horizontal_dark = 2131099984;

        public static final int emui_color_divider_horizontal_translucent = 2131099985;

        public static final int emui_color_fg = 2131099986;

        public static final int emui_color_fg_dark = 2131099987;

        public static final int emui_color_fg_inverse = 2131099988;

        public static final int emui_color_fg_inverse_dark = 2131099989;

        public static final int emui_color_fg_inverse_disable = 2131099990;

        public static final int emui_color_fg_inverse_disable_dark = 2131099991;

        public static final int emui_color_fg_inverse_disable_translucent = 2131099992;

        public static final int emui_color_fg_inverse_translucent = 2131099993;

        public static final int emui_color_fg_translucent = 2131099994;

        public static final int emui_color_gray_1 = 2131099995;

        public static final int emui_color_gray_10 = 2131099996;

        public static final int emui_color_gray_2 = 2131099997;

        public static final int emui_color_gray_3 = 2131099998;

        public static final int emui_color_gray_4 = 2131099999;

        public static final int emui_color_gray_5 = 2131100000;

        public static final int emui_color_gray_6 = 2131100001;

        public static final int emui_color_gray_7 = 2131100002;

        public static final int emui_color_gray_8 = 2131100003;

        public static final int emui_color_gray_9 = 2131100004;

        public static final int emui_color_handup = 2131100005;

        public static final int emui_color_handup_dark = 2131100006;

        public static final int emui_color_handup_translucent = 2131100007;

        public static final int emui_color_list_divider = 2131100008;

        public static final int emui_color_list_divider_dark = 2131100009;

        public static final int emui_color_list_divider_translucent = 2131100010;

        public static final int emui_color_primary = 2131100011;

        public static final int emui_color_primary_dark = 2131100012;

        public static final int emui_color_primary_translucent = 2131100013;

        public static final int emui_color_secondary = 2131100014;

        public static final int emui_color_secondary_dark = 2131100015;

        public static final int emui_color_secondary_translucent = 2131100016;

        public static final int emui_color_subheader_divider = 2131100017;

        public static final int emui_color_subheader_divider_dark = 2131100018;

        public static final int emui_color_subheader_divider_translucent = 2131100019;

        public static final int emui_color_tertiary = 2131100020;

        public static final int emui_color_tertiary_dark = 2131100021;

        public static final int emui_color_tertiary_translucent = 2131100022;

        public static final int emui_color_text_highlight = 2131100023;

        public static final int emui_color_text_highlight_dark = 2131100024;

        public static final int emui_color_text_highlight_translucent = 2131100025;

        public static final int emui_color_text_primary = 2131100026;

        public static final int emui_color_text_primary_dark = 2131100027;

        public static final int emui_color_text_primary_translucent = 2131100028;

        public static final int emui_color_text_secondary = 2131100029;

        public static final int emui_color_text_secondary_dark = 2131100030;

        public static final int emui_color_text_secondary_translucent = 2131100031;

        public static final int emui_color_text_tertiary = 2131100032;

        public static final int emui_color_text_tertiary_dark = 2131100033;

        public static final int emui_color_text_tertiary_translucent = 2131100034;

        public static final int emui_color_warning = 2131100035;

        public static final int emui_color_warning_dark = 2131100036;

        public static final int emui_color_warning_translucent = 2131100037;

        public static final int emui_control_highlight = 2131100038;

        public static final int emui_control_highlight_dark = 2131100039;

        public static final int emui_control_highlight_translucent = 2131100040;

        public static final int emui_control_normal = 2131100041;

        public static final int emui_control_normal_dark = 2131100042;

        public static final int emui_control_normal_disabled = 2131100043;

        public static final int emui_control_normal_disabled_dark = 2131100044;

        public static final int emui_control_normal_disabled_translucent = 2131100045;

        public static final int emui_control_normal_translucent = 2131100046;

        public static final int emui_fab_bg_normal = 2131100047;

        public static final int emui_fab_bg_normal_dark = 2131100048;

        public static final int emui_fab_bg_normal_translucent = 2131100049;

        public static final int emui_fab_bg_pressed = 2131100050;

        public static final int emui_fab_bg_pressed_dark = 2131100051;

        public static final int emui_fab_bg_pressed_translucent = 2131100052;

        public static final int emui_fab_icon = 2131100053;

        public static final int emui_fab_icon_dark = 2131100054;

        public static final int emui_fab_icon_translucent = 2131100055;

        public static final int emui_functional_blue = 2131100056;

        public static final int emui_functional_blue_dark = 2131100057;

        public static final int emui_functional_blue_inverse = 2131100058;

        public static final int emui_functional_blue_inverse_dark = 2131100059;

        public static final int emui_functional_blue_inverse_translucent = 2131100060;

        public static final int emui_functional_blue_translucent = 2131100061;

        public static final int emui_functional_green = 2131100062;

        public static final int emui_functional_red = 2131100063;

        public static final int emui_functional_red_dark = 2131100064;

        public static final int emui_functional_red_translucent = 2131100065;

        public static final int emui_list_separator_text = 2131100067;

        public static final int emui_list_separator_text_dark = 2131100068;

        public static final int emui_list_separator_text_translucent = 2131100069;

        public static final int emui_primary = 2131100070;

        public static final int emui_primary_dark = 2131100071;

        public static final int emui_primary_inverse = 2131100072;

        public static final int emui_primary_inverse_dark = 2131100073;

        public static final int emui_primary_inverse_translucent = 2131100074;

        public static final int emui_primary_translucent = 2131100075;

        public static final int emui_selector_button_default = 2131100076;

        public static final int emui_selector_button_default_dark = 2131100077;

        public static final int emui_selector_button_default_translucent = 2131100078;

        public static final int emui_selector_color_primary = 2131100079;

        public static final int emui_selector_color_primary_dark = 2131100080;

        public static final int emui_selector_color_primary_translucent = 2131100081;

        public static final int emui_selector_color_secondary = 2131100082;

        public static final int emui_selector_color_secondary_dark = 2131100083;

        public static final int emui_selector_color_secondary_translucent = 2131100084;

        public static final int emui_selector_color_tertiary = 2131100085;

        public static final int emui_selector_color_tertiary_dark = 2131100086;

        public static final int emui_selector_color_tertiary_translucent = 2131100087;

        public static final int emui_selector_control_normal = 2131100088;

        public static final int emui_selector_control_normal_dark = 2131100089;

        public static final int emui_selector_control_normal_translucent = 2131100090;

        public static final int emui_selector_text_color_highlight = 2131100091;

        public static final int emui_selector_text_color_highlight_dark = 2131100092;

        public static final int emui_selector_text_color_highlight_translucent = 2131100093;

        public static final int emui_selector_text_primary = 2131100094;

        public static final int emui_selector_text_primary_dark = 2131100095;

        public static final int emui_selector_text_primary_disable_only = 2131100096;

        public static final int emui_selector_text_primary_disable_only_dark = 2131100097;

        public static final int emui_selector_text_primary_disable_only_translucent = 2131100098;

        public static final int emui_selector_text_primary_inverse_disable_only = 2131100099;

        public static final int emui_selector_text_primary_inverse_disable_only_dark = 2131100100;

        public static final int emui_selector_text_primary_inverse_disable_only_translucent = 2131100101;

        public static final int emui_selector_text_primary_nodisable = 2131100102;

        public static final int emui_selector_text_primary_nodisable_dark = 2131100103;

        public static final int emui_selector_text_primary_nodisable_translucent = 2131100104;

        public static final int emui_selector_text_primary_translucent = 2131100105;

        public static final int emui_selector_text_secondary = 2131100106;

        public static final int emui_selector_text_secondary_dark = 2131100107;

        public static final int emui_selector_text_secondary_nodisable = 2131100108;

        public static final int emui_selector_text_secondary_nodisable_dark = 2131100109;

        public static final int emui_selector_text_secondary_nodisable_translucent = 2131100110;

        public static final int emui_selector_text_secondary_translucent = 2131100111;

        public static final int emui_selector_text_tertiary = 2131100112;

        public static final int emui_selector_text_tertiary_dark = 2131100113;

        public static final int emui_selector_text_tertiary_translucent = 2131100114;

        public static final int emui_text_alert_dialog_list_item_dark = 2131100115;

        public static final int emui_text_disabled = 2131100116;

        public static final int emui_text_disabled_dark = 2131100117;

        public static final int emui_text_disabled_translucent = 2131100118;

        public static final int emui_text_highlight_inverse = 2131100119;

        public static final int emui_text_highlight_inverse_dark = 2131100120;

        public static final int emui_text_highlight_inverse_translucent = 2131100121;

        public static final int emui_text_hint = 2131100122;

        public static final int emui_text_hint_dark = 2131100123;

        public static final int emui_text_hint_inverse = 2131100124;

        public static final int emui_text_hint_inverse_dark = 2131100125;

        public static final int emui_text_hint_inverse_translucent = 2131100126;

        public static final int emui_text_hint_translucent = 2131100127;

        public static final int emui_text_inverse_disable = 2131100128;

        public static final int emui_text_inverse_disable_dark = 2131100129;

        public static final int emui_text_inverse_disable_translucent = 2131100130;

        public static final int emui_text_primary = 2131100131;

        public static final int emui_text_primary_dark = 2131100132;

        public static final int emui_text_primary_inverse = 2131100133;

        public static final int emui_text_primary_inverse_dark = 2131100134;

        public static final int emui_text_primary_inverse_translucent = 2131100135;

        public static final int emui_text_primary_translucent = 2131100136;

        public static final int emui_text_secondary_inverse = 2131100137;

        public static final int emui_text_secondary_inverse_dark = 2131100138;

        public static final int emui_text_secondary_inverse_translucent = 2131100139;

        public static final int emui_text_tertiary_inverse = 2131100140;

        public static final int emui_text_tertiary_inverse_dark = 2131100141;

        public static final int emui_text_tertiary_inverse_translucent = 2131100142;

        public static final int emui_white = 2131100143;
    }

    public static final class dimen {

        public static final int download_bar_height = 2131165569;

        public static final int download_bar_item_icon_size = 2131165570;

        public static final int download_bar_item_min_text = 2131165571;

        public static final int download_bar_item_text = 2131165572;

        public static final int emui_corner_radius_grid = 2131165576;

        public static final int emui_corner_radius_icon = 2131165577;

        public static final int emui_corner_radius_large = 2131165578;

        public static final int emui_corner_radius_mediums = 2131165579;

        public static final int emui_corner_radius_notification = 2131165580;

        public static final int emui_corner_radius_small = 2131165581;

        public static final int emui_corner_radius_xsmal = 2131165582;

        public static final int emui_dimens_card_end = 2131165583;

        public static final int emui_dimens_card_middle = 2131165584;

        public static final int emui_dimens_card_start = 2131165585;

        public static final int emui_dimens_default_bottom_fixed = 2131165586;

        public static final int emui_dimens_default_bottom_flexible = 2131165587;

        public static final int emui_dimens_default_end = 2131165588;

        public static final int emui_dimens_default_start = 2131165589;

        public static final int emui_dimens_default_top = 2131165590;

        public static final int emui_dimens_element_horizontal_large = 2131165591;

        public static final int emui_dimens_element_horizontal_middle = 2131165592;

        public static final int emui_dimens_element_vertical_large = 2131165593;

        public static final int emui_dimens_element_vertical_middle = 2131165594;

        public static final int emui_dimens_max_end = 2131165595;

        public static final int emui_dimens_max_start = 2131165596;

        public static final int emui_dimens_text_horizontal = 2131165597;

        public static final int emui_dimens_text_margin_fifth = 2131165598;

        public static final int emui_dimens_text_margin_fourth = 2131165599;

        public static final int emui_dimens_text_margin_primary = 2131165600;

        public static final int emui_dimens_text_margin_secondary = 2131165601;

        public static final int emui_dimens_text_margin_tertiary = 2131165602;

        public static final int emui_dimens_text_vertical = 2131165603;

        public static final int emui_disabled_alpha = 2131165604;

        public static final int emui_disabled_alpha_dark = 2131165605;

        public static final int emui_disabled_alpha_translucent = 2131165606;

        public static final int emui_divider_alpha = 2131165607;

        public static final int emui_divider_alpha_dark = 2131165608;

        public static final int emui_divider_alpha_translucent = 2131165609;

        public static final int emui_highlight_bg_alpha = 2131165610;

        public static final int emui_highlight_bg_alpha_dark = 2131165611;

        public static final int emui_highlight_bg_alpha_translucent = 2131165612;

        public static final int emui_master_body_1 = 2131165613;

        public static final int emui_master_body_2 = 2131165614;

        public static final int emui_master_caption_1 = 2131165615;

        public static final int emui_master_caption_2 = 2131165616;

        public static final int emui_master_display_1 = 2131165617;

        public static final int emui_master_display_2 = 2131165618;

        public static final int emui_master_display_3 = 2131165619;

        public static final int emui_master_display_4 = 2131165620;

        public static final int emui_master_display_5 = 2131165621;

        public static final int emui_master_subtitle = 2131165622;

        public static final int emui_master_title_1 = 2131165623;

        public static final int emui_master_title_2 = 2131165624;

        public static final int emui_normal_bg_alpha = 2131165625;

        public static final int emui_normal_bg_alpha_dark = 2131165626;

        public static final int emui_normal_bg_alpha_translucent = 2131165627;

        public static final int emui_primary_content_alpha = 2131165628;

        public static final int emui_primary_content_alpha_dark = 2131165629;

        public static final int emui_primary_content_alpha_translucent = 2131165630;

        public static final int emui_secondary_content_alpha = 2131165631;

        public static final int emui_secondary_content_alpha_dark = 2131165632;

        public static final int emui_secondary_content_alpha_translucent = 2131165633;

        public static final int emui_tertiary_content_alpha = 2131165634;

        public static final int emui_tertiary_content_alpha_dark = 2131165635;

        public static final int emui_tertiary_content_alpha_translucent = 2131165636;

        public static final int emui_text_size_body1 = 2131165637;

        public static final int emui_text_size_body2 = 2131165638;

        public static final int emui_text_size_body3 = 2131165639;

        public static final int emui_text_size_button1 = 2131165640;

        public static final int emui_text_size_button2 = 2131165641;

        public static final int emui_text_size_caption = 2131165642;

        public static final int emui_text_size_headline1 = 2131165643;

        public static final int emui_text_size_headline2 = 2131165644;

        public static final int emui_text_size_headline3 = 2131165645;

        public static final int emui_text_size_headline4 = 2131165646;

        public static final int emui_text_size_headline5 = 2131165647;

        public static final int emui_text_size_headline6 = 2131165648;

        public static final int emui_text_size_headline7 = 2131165649;

        public static final int emui_text_size_overline = 2131165650;

        public static final int emui_text_size_space_large = 2131165651;

        public static final int emui_text_size_space_short = 2131165652;

        public static final int emui_text_size_subtitle1 = 2131165653;

        public static final int emui_text_size_subtitle2 = 2131165654;

        public static final int emui_text_size_subtitle3 = 2131165655;

        public static final int emui_tips_bg_alpha = 2131165656;

        public static final int emui_tips_bg_alpha_dark = 2131165657;

        public static final int emui_tips_bg_alpha_translucent = 2131165658;

        public static final int linespacing_l = 2131165779;

        public static final int linespacing_m = 2131165780;

        public static final int linespacing_s = 2131165781;

        public static final int margin_l = 2131165794;

        public static final int margin_m = 2131165795;

        public static final int margin_s = 2131165797;

        public static final int margin_xl = 2131165799;

        public static final int margin_xs = 2131165800;

        public static final int padding_l = 2131165881;

        public static final int padding_m = 2131165883;

        public static final int padding_s = 2131165885;

        public static final int padding_xl = 2131165887;

        public static final int padding_xs = 2131165889;

        public static final int radius_l = 2131165914;

        public static final int radius_m = 2131165915;

        public static final int radius_s = 2131165916;
    }

    public static final class string {

        public static final int emui_text_font_family_medium = 2131755323;

        public static final int emui_text_font_family_regular = 2131755324;
    }

    public static final class style {

        public static final int Emui_Widget = 2131820766;
    }

}
