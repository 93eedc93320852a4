/*
 * Maps string entry names to int identifiers through public static final fields, with no behaviour
 * beyond field initialization. The values climb in declaration order, and declaration order is
 * alphabetical by name, so an identifier's position follows from its name. Fields given a value in
 * their declaration are fixed at compile time, while most gmts_ fields are left blank and filled
 * by the static initializer when the class is first initialized. Keeping the two halves in step
 * matters: a gmts_ value is found either in its declaration or in the static block, never both.
 */
package com.google.android.ads.mediationtestsuite;

/**
 * Final, with a private constructor and only static members, so it acts purely as a namespace for
 * the identifiers. Under the Java language rules, a static final with a constant initializer, such
 * as abc_search_hint, is a constant variable, and its value is copied into any class that reads it
 * at compile time. A blank static final assigned in the static block is not a constant variable,
 * so readers fetch it at run time and trigger this class's initialization.
 */
public final class R$string {
    /**
     * The abc_ entries occupy an unbroken run. Each value is one more than the one before, from
     * 2131820544 here to 2131820570 at abc_toolbar_collapse_description, giving 27 consecutive
     * identifiers.
     */
    public final static int abc_action_bar_home_description = 2131820544;
    public final static int abc_action_bar_up_description = 2131820545;
    public final static int abc_action_menu_overflow_description = 2131820546;
    public final static int abc_action_mode_done = 2131820547;
    public final static int abc_activity_chooser_view_see_all = 2131820548;
    public final static int abc_activitychooserview_choose_application = 2131820549;
    public final static int abc_capital_off = 2131820550;
    public final static int abc_capital_on = 2131820551;
    public final static int abc_menu_alt_shortcut_label = 2131820552;
    public final static int abc_menu_ctrl_shortcut_label = 2131820553;
    public final static int abc_menu_delete_shortcut_label = 2131820554;
    public final static int abc_menu_enter_shortcut_label = 2131820555;
    public final static int abc_menu_function_shortcut_label = 2131820556;
    public final static int abc_menu_meta_shortcut_label = 2131820557;
    public final static int abc_menu_shift_shortcut_label = 2131820558;
    public final static int abc_menu_space_shortcut_label = 2131820559;
    public final static int abc_menu_sym_shortcut_label = 2131820560;
    public final static int abc_prepend_shortcut_label = 2131820561;
    public final static int abc_search_hint = 2131820562;
    public final static int abc_searchview_description_clear = 2131820563;
    public final static int abc_searchview_description_query = 2131820564;
    public final static int abc_searchview_description_search = 2131820565;
    public final static int abc_searchview_description_submit = 2131820566;
    public final static int abc_searchview_description_voice = 2131820567;
    public final static int abc_shareactionprovider_share_with = 2131820568;
    public final static int abc_shareactionprovider_share_with_application = 2131820569;
    public final static int abc_toolbar_collapse_description = 2131820570;
    /**
     * Values are not dense across prefixes: this one jumps from 2131820570 to 2131820611, a step
     * of 41, so neighbouring names do not imply neighbouring numbers outside a run.
     */
    public final static int appbar_scrolling_view_behavior = 2131820611;
    /**
     * The single common_ entry at 2131820685 is likewise not adjacent to the appbar_ value before
     * it.
     */
    public final static int common_google_play_services_unknown_issue = 2131820685;
    /**
     * First of the blank finals. It has no initializer here; its value 2131820733 comes from the
     * static block, and the Java definite-assignment rules reject the class if such a field is
     * assigned zero times or more than once.
     */
    public final static int gmts_ad_format_load_success_title;
    public final static int gmts_ad_load;
    public final static int gmts_ad_load_in_progress_title;
    public final static int gmts_ad_source_custom_event_title_format;
    public final static int gmts_ad_unit_details_title;
    public final static int gmts_ad_unit_format_label_format;
    public final static int gmts_ad_unit_id;
    /**
     * Inline constants are interleaved with the blank finals without breaking the sequence.
     * gmts_ad_unit_id gets 2131820739 in the static block, this field holds 2131820740, and
     * gmts_adapter gets 2131820741. The full gmts_ run from 2131820733 to 2131820844 therefore
     * covers 112 consecutive values split between the two styles.
     */
    public final static int gmts_ad_units = 2131820740;
    public final static int gmts_adapter;
    public final static int gmts_adapter_initialization_status;
    public final static int gmts_button_agree;
    public final static int gmts_button_cancel;
    public final static int gmts_button_load_ad;
    /**
     * Neighbouring entries mix styles here. gmts_button_load_ad is 2131820745 from the static
     * block, this field is 2131820746, gmts_button_ok is 2131820747 inline, and
     * gmts_button_show_ad returns to the static block with 2131820748.
     */
    public final static int gmts_button_load_ads = 2131820746;
    public final static int gmts_button_ok = 2131820747;
    public final static int gmts_button_show_ad;
    public final static int gmts_button_try_again;
    public final static int gmts_compatible_with_format_ads;
    public final static int gmts_custom_event = 2131820751;
    public final static int gmts_disclaimer_confirmation;
    public final static int gmts_disclaimer_link_text;
    public final static int gmts_disclaimer_text = 2131820754;
    public final static int gmts_disclaimer_title;
    public final static int gmts_error_internal_error;
    public final static int gmts_error_invalid_request;
    public final static int gmts_error_missing_components_message;
    public final static int gmts_error_missing_components_title;
    public final static int gmts_error_network_error;
    public final static int gmts_error_no_fill_message;
    public final static int gmts_error_no_fill_title;
    public final static int gmts_error_unsupported_ad_load_format;
    public final static int gmts_error_yield_partner_no_fill_message;
    public final static int gmts_error_yield_partner_no_fill_title;
    public final static int gmts_failing_ad_units;
    public final static int gmts_format;
    public final static int gmts_format_banner;
    public final static int gmts_format_banner_interstitial;
    public final static int gmts_format_interstitial;
    public final static int gmts_format_native;
    public final static int gmts_format_rewarded;
    public final static int gmts_found;
    public final static int gmts_info_label;
    public final static int gmts_link_text_learn_more;
    /**
     * Sits between gmts_link_text_learn_more at 2131820775 and gmts_loading_ads_title at
     * 2131820777, both of which are assigned later in the static block.
     */
    public final static int gmts_loading_ads_message = 2131820776;
    public final static int gmts_loading_ads_title;
    public final static int gmts_log_text_app_id_missing;
    public final static int gmts_log_text_device_not_registered;
    public final static int gmts_manifest;
    public final static int gmts_mapped_ad_unit_details_title;
    public final static int gmts_mapped_ad_units;
    public final static int gmts_native_advertiser;
    public final static int gmts_native_body;
    public final static int gmts_native_contains_video_false;
    public final static int gmts_native_contains_video_true;
    public final static int gmts_native_cta;
    public final static int gmts_native_headline;
    public final static int gmts_native_icon;
    public final static int gmts_native_image;
    public final static int gmts_native_price;
    public final static int gmts_native_star_rating;
    public final static int gmts_native_store;
    public final static int gmts_no_ad_units_found;
    public final static int gmts_no_yield_groups_found;
    public final static int gmts_no_yield_partners_found;
    public final static int gmts_not_found;
    public final static int gmts_not_tested_label;
    public final static int gmts_not_tested_message;
    public final static int gmts_not_tested_title;
    public final static int gmts_num_ads_selected;
    public final static int gmts_open_bidding_load_error_inititialization_format;
    public final static int gmts_open_bidding_load_error_test_device_format;
    public final static int gmts_open_bidding_partner;
    public final static int gmts_open_bidding_partner_format;
    public final static int gmts_open_bidding_partners;
    public final static int gmts_parameter_label;
    public final static int gmts_placeholder_search_ad_source;
    public final static int gmts_placeholder_search_ad_units;
    public final static int gmts_placeholder_search_yield_groups;
    public final static int gmts_placeholder_search_yield_partner;
    /**
     * The four gmts_register_device_ entries take 2131820812 through 2131820815 inline, continuing
     * directly from gmts_placeholder_search_yield_partner at 2131820811.
     */
    public final static int gmts_register_device_button = 2131820812;
    public final static int gmts_register_device_detail = 2131820813;
    public final static int gmts_register_device_dismiss = 2131820814;
    public final static int gmts_register_device_title = 2131820815;
    public final static int gmts_retrieved_assets = 2131820816;
    public final static int gmts_sdk;
    public final static int gmts_search_title;
    /**
     * Inline 2131820819 sits between gmts_search_title at 2131820818 and
     * gmts_section_ad_source_configuration at 2131820820, both assigned in the static block.
     */
    public final static int gmts_section_ad_load = 2131820819;
    public final static int gmts_section_ad_source_configuration;
    public final static int gmts_section_ad_unit_info;
    public final static int gmts_section_configuration_errors;
    public final static int gmts_section_implementation;
    /**
     * Inline value 2131820824 lies between gmts_section_implementation at 2131820823 and
     * gmts_section_missing_components at 2131820825 from the static block.
     */
    public final static int gmts_section_mapped_ad_unit_info = 2131820824;
    public final static int gmts_section_missing_components;
    public final static int gmts_section_open_bidding_ad_sources;
    public final static int gmts_section_open_bidding_yield_partners;
    public final static int gmts_section_waterfall_ad_sources;
    public final static int gmts_section_waterfall_ad_yield_partners;
    public final static int gmts_section_working;
    public final static int gmts_section_yield_group_info;
    public final static int gmts_section_yield_partner_configuration;
    public final static int gmts_status_not_ready;
    public final static int gmts_status_ready;
    public final static int gmts_subtitle_open_bidding_ad_source;
    public final static int gmts_subtitle_waterfall_ad_source;
    public final static int gmts_used_by;
    public final static int gmts_version_string_format;
    public final static int gmts_working_ad_units;
    public final static int gmts_yield_groupID;
    public final static int gmts_yield_group_details_title;
    public final static int gmts_yield_group_format_label_format;
    public final static int gmts_yield_groups;
    public final static int gmts_yield_partner_not_tested_message;
    /**
     * After the gmts_ run ends at 2131820844, the sequence resumes at 2131820870. Within this pair
     * the value skips from 2131820870 to 2131820872.
     */
    public final static int mtrl_badge_numberless_content_description = 2131820870;
    public final static int mtrl_exceed_max_badge_number_suffix = 2131820872;
    /**
     * The seven offline_ entries form another consecutive run, 2131820905 through 2131820911.
     */
    public final static int offline_notification_text = 2131820905;
    public final static int offline_notification_title = 2131820906;
    public final static int offline_opt_in_confirm = 2131820907;
    public final static int offline_opt_in_confirmation = 2131820908;
    public final static int offline_opt_in_decline = 2131820909;
    public final static int offline_opt_in_message = 2131820910;
    public final static int offline_opt_in_title = 2131820911;
    /**
     * The s1 to s7 fields hold 2131820925 through 2131820931 in order. Their names sort before
     * search_menu_title, which keeps the ascending order intact at 2131820934.
     */
    public final static int s1 = 2131820925;
    public final static int s2 = 2131820926;
    public final static int s3 = 2131820927;
    public final static int s4 = 2131820928;
    public final static int s5 = 2131820929;
    public final static int s6 = 2131820930;
    public final static int s7 = 2131820931;
    public final static int search_menu_title = 2131820934;
    /**
     * Last and largest value in the class, 2131820936, two past search_menu_title.
     */
    public final static int status_bar_notification_info_overflow = 2131820936;
    
