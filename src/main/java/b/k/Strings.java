/*
 * Defines a fixed table of public int identifiers for text items, where every value has 0x7f0e as
 * its upper sixteen bits and the values rise strictly in declaration order. Four fields are blank
 * finals filled in by the static initializer at the end, so only those four are read at run time;
 * the rest are inlined into callers by the compiler.
 */
package b.k;

/**
 * The class holds no state or methods, only static fields, and is final so it cannot be
 * subclassed.
 */
public final class Strings {
	
	/**
	 * The abc_ entries fill 0x7f0e0000 through 0x7f0e001a with no gaps, 27 values for 27 fields.
	 * The next field jumps to 0x7f0e0073.
	 */
	public static final int abc_action_bar_home_description = 0x7f0e0000;
	public static final int abc_action_bar_up_description = 0x7f0e0001;
	public static final int abc_action_menu_overflow_description = 0x7f0e0002;
	public static final int abc_action_mode_done = 0x7f0e0003;
	public static final int abc_activity_chooser_view_see_all = 0x7f0e0004;
	public static final int abc_activitychooserview_choose_application = 0x7f0e0005;
	public static final int abc_capital_off = 0x7f0e0006;
	public static final int abc_capital_on = 0x7f0e0007;
	public static final int abc_menu_alt_shortcut_label = 0x7f0e0008;
	public static final int abc_menu_ctrl_shortcut_label = 0x7f0e0009;
	public static final int abc_menu_delete_shortcut_label = 0x7f0e000a;
	public static final int abc_menu_enter_shortcut_label = 0x7f0e000b;
	public static final int abc_menu_function_shortcut_label = 0x7f0e000c;
	public static final int abc_menu_meta_shortcut_label = 0x7f0e000d;
	public static final int abc_menu_shift_shortcut_label = 0x7f0e000e;
	public static final int abc_menu_space_shortcut_label = 0x7f0e000f;
	public static final int abc_menu_sym_shortcut_label = 0x7f0e0010;
	public static final int abc_prepend_shortcut_label = 0x7f0e0011;
	public static final int abc_search_hint = 0x7f0e0012;
	public static final int abc_searchview_description_clear = 0x7f0e0013;
	public static final int abc_searchview_description_query = 0x7f0e0014;
	public static final int abc_searchview_description_search = 0x7f0e0015;
	public static final int abc_searchview_description_submit = 0x7f0e0016;
	public static final int abc_searchview_description_voice = 0x7f0e0017;
	public static final int abc_shareactionprovider_share_with = 0x7f0e0018;
	public static final int abc_shareactionprovider_share_with_application = 0x7f0e0019;
	public static final int abc_toolbar_collapse_description = 0x7f0e001a;
	public static final int mr_button_content_description = 0x7f0e0073;
	public static final int mr_cast_button_connected = 0x7f0e0074;
	public static final int mr_cast_button_connecting = 0x7f0e0075;
	public static final int mr_cast_button_disconnected = 0x7f0e0076;
	public static final int mr_cast_dialog_title_view_placeholder = 0x7f0e0077;
	public static final int mr_chooser_searching = 0x7f0e0078;
	public static final int mr_chooser_title = 0x7f0e0079;
	public static final int mr_controller_album_art = 0x7f0e007a;
	public static final int mr_controller_casting_screen = 0x7f0e007b;
	public static final int mr_controller_close_description = 0x7f0e007c;
	// Assigned in the static block, so this and the other blank finals below are not compile-time constants
	public static final int mr_controller_collapse_group;
	public static final int mr_controller_disconnect = 0x7f0e007e;
	public static final int mr_controller_expand_group;
	public static final int mr_controller_no_info_available = 0x7f0e0080;
	public static final int mr_controller_no_media_selected = 0x7f0e0081;
	public static final int mr_controller_pause = 0x7f0e0082;
	public static final int mr_controller_play = 0x7f0e0083;
	public static final int mr_controller_stop = 0x7f0e0084;
	public static final int mr_controller_stop_casting = 0x7f0e0085;
	public static final int mr_controller_volume_slider = 0x7f0e0086;
	public static final int mr_dialog_device_header = 0x7f0e0087;
	public static final int mr_dialog_route_header = 0x7f0e0088;
	/**
	 * This and mr_user_route_category_name receive 0x89 and 0x8a in the static block, right after
	 * mr_dialog_route_header at 0x88.
	 */
	public static final int mr_system_route_name;
	public static final int mr_user_route_category_name;
	/**
	 * 0x8b and 0x8c are skipped before this field, and 0x8e and 0x8f before the last one.
	 */
	public static final int search_menu_title = 0x7f0e008d;
	public static final int status_bar_notification_info_overflow = 0x7f0e0090;
	
	static {
		// The four assigned values fill the slots their neighbours leave open: 0x7d between
		// close_description 0x7c and disconnect 0x7e, and 0x7f before no_info_available 0x80. This
		// keeps every value in the class unique and in rising order.
		mr_controller_collapse_group = 0x7f0e007d;
		mr_controller_expand_group = 0x7f0e007f;
		mr_system_route_name = 0x7f0e0089;
		mr_user_route_category_name = 0x7f0e008a;
	}
	
}