    static {
        // Assigns each blank final exactly once, in the same alphabetical order as the
        // declarations. These assignments run during class initialization, so their values are not
        // compile-time constants. Unlike the inline fields above, they cannot serve as case labels
        // in a switch, for example.
        gmts_ad_format_load_success_title = 2131820733;
        gmts_ad_load = 2131820734;
        gmts_ad_load_in_progress_title = 2131820735;
        gmts_ad_source_custom_event_title_format = 2131820736;
        gmts_ad_unit_details_title = 2131820737;
        gmts_ad_unit_format_label_format = 2131820738;
        gmts_ad_unit_id = 2131820739;
        gmts_adapter = 2131820741;
        gmts_adapter_initialization_status = 2131820742;
        gmts_button_agree = 2131820743;
        gmts_button_cancel = 2131820744;
        gmts_button_load_ad = 2131820745;
        gmts_button_show_ad = 2131820748;
        gmts_button_try_again = 2131820749;
        gmts_compatible_with_format_ads = 2131820750;
        gmts_disclaimer_confirmation = 2131820752;
        gmts_disclaimer_link_text = 2131820753;
        gmts_disclaimer_title = 2131820755;
        gmts_error_internal_error = 2131820756;
        gmts_error_invalid_request = 2131820757;
        gmts_error_missing_components_message = 2131820758;
        gmts_error_missing_components_title = 2131820759;
        gmts_error_network_error = 2131820760;
        gmts_error_no_fill_message = 2131820761;
        gmts_error_no_fill_title = 2131820762;
        gmts_error_unsupported_ad_load_format = 2131820763;
        gmts_error_yield_partner_no_fill_message = 2131820764;
        gmts_error_yield_partner_no_fill_title = 2131820765;
        gmts_failing_ad_units = 2131820766;
        gmts_format = 2131820767;
        gmts_format_banner = 2131820768;
        gmts_format_banner_interstitial = 2131820769;
        gmts_format_interstitial = 2131820770;
        gmts_format_native = 2131820771;
        gmts_format_rewarded = 2131820772;
        gmts_found = 2131820773;
        gmts_info_label = 2131820774;
        gmts_link_text_learn_more = 2131820775;
        gmts_loading_ads_title = 2131820777;
        gmts_log_text_app_id_missing = 2131820778;
        gmts_log_text_device_not_registered = 2131820779;
        gmts_manifest = 2131820780;
        gmts_mapped_ad_unit_details_title = 2131820781;
        gmts_mapped_ad_units = 2131820782;
        gmts_native_advertiser = 2131820783;
        gmts_native_body = 2131820784;
        gmts_native_contains_video_false = 2131820785;
        gmts_native_contains_video_true = 2131820786;
        gmts_native_cta = 2131820787;
        gmts_native_headline = 2131820788;
        gmts_native_icon = 2131820789;
        gmts_native_image = 2131820790;
        gmts_native_price = 2131820791;
        gmts_native_star_rating = 2131820792;
        gmts_native_store = 2131820793;
        gmts_no_ad_units_found = 2131820794;
        gmts_no_yield_groups_found = 2131820795;
        gmts_no_yield_partners_found = 2131820796;
        gmts_not_found = 2131820797;
        gmts_not_tested_label = 2131820798;
        gmts_not_tested_message = 2131820799;
        gmts_not_tested_title = 2131820800;
        gmts_num_ads_selected = 2131820801;
        gmts_open_bidding_load_error_inititialization_format = 2131820802;
        gmts_open_bidding_load_error_test_device_format = 2131820803;
        gmts_open_bidding_partner = 2131820804;
        gmts_open_bidding_partner_format = 2131820805;
        gmts_open_bidding_partners = 2131820806;
        gmts_parameter_label = 2131820807;
        gmts_placeholder_search_ad_source = 2131820808;
        gmts_placeholder_search_ad_units = 2131820809;
        gmts_placeholder_search_yield_groups = 2131820810;
        gmts_placeholder_search_yield_partner = 2131820811;
        // gmts_sdk and gmts_search_title take 2131820817 and 2131820818. The five numbers skipped
        // since the previous assignment, 2131820812 to 2131820816, belong to inline fields
        // declared above.
        gmts_sdk = 2131820817;
        gmts_search_title = 2131820818;
        gmts_section_ad_source_configuration = 2131820820;
        gmts_section_ad_unit_info = 2131820821;
        gmts_section_configuration_errors = 2131820822;
        gmts_section_implementation = 2131820823;
        gmts_section_missing_components = 2131820825;
        gmts_section_open_bidding_ad_sources = 2131820826;
        gmts_section_open_bidding_yield_partners = 2131820827;
        gmts_section_waterfall_ad_sources = 2131820828;
        gmts_section_waterfall_ad_yield_partners = 2131820829;
        gmts_section_working = 2131820830;
        gmts_section_yield_group_info = 2131820831;
        gmts_section_yield_partner_configuration = 2131820832;
        gmts_status_not_ready = 2131820833;
        gmts_status_ready = 2131820834;
        gmts_subtitle_open_bidding_ad_source = 2131820835;
        gmts_subtitle_waterfall_ad_source = 2131820836;
        gmts_used_by = 2131820837;
        gmts_version_string_format = 2131820838;
        gmts_working_ad_units = 2131820839;
        gmts_yield_groupID = 2131820840;
        gmts_yield_group_details_title = 2131820841;
        gmts_yield_group_format_label_format = 2131820842;
        gmts_yield_groups = 2131820843;
        // Last assignment; 2131820844 closes the gmts_ run. A blank gmts_ field left out of this
        // block, or assigned here a second time, fails to compile.
        gmts_yield_partner_not_tested_message = 2131820844;
    }
    
    /**
     * Private and empty, so no instance can be created from outside the class; the fields are
     * reached through the class name.
     */
    private R$string() {
    }
}
